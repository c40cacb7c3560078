/*
 * A peer extending mono.android.app.IntentService that passes each Intent given to onHandleIntent
 * to a managed handler. The static block registers that single handler, and the constructor
 * activates the managed peer. refList keeps references added by the managed side.
 */
package kato.droid;

import android.content.Intent;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;
import mono.android.app.IntentService;

public class KatoIntentService extends IntentService implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers the managed overrides of this Java peer with the Mono runtime.
    static {
        __md_methods = "n_onHandleIntent:(Landroid/content/Intent;)V:GetOnHandleIntent_Landroid_content_Intent_Handler\n";
        mono.android.Runtime.register("Kato.Droid.KatoIntentService, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                KatoIntentService.class, __md_methods);
    }

    public KatoIntentService() throws Throwable {
        // Subclasses activate their own managed peer.
        if (getClass() == KatoIntentService.class) {
            TypeManager.Activate("Kato.Droid.KatoIntentService, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    /**
     * The managed handler runs within this call, so its work occupies whichever thread called
     * onHandleIntent.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        n_onHandleIntent(intent);
    }

    /**
     * The list is created lazily, so only peers that receive references allocate one.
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

    private native void n_onHandleIntent(Intent intent);
}
