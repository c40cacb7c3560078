/*
 * An Application subclass that forwards onCreate and onTrimMemory to managed code. It has no
 * constructor that activates a managed peer, and its method table is registered only inside
 * onCreate.
 */
package kato.droid;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.app.Application;

public class KatoApp extends Application implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    static {
        __md_methods = "n_onCreate:()V:GetOnCreateHandler\nn_onTrimMemory:(I)V:GetOnTrimMemory_IHandler\n";
    }

    @Override
    public void onCreate() {
        // Registration is deferred until the Mono runtime has been started.
        mono.android.Runtime.register("Kato.Droid.KatoApp, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                KatoApp.class, __md_methods);
        // This call must follow the register call, because the native method is bound only by that
        // call.
        n_onCreate();
    }

    @Override
    public void onTrimMemory(int level) {
        // level is the platform's trim level, passed through unchanged.
        n_onTrimMemory(level);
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

    private native void n_onCreate();

    private native void n_onTrimMemory(int level);
}
