/*
 * Fragment peer that hands view creation, visibility-hint, resume/pause/destroy and action-view
 * expand/collapse callbacks to a managed type. The static block registers a table that binds each
 * native n_ method to its managed handler before any instance exists. Each public override then
 * calls its matching native method and returns that result unchanged. refList holds references
 * that the managed runtime adds through monodroidAddReference, keeping them reachable from Java
 * until monodroidClearReferences empties it.
 */
package kato.droid;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

/**
 * Java peer whose behaviour lives in the managed Mono type; each override forwards to native code.
 */
public abstract class StaticViewFragment extends Fragment
    implements IGCUserPeer, MenuItem.OnActionExpandListener {

  static final String __md_methods;
  /**
   * Created on the first monodroidAddReference call, so it stays null for peers that never receive
   * a reference; it is a raw list that accepts any object, including duplicates.
   */
  ArrayList refList;

  // Registers the native method bindings with the Mono runtime
  static {
    // Entries are separated by newlines, each giving the native method name, its JNI signature and
    // a handler getter name. The two menu-item entries also name the invoker type that supplies
    // that handler.
    __md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_getUserVisibleHint:()Z:GetGetUserVisibleHintHandler\nn_setUserVisibleHint:(Z)V:GetSetUserVisibleHint_ZHandler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\nn_onDestroy:()V:GetOnDestroyHandler\nn_onDestroyView:()V:GetOnDestroyViewHandler\nn_onMenuItemActionCollapse:(Landroid/view/MenuItem;)Z:GetOnMenuItemActionCollapse_Landroid_view_MenuItem_Handler:Android.Views.IMenuItemOnActionExpandListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\nn_onMenuItemActionExpand:(Landroid/view/MenuItem;)Z:GetOnMenuItemActionExpand_Landroid_view_MenuItem_Handler:Android.Views.IMenuItemOnActionExpandListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n";
    // Runs once when the class initializes, which the JVM finishes before any constructor runs, so
    // every native method is bound before an override can call it.
    mono.android.Runtime.register("Kato.Droid.StaticViewFragment, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
        StaticViewFragment.class, __md_methods);
  }

  public StaticViewFragment() throws Throwable {
    super();
    // Activation is skipped whenever the runtime class is a subclass.
    if (getClass() == StaticViewFragment.class) {
      TypeManager.Activate("Kato.Droid.StaticViewFragment, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
          "", this, new Object[0]);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    // The managed result is returned unchanged, so the fragment's view is whatever the managed
    // side builds.
    return n_onCreateView(inflater, container, savedInstanceState);
  }

  @Override public boolean getUserVisibleHint() {
    return n_getUserVisibleHint();
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    n_setUserVisibleHint(isVisibleToUser);
  }

  @Override public void onResume() {
    n_onResume();
  }

  @Override public void onPause() {
    n_onPause();
  }

  @Override public void onDestroy() {
    n_onDestroy();
  }

  @Override public void onDestroyView() {
    n_onDestroyView();
  }

  @Override public boolean onMenuItemActionCollapse(MenuItem item) {
    // The managed handler's boolean is returned as is; for this listener, true lets the collapse
    // go ahead.
    return n_onMenuItemActionCollapse(item);
  }

  @Override public boolean onMenuItemActionExpand(MenuItem item) {
    return n_onMenuItemActionExpand(item);
  }

  // Keeps managed-side references reachable from Java
  @Override public void monodroidAddReference(Object reference) {
    // Because the list is created lazily, monodroidClearReferences has to tolerate a null list.
    if (refList == null) {
      refList = new ArrayList<>();
    }
    refList.add(reference);
  }

  @Override public void monodroidClearReferences() {
    if (refList != null) {
      // Clearing drops the Java-side hold on every stored reference but keeps the list for reuse.
      refList.clear();
    }
  }

  private native boolean n_getUserVisibleHint();

  private native View n_onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState);

  private native void n_onDestroy();

  private native void n_onDestroyView();

  private native boolean n_onMenuItemActionCollapse(MenuItem item);

  private native boolean n_onMenuItemActionExpand(MenuItem item);

  private native void n_onPause();

  private native void n_onResume();

  private native void n_setUserVisibleHint(boolean isVisibleToUser);
}
