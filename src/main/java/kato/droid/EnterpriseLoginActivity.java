/*
 * Passes the activity's onCreate to managed code and has no Java logic of its own. The static
 * block registers that one method, and the constructor activates the managed peer. refList holds
 * objects the managed side attaches.
 */
package kato.droid;

import android.os.Bundle;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class EnterpriseLoginActivity extends BaseActivity implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers the managed overrides of this Java peer with the Mono runtime.
    static {
        __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n";
        mono.android.Runtime.register("Kato.Droid.EnterpriseLoginActivity, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                EnterpriseLoginActivity.class, __md_methods);
    }

    public EnterpriseLoginActivity() throws Throwable {
        // Subclasses activate their own managed peer.
        if (getClass() == EnterpriseLoginActivity.class) {
            TypeManager.Activate("Kato.Droid.EnterpriseLoginActivity, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    /**
     * The Bundle is null on a fresh start and carries saved state after recreation. Either way it
     * goes straight to the managed handler.
     */
    @Override
    public void onCreate(Bundle bundle) {
        n_onCreate(bundle);
    }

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

    private native void n_onCreate(Bundle bundle);
}
