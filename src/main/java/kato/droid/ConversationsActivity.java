/*
 * Forwards the activity's lifecycle, menu and pager callbacks to a managed implementation. Static
 * registration binds each n_ method to a managed handler, and each Java override only passes its
 * arguments through. The two menu methods return the managed boolean unchanged. The class is also
 * its own ViewPager page-change listener, so scroll and selection events reach the same managed
 * object as the lifecycle calls. refList holds references the managed side adds until they are
 * cleared.
 */
package kato.droid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class ConversationsActivity extends BaseActivity implements IGCUserPeer, ViewPager.OnPageChangeListener {
    static final String __md_methods;
    ArrayList refList;

    // Registers the managed overrides of this Java peer with the Mono runtime.
    static {
        // There are thirteen entries, one for each n_ method. The three page-change entries carry
        // a fourth field naming the listener invoker type, because those methods come from the
        // ViewPager interface rather than from the activity superclass.
        __md_methods = "n_onNewIntent:(Landroid/content/Intent;)V:GetOnNewIntent_Landroid_content_Intent_Handler\nn_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onRestoreInstanceState:(Landroid/os/Bundle;)V:GetOnRestoreInstanceState_Landroid_os_Bundle_Handler\nn_onSaveInstanceState:(Landroid/os/Bundle;)V:GetOnSaveInstanceState_Landroid_os_Bundle_Handler\nn_onDestroy:()V:GetOnDestroyHandler\nn_onResume:()V:GetOnResumeHandler\nn_onResumeFragments:()V:GetOnResumeFragmentsHandler\nn_onBackPressed:()V:GetOnBackPressedHandler\nn_onCreateOptionsMenu:(Landroid/view/Menu;)Z:GetOnCreateOptionsMenu_Landroid_view_Menu_Handler\nn_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\nn_onPageScrollStateChanged:(I)V:GetOnPageScrollStateChanged_IHandler:Android.Support.V4.View.ViewPager/IOnPageChangeListenerInvoker, Xamarin.Android.Support.v4\nn_onPageScrolled:(IFI)V:GetOnPageScrolled_IFIHandler:Android.Support.V4.View.ViewPager/IOnPageChangeListenerInvoker, Xamarin.Android.Support.v4\nn_onPageSelected:(I)V:GetOnPageSelected_IHandler:Android.Support.V4.View.ViewPager/IOnPageChangeListenerInvoker, Xamarin.Android.Support.v4\n";
        // This binds the native methods below, and none of them can be called before it runs.
        mono.android.Runtime.register("Kato.Droid.ConversationsActivity, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                ConversationsActivity.class, __md_methods);
    }

    public ConversationsActivity() throws Throwable {
        // Subclasses activate their own managed peer.
        if (getClass() == ConversationsActivity.class) {
            // The empty signature and empty argument array select the managed parameterless
            // constructor.
            TypeManager.Activate("Kato.Droid.ConversationsActivity, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        n_onNewIntent(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        n_onCreate(bundle);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        n_onRestoreInstanceState(bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        n_onSaveInstanceState(bundle);
    }

    @Override
    public void onDestroy() {
        n_onDestroy();
    }

    @Override
    public void onResume() {
        n_onResume();
    }

    @Override
    public void onResumeFragments() {
        n_onResumeFragments();
    }

    @Override
    public void onBackPressed() {
        n_onBackPressed();
    }

    /**
     * The managed result decides whether the menu is shown. No superclass call is made here, so
     * any base behavior depends on the managed side.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return n_onCreateOptionsMenu(menu);
    }

    /**
     * Returning true marks the item as consumed, and the value comes straight from managed code.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return n_onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        n_onPageScrollStateChanged(state);
    }

    /**
     * This is called many times during a swipe, and all three values pass through unchanged. For
     * example, position 2 with offset 0.5f means half-way towards page 3.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        n_onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        n_onPageSelected(position);
    }

    /**
     * The list is created lazily on first use, so a peer that is never given references allocates
     * none. Duplicates are kept.
     */
    @Override
    public void monodroidAddReference(Object reference) {
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(reference);
    }

    /**
     * This does nothing when nothing was ever added.
     */
    @Override
    public void monodroidClearReferences() {
        if (refList != null) {
            refList.clear();
        }
    }

    private native void n_onBackPressed();

    private native void n_onCreate(Bundle bundle);

    private native boolean n_onCreateOptionsMenu(Menu menu);

    private native void n_onDestroy();

    private native void n_onNewIntent(Intent intent);

    private native boolean n_onOptionsItemSelected(MenuItem item);

    private native void n_onPageScrollStateChanged(int state);

    private native void n_onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    private native void n_onPageSelected(int position);

    private native void n_onRestoreInstanceState(Bundle bundle);

    private native void n_onResume();

    private native void n_onResumeFragments();

    private native void n_onSaveInstanceState(Bundle bundle);
}
