package mono.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * STAND-IN for the Mono for Android runtime, a host that can't be had here. register binds each
 * native method a Java peer lists to the stand-in's managed side with JNI RegisterNatives, as the
 * runtime does (the JNI part is stubs/mono/monostub.c, built by the Maven build). A call of a bound
 * native is kept, in order, with its peer, the handler named for it and its arguments, where
 * calls() reads them.
 */
public final class Runtime {

	/**
	 * One call of a bound native method.
	 */
	public static final class Call {
		public final Object peer;
		public final String handler;
		public final Object[] arguments;

		Call(Object peer, String handler, Object[] arguments) {
			this.peer = peer;
			this.handler = handler;
			this.arguments = arguments;
		}
	}

	private static final List<Call> CALLS = Collections.synchronizedList(new ArrayList<Call>());

	static {
		System.loadLibrary("monostub");
	}

	private Runtime() {
	}

	/**
	 * Binds the natives of the peer class, one newline-ended line each: name:JNI
	 * signature:handler, maybe followed by :invoker. A line whose name and signature match no
	 * native of the class fails with NoSuchMethodError.
	 */
	public static void register(String managedType, Class<?> peer, String methods) {
		// This stub ignores managedType and any invoker, which the real runtime uses to find the
		// managed code to call.
		for (String line : methods.split("\n")) {
			if (!line.isEmpty()) {
				String[] parts = line.split(":");
				bind(peer, parts[0], parts[1], parts[2]);
			}
		}
	}

	public static List<Call> calls() {
		return CALLS;
	}

	/**
	 * Reached from a bound native, with its arguments boxed.
	 */
	private static void invoke(Object peer, String handler, Object[] arguments) {
		CALLS.add(new Call(peer, handler, arguments));
	}

	private static native void bind(Class<?> peer, String name, String signature, String handler);
}
