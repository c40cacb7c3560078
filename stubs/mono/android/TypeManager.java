// Stand-in for the Mono for Android runtime's TypeManager (no registry serves it): activation ties
// a Java peer to a new managed object; here it records the managed type, constructor signature and
// arguments in Runtime.calls.
package mono.android;

public final class TypeManager {
    private TypeManager() {
    }

    public static void Activate(String typeName, String signature, Object instance, Object[] parameters) {
        // Records only; Mono's Activate creates the managed object.
        Runtime.calls.add(new Runtime.Call(instance, typeName, "Activate", signature, parameters));
    }
}
