package mono.android;

/**
 * STAND-IN for the Mono for Android runtime's interface of Java peers: a peer keeps the objects
 * that its managed object references reachable until they are cleared.
 */
public interface IGCUserPeer {

	void monodroidAddReference(Object obj);

	void monodroidClearReferences();
}
