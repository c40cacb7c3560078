/*
 * Hands every broadcast it receives to managed code: onReceive forwards the Context and Intent to
 * a native method bound in the static block. The constructor creates the managed peer when this
 * exact class is instantiated. refList holds managed-added references.
 */
package kato.droid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class KatoBroadcastReceiver extends BroadcastReceiver implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers the managed overrides of this Java peer with the Mono runtime.
    static {
        __md_methods = "n_onReceive:(Landroid/content/Context;Landroid/content/Intent;)V:GetOnReceive_Landroid_content_Context_Landroid_content_Intent_Handler\n";
        mono.android.Runtime.register("Kato.Droid.KatoBroadcastReceiver, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                KatoBroadcastReceiver.class, __md_methods);
    }

    public KatoBroadcastReceiver() throws Throwable {
        // Subclasses activate their own managed peer.
        if (getClass() == KatoBroadcastReceiver.class) {
            TypeManager.Activate("Kato.Droid.KatoBroadcastReceiver, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    /**
     * This runs on the main thread and must return quickly. The managed handler shares that limit,
     * since it runs inside this call.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        n_onReceive(context, intent);
    }

    /**
     * The first call creates the list, and repeated objects are stored again rather than skipped.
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

    private native void n_onReceive(Context context, Intent intent);
}
