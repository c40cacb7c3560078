// Stand-in for the Mono for Android runtime's Java side (not served by any registry): the
// Application that the runtime starts from, here a plain android.app.Application.
package mono.android.app;

public class Application extends android.app.Application {
}
