/*
 * Registers a view-holder peer with the Mono runtime under a nested managed type name and an empty
 * method table, so no Java callback is routed to native code. Its only behaviour is activation and
 * the reference list.
 */
package kato.droid;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

/**
 * For the 1st row in the roster list
 */
public class TeamsRosterActivity_OrgRowViewHolder extends BaseViewHolder_1 implements IGCUserPeer {

  static final String __md_methods;
  ArrayList refList;

  // Registers the type with the Mono runtime; it has no overridden methods
  static {
    __md_methods = "";
    mono.android.Runtime.register("Kato.Droid.TeamsRosterActivity/OrgRowViewHolder, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
        TeamsRosterActivity_OrgRowViewHolder.class, __md_methods);
  }

  public TeamsRosterActivity_OrgRowViewHolder() throws Throwable {
    // Subclass instances skip activation here.
    if (getClass() == TeamsRosterActivity_OrgRowViewHolder.class) {
      TypeManager.Activate("Kato.Droid.TeamsRosterActivity/OrgRowViewHolder, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
          "", this, new Object[0]);
    }
  }

  @Override public void monodroidAddReference(Object reference) {
    // Created lazily, which is why monodroidClearReferences checks for null before clearing.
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
}
