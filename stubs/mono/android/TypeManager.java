package mono.android;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * STAND-IN for the Mono for Android runtime's type manager: Activate makes the managed object of
 * a Java peer, which here is a record of its managed type and the arguments it was made with.
 */
public final class TypeManager {

	/**
	 * The managed object made for a Java peer.
	 */
	public static final class ManagedObject {
		public final String type;
		public final String parameterTypes;
		public final Object[] arguments;

		ManagedObject(String type, String parameterTypes, Object[] arguments) {
			this.type = type;
			this.parameterTypes = parameterTypes;
			this.arguments = arguments;
		}
	}

	private static final Map<Object, ManagedObject> MANAGED = Collections.synchronizedMap(new WeakHashMap<Object, ManagedObject>());

	private TypeManager() {
	}

	public static void Activate(String typeName, String parameterTypes, Object peer, Object[] arguments) {
		MANAGED.put(peer, new ManagedObject(typeName, parameterTypes, arguments));
	}

	/**
	 * The managed object of the peer, or null if none was activated for it.
	 */
	public static ManagedObject managedObjectOf(Object peer) {
		return MANAGED.get(peer);
	}
}
