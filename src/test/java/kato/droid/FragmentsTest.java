/*
 * Checks that the app's fragments pass their menu, view, visibility, action-view and dialog
 * callbacks to the managed side. Each test hosts a fragment in a ChatSearchActivity, whose own
 * peer binds only onCreate, and runs pending transactions at once so that the fragment is attached
 * before the next step reads the record.
 */
package kato.droid;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import mono.android.Runtime;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {
    @Test
    public void dialogsListTakesPartInTheActivitysOptionsMenu() throws Throwable {
        FragmentActivity activity = Robolectric.buildActivity(ChatSearchActivity.class).setup().get();
        DialogsFragment dialogs = new DialogsFragment();
        // Without setHasOptionsMenu the activity would not ask this fragment for options menu
        // items.
        dialogs.setHasOptionsMenu(true);
        activity.getSupportFragmentManager().beginTransaction().add(dialogs, "dialogs").commit();
        activity.getSupportFragmentManager().executePendingTransactions();

        Menu menu = new RoboMenu(activity);
        // Building the options panel lets the activity ask each menu-bearing fragment for items,
        // passing the same menu and a MenuInflater.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        Object[] created = Calls.last(dialogs, "n_onCreateOptionsMenu").args;
        assertSame(menu, created[0]);
        assertTrue(created[1] instanceof MenuInflater);

        MenuItem item = menu.add(Menu.NONE, 3, Menu.NONE, "New dialog");
        // ChatSearchActivity binds no onOptionsItemSelected, so the fragment's managed false is
        // the overall answer.
        assertFalse(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item));
        Runtime.Call selected = Calls.last(dialogs, "n_onOptionsItemSelected");
        assertSame(item, selected.args[0]);
        assertEquals(false, selected.result);
    }

    @Test
    public void staticViewFragmentHandsOnItsLifecycleHintAndActionViews() throws Throwable {
        ActivityController<ChatSearchActivity> controller = Robolectric.buildActivity(ChatSearchActivity.class).setup();
        FragmentActivity activity = controller.get();
        PeerFragment fragment = new PeerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();

        // onCreateView gets an inflater on the activity and the content view as its container, and
        // the view it returns becomes getView().
        Runtime.Call created = Calls.last(fragment, "n_onCreateView");
        assertSame(activity, ((LayoutInflater) created.args[0]).getContext());
        assertSame(activity.findViewById(android.R.id.content), created.args[1]);
        assertSame(fragment.getView(), created.result);

        fragment.setUserVisibleHint(false);
        assertFalse(fragment.getUserVisibleHint());
        fragment.setUserVisibleHint(true);
        assertTrue(fragment.getUserVisibleHint());
        // Each getter call in the record comes from the assertion right after a setter, and the
        // last getter's managed answer is the value just set.
        assertEquals(asList(false, true), asList(Calls.to(fragment).stream()
                .filter(c -> c.method.equals("n_setUserVisibleHint")).map(c -> c.args[0]).toArray()));
        assertEquals(true, Calls.last(fragment, "n_getUserVisibleHint").result);

        RoboMenuItem item = new RoboMenuItem(5);
        item.setActionView(new View(activity));
        item.setOnActionExpandListener(fragment);
        // The fragment is the item's expand listener, so expanding and collapsing each reach the
        // managed side with the item; collapse answers false.
        item.expandActionView();
        item.collapseActionView();
        assertArrayEquals(new Object[] {item}, Calls.last(fragment, "n_onMenuItemActionExpand").args);
        assertArrayEquals(new Object[] {item}, Calls.last(fragment, "n_onMenuItemActionCollapse").args);
        assertEquals(false, Calls.last(fragment, "n_onMenuItemActionCollapse").result);

        controller.pause().stop().destroy();
        // No Activate is listed, since PeerFragment is not the exact registered class, and neither
        // onCreate nor onStop appears, so those are not bound here.
        assertEquals(asList("n_onCreateView", "n_onResume", "n_setUserVisibleHint", "n_getUserVisibleHint",
                "n_setUserVisibleHint", "n_getUserVisibleHint", "n_onMenuItemActionExpand",
                "n_onMenuItemActionCollapse", "n_onPause", "n_onDestroyView", "n_onDestroy"),
                Calls.methods(fragment));
    }

    @Test
    public void editTextDialogShowsTheManagedDialogAndHandsOnCancelAndDismissal() throws Throwable {
        FragmentManager manager = Robolectric.buildActivity(ChatSearchActivity.class).setup().get()
                .getSupportFragmentManager();
        EditTextDialogFragment cancelled = new EditTextDialogFragment();
        cancelled.show(manager, "cancelled");
        manager.executePendingTransactions();
        Dialog dialog = cancelled.getDialog();
        // The dialog the fragment shows is the one the managed onCreateDialog returned.
        assertSame(dialog, Calls.last(cancelled, "n_onCreateDialog").result);
        assertTrue(dialog.isShowing());
        dialog.cancel();
        // The cancel callback is posted, so the looper is idled before onCancel is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, Calls.last(cancelled, "n_onCancel").args[0]);

        EditTextDialogFragment dismissed = new EditTextDialogFragment();
        dismissed.show(manager, "dismissed");
        manager.executePendingTransactions();
        dismissed.dismiss();
        manager.executePendingTransactions();
        // A plain dismissal leaves no onCancel, while the view teardown still reaches
        // onDestroyView.
        assertEquals(asList("Activate", "n_onCreate", "n_onCreateDialog", "n_onDestroyView"),
                Calls.methods(dismissed));
    }

    /** Stands for the peer of a managed subclass of StaticViewFragment. */
    public static class PeerFragment extends StaticViewFragment {
        public PeerFragment() throws Throwable {
        }
    }
}
