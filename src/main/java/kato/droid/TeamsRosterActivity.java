/*
 * Activity peer whose creation and resume callbacks run in a managed type. The static block binds
 * n_onCreate and n_onResume to their managed handlers, and each override calls its native method.
 * refList keeps references that the managed side registers reachable from Java until they are
 * cleared.
 */
package kato.droid;

import android.os.Bundle;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class TeamsRosterActivity extends BaseActivity implements IGCUserPeer {

  static final String __md_methods;
  ArrayList refList;

  // Registers the native method bindings with the Mono runtime
  static {
    __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\n";
    mono.android.Runtime.register("Kato.Droid.TeamsRosterActivity, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
        TeamsRosterActivity.class, __md_methods);
  }

  public TeamsRosterActivity() throws Throwable {
    // Only an instance of exactly this class triggers activation here; subclass instances skip it.
    if (getClass() == TeamsRosterActivity.class) {
      TypeManager.Activate("Kato.Droid.TeamsRosterActivity, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
          "", this, new Object[0]);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    n_onCreate(savedInstanceState);
  }

  @Override public void onResume() {
    n_onResume();
  }

  @Override public void monodroidAddReference(Object reference) {
    // The list is created on first use, so it stays null until a reference arrives.
    if (refList == null) {
      refList = new ArrayList<>();
    }
    refList.add(reference);
  }

  @Override public void monodroidClearReferences() {
    if (refList != null) {
      refList.clear();
    }
  }

  private native void n_onCreate(Bundle savedInstanceState);

  private native void n_onResume();
}
