/*
 * Drives the app's activities through Robolectric and checks, against the record that
 * mono.android.Runtime keeps, which lifecycle, menu, page and back-press calls reach the managed
 * side, in what order, and with which arguments and answers. Each test builds an activity, works
 * it through its controller or direct calls, then reads the record through Calls by object
 * identity. The expected lists name only bound natives, so an Android callback missing from a list
 * never reached managed code.
 */
package kato.droid;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import mono.android.Runtime;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    @Test
    public void loginScreenIsTheLauncherAndHandsOnItsLifecycle() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("kato.droid");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        // setup runs create, start, post-create, resume and post-resume; no n_onStart is expected
        // because start is not among the calls this peer binds.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, launch).setup();
        LoginActivity activity = controller.get();
        Intent again = new Intent(launch).putExtra("again", true);
        controller.newIntent(again).pause();

        assertEquals(asList("Activate", "n_onCreate", "n_onPostCreate", "n_onResume", "n_onPostResume",
                "n_onNewIntent", "n_onPause"), Calls.methods(activity));
        // The managed side must receive the very Intent passed to newIntent, checked by identity.
        assertSame(again, Calls.last(activity, "n_onNewIntent").args[0]);
        assertEquals("Kato.Droid.LoginActivity", Calls.last(activity, "n_onCreate").type.split(",")[0]);
    }

    @Test
    public void enterpriseLoginHandsEachUrlToItsWebViewClient() throws Throwable {
        EnterpriseLoginActivity activity = Robolectric.buildActivity(EnterpriseLoginActivity.class).setup().get();
        assertTrue(Calls.methods(activity).contains("n_onCreate"));
        // The WebView loads the login pages over the network, which Android allows only with INTERNET.
        assertTrue(asList(activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.INTERNET));

        // Building the client with its activity activates a managed peer whose constructor takes
        // an Android.App.Activity, and the activity must be its only argument.
        EnterpriseLoginActivity_OktaWebViewClient client = new EnterpriseLoginActivity_OktaWebViewClient(activity);
        Runtime.Call activation = Calls.last(client, "Activate");
        assertTrue(activation.signature.startsWith("Android.App.Activity, Mono.Android"));
        assertArrayEquals(new Object[] {activity}, activation.args);

        WebView view = new WebView(activity);
        view.setWebViewClient(client);
        // One web address and one app-scheme address: for each, WebView must get back exactly the
        // answer the managed handler returned.
        for (String url : asList("https://login.example/okta", "kato://auth?code=42")) {
            boolean answer = client.shouldOverrideUrlLoading(view, url);
            Runtime.Call call = Calls.last(client, "n_shouldOverrideUrlLoading");
            assertArrayEquals(new Object[] {view, url}, call.args);
            assertEquals(call.result, answer);
        }
    }

    @Test
    public void conversationsHandsOnLifecycleStateMenuBackAndPages() {
        ActivityController<ConversationsActivity> controller = Robolectric.buildActivity(ConversationsActivity.class).setup();
        ConversationsActivity first = controller.get();
        Runtime.Call created = Calls.last(first, "n_onCreateOptionsMenu");
        // The menu the managed side received is reused below to add an item, and the true result
        // is the managed answer passed back to Android.
        assertEquals(true, created.result);
        Menu menu = (Menu) created.args[0];
        MenuItem item = menu.add(Menu.NONE, 7, Menu.NONE, "Archive");
        // Item 7 goes through onOptionsItemSelected, and the false from the managed side is why
        // performIdentifierAction reports it unhandled.
        assertFalse(menu.performIdentifierAction(7, 0));
        Runtime.Call selected = Calls.last(first, "n_onOptionsItemSelected");
        assertSame(item, selected.args[0]);
        assertEquals(false, selected.result);

        // recreate saves the first instance's state, destroys it and builds a second one; the
        // first's list shows that onPause and onStop are not bound.
        controller.recreate();
        ConversationsActivity second = controller.get();
        assertEquals(asList("Activate", "n_onCreate", "n_onResume", "n_onResumeFragments", "n_onCreateOptionsMenu",
                "n_onOptionsItemSelected", "n_onSaveInstanceState", "n_onDestroy"), Calls.methods(first));
        Bundle saved = (Bundle) Calls.last(first, "n_onSaveInstanceState").args[0];
        // The Bundle saved by the first instance must be the one the second receives in both
        // onCreate and onRestoreInstanceState.
        assertSame(saved, Calls.last(second, "n_onCreate").args[0]);
        assertSame(saved, Calls.last(second, "n_onRestoreInstanceState").args[0]);
        Intent open = new Intent(second, ConversationsActivity.class).putExtra("chat", "general");
        controller.newIntent(open);
        assertSame(open, Calls.last(second, "n_onNewIntent").args[0]);

        // Three pages with the activity as listener: selecting 2 then 1 must reach the managed
        // side in that order, and the fake drag reports SCROLL_STATE_DRAGGING.
        ViewPager pager = new ViewPager(second);
        pager.setAdapter(new Pages());
        pager.setOnPageChangeListener(second);
        pager.setCurrentItem(2);
        pager.setCurrentItem(1);
        pager.beginFakeDrag();
        // Arguments arrive boxed, so 1, 0.25f and 120 compare as Integer, Float and Integer.
        second.onPageScrolled(1, 0.25f, 120);
        assertEquals(asList(2, 1), asList(Calls.to(second).stream()
                .filter(c -> c.method.equals("n_onPageSelected")).map(c -> c.args[0]).toArray()));
        assertArrayEquals(new Object[] {ViewPager.SCROLL_STATE_DRAGGING}, Calls.last(second, "n_onPageScrollStateChanged").args);
        assertArrayEquals(new Object[] {1, 0.25f, 120}, Calls.last(second, "n_onPageScrolled").args);

        second.onBackPressed();
        assertTrue(Calls.methods(second).contains("n_onBackPressed"));
        // The back press is not swallowed: the base behaviour of finishing still happens.
        assertTrue(second.isFinishing());
    }

    @Test
    public void chatSearchAndTeamsRosterComeUp() throws Throwable {
        ChatSearchActivity search = Robolectric.buildActivity(ChatSearchActivity.class).setup().get();
        assertEquals(asList("Activate", "n_onCreate"), Calls.methods(search));

        TeamsRosterActivity roster = Robolectric.buildActivity(TeamsRosterActivity.class).setup().get();
        assertEquals(asList("Activate", "n_onCreate", "n_onResume"), Calls.methods(roster));

        TeamsRosterActivity_OrgRowViewHolder holder = new TeamsRosterActivity_OrgRowViewHolder();
        Runtime.Call activation = Calls.last(holder, "Activate");
        // The managed name of a nested type uses a slash where the Java class name uses an
        // underscore.
        assertEquals("Kato.Droid.TeamsRosterActivity/OrgRowViewHolder", activation.type.split(",")[0]);
        // An entry in types shows that the class's static block ran register.
        assertNotNull(Runtime.types.get(TeamsRosterActivity_OrgRowViewHolder.class));
    }

    /** Three plain pages. */
    static class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's object is its View, so the pager matches pages by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
