/*
 * Checks the app's components other than activities under Robolectric: the manifest's application,
 * a broadcast receiver, an IntentService and a ValueCallback, each by the calls that reach its
 * managed side. Work that Android delivers later is flushed by idling the main looper, or waited
 * for, before the record is read.
 */
package kato.droid;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mono.android.Runtime;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    @Test
    public void appStartRegistersKatoAppAndHandsOnItsCallbacks() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof KatoApp);
        assertTrue(Runtime.types.get(KatoApp.class).startsWith("Kato.Droid.KatoApp, im.kato"));

        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        // The application records no Activate, only onCreate and then one onTrimMemory per call,
        // in order.
        assertEquals(asList("n_onCreate", "n_onTrimMemory", "n_onTrimMemory"), Calls.methods(app));
        assertArrayEquals(new Object[] {ComponentCallbacks2.TRIM_MEMORY_COMPLETE}, Calls.last(app, "n_onTrimMemory").args);
    }

    @Test
    public void broadcastReachesTheManifestsReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        // setClass makes the broadcast explicit, so it goes to KatoBroadcastReceiver; delivery is
        // posted, hence the idle below.
        Intent intent = new Intent("kato.droid.SYNC").setClass(app, KatoBroadcastReceiver.class);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();

        Runtime.Call received = null;
        // Android creates the receiver itself, so the test has no object to pass to Calls; it
        // scans the whole record and keeps the last onReceive.
        synchronized (Runtime.calls) {
            for (Runtime.Call call : Runtime.calls) {
                if (call.method.equals("n_onReceive")) {
                    received = call;
                }
            }
        }
        assertNotNull(received);
        assertTrue(received.target instanceof KatoBroadcastReceiver);
        assertSame(app, ((Context) received.args[0]).getApplicationContext());
        assertSame(intent, received.args[1]);
    }

    @Test
    public void backgroundWorkRunsOnTheServicesWorkerThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, KatoIntentService.class).putExtra("job", "sync");
        assertNotNull(app.getPackageManager().resolveService(intent, 0));

        KatoIntentService service = Robolectric.buildService(KatoIntentService.class, intent).create().startCommand(0, 1).get();
        // onHandleIntent runs on the service's worker thread, so this polls every 50 ms for up to
        // 100 tries, about five seconds.
        for (int i = 0; i < 100 && !Calls.methods(service).contains("n_onHandleIntent"); i++) {
            Thread.sleep(50);
        }
        Runtime.Call handled = Calls.last(service, "n_onHandleIntent");
        assertSame(intent, handled.args[0]);
        // The recorded thread shows that the work ran off the main thread.
        assertNotEquals(Looper.getMainLooper().getThread(), handled.thread);
    }

    @Test
    public void valueCallbackReceivesWhatCookieManagerReports() throws Throwable {
        CookieManager cookies = CookieManager.getInstance();
        DummyValueCallback callback = new DummyValueCallback();
        // A cookie without an expiry is a session cookie, so the first removal reports true and
        // the second, with none left, reports false.
        cookies.setCookie("https://kato.example", "session=1");
        cookies.removeSessionCookies(callback);
        cookies.removeSessionCookies(callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(asList(true, false), asList(Calls.to(callback).stream()
                .filter(c -> c.method.equals("n_onReceiveValue")).map(c -> c.args[0]).toArray()));
    }
}
