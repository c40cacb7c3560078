// Stand-in for the Mono for Android runtime (no registry serves it, and its host can't be had here).
// register binds each entry of a peer's method list to the peer's native method of that name and
// JNI signature (JNI RegisterNatives, in runtime.c beside this file). A bound native hands its call
// to dispatch, which plays the managed side: it records the call and answers as the managed
// handlers do, with the Java base implementation of an override, or with the return type's default
// for an interface method (an entry with a fourth field) or an abstract base.
package mono.android;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Runtime {
    /** Each activation and each call that reached the managed side, in order. */
    public static final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    /** The managed type that each registered Java class stands for. */
    public static final Map<Class<?>, String> types = new ConcurrentHashMap<>();

    /** Per registered class, the natives (name and signature) that implement an interface. */
    private static final Map<Class<?>, Set<String>> interfaceMethods = new ConcurrentHashMap<>();
    private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    static {
        System.loadLibrary("monoruntime");
    }

    private Runtime() {
    }

    /**
     * Here register is plain Java that parses the list itself, unlike Xamarin.Android, where it is
     * a native method whose managed side does the binding.
     */
    public static void register(String managedType, Class<?> type, String methods) {
        Set<String> implemented = new HashSet<>();
        for (String entry : methods.split("\n")) {
            if (entry.isEmpty()) {
                continue;
            }
            // name:JNI signature:handler getter[:interface invoker]
            String[] fields = entry.split(":", 4);
            // The third field, the handler getter, is never used here; in Xamarin.Android the
            // runtime calls it to get the managed delegate that each native forwards to.
            bind(type, fields[0], fields[1], fields[1].replaceAll("\\[*L[^;]*;|\\[+[ZBCSIJFD]", "L"));
            if (fields.length == 4) {
                implemented.add(fields[0] + fields[1]);
            }
        }
        interfaceMethods.put(type, implemented);
        types.put(type, managedType);
    }

    /** Binds the native method to the C function for its shape: the signature with "L" for each reference. */
    private static native void bind(Class<?> type, String name, String signature, String shape);

    /** Called by every bound native with its peer and its arguments, boxed. */
    static Object dispatch(Object self, Object[] args) throws Throwable {
        StackWalker.StackFrame frame = WALKER.walk(frames -> frames
                .filter(f -> f.getDeclaringClass() != Runtime.class).findFirst()).orElseThrow();
        Class<?> peer = frame.getDeclaringClass();
        String name = frame.getMethodName();
        MethodType type = frame.getMethodType();
        String signature = type.toMethodDescriptorString();
        Call call = new Call(self, types.get(peer), name, signature, args);
        calls.add(call);
        String baseName = name.substring("n_".length());
        Method base = interfaceMethods.get(peer).contains(name + signature)
                ? null : findBase(peer.getSuperclass(), baseName, type.parameterArray());
        if (base == null || Modifier.isAbstract(base.getModifiers())) {
            call.result = MethodHandles.zero(type.returnType()).invoke();
        } else {
            call.result = MethodHandles.privateLookupIn(peer, MethodHandles.lookup())
                    .findSpecial(peer.getSuperclass(), baseName, type, peer)
                    .bindTo(self).invokeWithArguments(args);
        }
        return call.result;
    }

    private static Method findBase(Class<?> type, String name, Class<?>[] parameters) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, parameters);
            } catch (NoSuchMethodException e) {
                // look further up
            }
        }
        return null;
    }

    /** An activation or a call as it reached the managed side. */
    public static final class Call {
        public final Object target;
        /** The managed type name, as registered or activated. */
        public final String type;
        /** The native method's name, or "Activate". */
        public final String method;
        /** The JNI signature, or the managed constructor signature of an activation. */
        public final String signature;
        public final Object[] args;
        public final Thread thread = Thread.currentThread();
        /** The managed answer, once the call has returned. */
        public volatile Object result;

        Call(Object target, String type, String method, String signature, Object[] args) {
            this.target = target;
            this.type = type;
            this.method = method;
            this.signature = signature;
            this.args = args;
        }

        @Override
        public String toString() {
            return type.substring(0, type.indexOf(',')) + " " + method + " " + signature + " "
                    + Arrays.toString(args) + (result == null ? "" : " -> " + result);
        }
    }
}
