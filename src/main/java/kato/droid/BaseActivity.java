/*
 * Gives Android a FragmentActivity it can create and ties each instance to a managed object in the
 * Mono runtime. Loading the class registers it once under its managed type name. The constructor
 * then has TypeManager activate the managed object, with an empty constructor signature and no
 * arguments, but only for instances of exactly this class.
 */
package kato.droid;

import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

/**
 * Peer for the managed BaseActivity, the support FragmentActivity that the app's activities extend.
 */
public class BaseActivity extends FragmentActivity implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers this Java peer with the Mono runtime.
    static {
        // It overrides nothing, so the list is empty and no native method is bound.
        __md_methods = "";
        mono.android.Runtime.register("Kato.Droid.BaseActivity, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                BaseActivity.class, __md_methods);
    }

    public BaseActivity() throws Throwable {
        // Subclasses activate their own managed peer.
        if (getClass() == BaseActivity.class) {
            TypeManager.Activate("Kato.Droid.BaseActivity, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    /**
     * Creates the list on the first reference and keeps every reference, duplicates included, in
     * the order added.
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
}
