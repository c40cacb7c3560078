/*
 * Forwards options-menu creation and item selection of a RosterFragment_1 subclass to managed
 * code. Registration in the static block binds both native methods. The constructor activates the
 * managed peer only for this exact class. refList keeps objects added by the managed side
 * reachable from this fragment.
 */
package kato.droid;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class DialogsFragment extends RosterFragment_1 implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers the managed overrides of this Java peer with the Mono runtime.
    static {
        // There are two entries, each holding a name, a JNI signature and a handler getter. The
        // menu entry's signature takes both the Menu and the MenuInflater.
        __md_methods = "n_onCreateOptionsMenu:(Landroid/view/Menu;Landroid/view/MenuInflater;)V:GetOnCreateOptionsMenu_Landroid_view_Menu_Landroid_view_MenuInflater_Handler\nn_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n";
        mono.android.Runtime.register("Kato.Droid.DialogsFragment, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                DialogsFragment.class, __md_methods);
    }

    public DialogsFragment() throws Throwable {
        // Subclasses activate their own managed peer.
        if (getClass() == DialogsFragment.class) {
            TypeManager.Activate("Kato.Droid.DialogsFragment, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        n_onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The boolean from managed code is returned as it is, and true means the selection was
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return n_onOptionsItemSelected(item);
    }

    /**
     * The list is created on the first call. Every added object, duplicates included, stays
     * referenced until monodroidClearReferences runs.
     */
    @Override
    public void monodroidAddReference(Object reference) {
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(reference);
    }

    @Override
    public void monodroidClearReferences() {
        if (refList != null) {
            refList.clear();
        }
    }

    private native void n_onCreateOptionsMenu(Menu menu, MenuInflater inflater);

    private native boolean n_onOptionsItemSelected(MenuItem item);
}
