/*
 * Filters the shared record in mono.android.Runtime down to one target object, matched by
 * identity, so tests can read its method names or its latest call of one method.
 */
package kato.droid;

import java.util.List;
import java.util.stream.Collectors;

import mono.android.Runtime;

/** What reached the managed side for one object, read from the runtime stand-in's record. */
final class Calls {
    private Calls() {
    }

    static List<Runtime.Call> to(Object target) {
        // Streaming a synchronized list needs its lock held, since another thread, such as a
        // service worker, may add to it while it is read.
        synchronized (Runtime.calls) {
            return Runtime.calls.stream().filter(c -> c.target == target).collect(Collectors.toList());
        }
    }

    static List<String> methods(Object target) {
        return to(target).stream().map(c -> c.method).collect(Collectors.toList());
    }

    /** The last call of the method to the target; fails where there is none. */
    static Runtime.Call last(Object target, String method) {
        List<Runtime.Call> calls = to(target);
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).method.equals(method)) {
                return calls.get(i);
            }
        }
        throw new AssertionError(method + " did not reach the managed side of " + target);
    }
}
