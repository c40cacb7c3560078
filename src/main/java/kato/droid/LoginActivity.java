/*
 * Forwards six activity callbacks to managed code: new intents, creation, post-creation, resume,
 * post-resume and pause. Each override calls its native counterpart, bound by the static
 * registration, with no Java logic. Android's own callback order therefore reaches the managed
 * side unchanged, for example onCreate before onPostCreate and onResume before onPostResume. The
 * constructor activates the managed peer, and refList keeps managed-added references reachable.
 */
package kato.droid;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class LoginActivity extends BaseActivity implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers the managed overrides of this Java peer with the Mono runtime.
    static {
        // Six entries, each holding a name, a JNI signature and a handler getter. Their order here
        // need not match the order of the native declarations below.
        __md_methods = "n_onNewIntent:(Landroid/content/Intent;)V:GetOnNewIntent_Landroid_content_Intent_Handler\nn_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\nn_onPostCreate:(Landroid/os/Bundle;)V:GetOnPostCreate_Landroid_os_Bundle_Handler\nn_onPostResume:()V:GetOnPostResumeHandler\n";
        mono.android.Runtime.register("Kato.Droid.LoginActivity, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                LoginActivity.class, __md_methods);
    }

    public LoginActivity() throws Throwable {
        // Subclasses activate their own managed peer.
        if (getClass() == LoginActivity.class) {
            TypeManager.Activate("Kato.Droid.LoginActivity, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    /**
     * This delivers an intent sent to an already-running instance. The activity's current intent
     * is left as it is here, since only the managed handler receives the new one.
     */
    @Override
    public void onNewIntent(Intent intent) {
        n_onNewIntent(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        n_onCreate(bundle);
    }

    @Override
    public void onResume() {
        n_onResume();
    }

    /**
     * No superclass call is made, so anything the pause step needs is done by the managed handler.
     */
    @Override
    public void onPause() {
        n_onPause();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        n_onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        n_onPostResume();
    }

    /**
     * The list is allocated on the first add, and every reference stays held until it is cleared.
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

    private native void n_onCreate(Bundle bundle);

    private native void n_onNewIntent(Intent intent);

    private native void n_onPause();

    private native void n_onPostCreate(Bundle bundle);

    private native void n_onPostResume();

    private native void n_onResume();
}
