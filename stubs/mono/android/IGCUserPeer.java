// Stand-in for the Mono for Android runtime's Java side (not served by any registry): the interface
// through which the runtime keeps a peer's managed references reachable from Java.
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object reference);

    void monodroidClearReferences();
}
