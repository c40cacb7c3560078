/*
 * Passes the activity's onCreate to managed code. The static block registers the type once per
 * class load. The constructor creates the managed peer, and onCreate hands its Bundle to the
 * native method that registration binds. refList keeps objects handed over by the managed side
 * reachable while this peer lives.
 */
package kato.droid;

import android.os.Bundle;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class ChatSearchActivity extends BaseActivity implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers the managed overrides of this Java peer with the Mono runtime.
    static {
        // Each entry holds the native method name, its JNI signature and a handler getter,
        // separated by colons and ended by a newline. Here the one entry is for onCreate.
        __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n";
        mono.android.Runtime.register("Kato.Droid.ChatSearchActivity, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                ChatSearchActivity.class, __md_methods);
    }

    public ChatSearchActivity() throws Throwable {
        // Subclasses activate their own managed peer.
        if (getClass() == ChatSearchActivity.class) {
            TypeManager.Activate("Kato.Droid.ChatSearchActivity, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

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
