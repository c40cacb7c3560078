// Stand-in for the Mono for Android runtime's Java side (not served by any registry): the
// IntentService that managed services extend, with the no-argument constructor that they call.
package mono.android.app;

public abstract class IntentService extends android.app.IntentService {
    public IntentService() {
        super("IntentService");
    }
}
