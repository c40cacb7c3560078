/*
 * Unlike ActivitiesTest, it checks nothing: it looks up the launcher from the app's own package
 * name, so it follows whichever activity the manifest marks as the launcher, and it only prints
 * the record.
 */
package kato.droid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mono.android.Runtime;

/**
 * The app's start under Robolectric, not a test (the default test run doesn't pick it up): Android
 * creates the manifest's application, then launches the activity that the package manager's launch
 * intent names, through create, start, post-create, resume and post-resume. It prints each
 * activation and call that reached the managed side, in order.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, launch).setup();
        // The lock is held while printing, as the list is synchronized.
        synchronized (Runtime.calls) {
            Runtime.calls.forEach(System.out::println);
        }
    }
}
