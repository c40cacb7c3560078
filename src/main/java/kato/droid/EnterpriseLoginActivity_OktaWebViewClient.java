/*
 * A WebViewClient whose URL-loading decision is made in managed code: shouldOverrideUrlLoading
 * forwards the WebView and URL and returns the managed boolean. Its two constructors each activate
 * the matching managed constructor, but only when this exact class is built. refList keeps
 * references the managed side adds reachable.
 */
package kato.droid;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class EnterpriseLoginActivity_OktaWebViewClient extends WebViewClient implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers the managed overrides of this Java peer with the Mono runtime.
    static {
        __md_methods = "n_shouldOverrideUrlLoading:(Landroid/webkit/WebView;Ljava/lang/String;)Z:GetShouldOverrideUrlLoading_Landroid_webkit_WebView_Ljava_lang_String_Handler\n";
        // The managed name uses a slash because the managed type is nested in the login activity
        // type, while the Java class name uses an underscore there.
        mono.android.Runtime.register("Kato.Droid.EnterpriseLoginActivity/OktaWebViewClient, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                EnterpriseLoginActivity_OktaWebViewClient.class, __md_methods);
    }

    public EnterpriseLoginActivity_OktaWebViewClient() throws Throwable {
        // Subclasses activate their own managed peer.
        if (getClass() == EnterpriseLoginActivity_OktaWebViewClient.class) {
            TypeManager.Activate("Kato.Droid.EnterpriseLoginActivity/OktaWebViewClient, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    /**
     * Unlike the parameterless form, this passes the managed parameter type of Activity. That
     * selects the managed constructor that takes one Activity, with activity as its only argument.
     */
    public EnterpriseLoginActivity_OktaWebViewClient(Activity activity) throws Throwable {
        if (getClass() == EnterpriseLoginActivity_OktaWebViewClient.class) {
            TypeManager.Activate("Kato.Droid.EnterpriseLoginActivity/OktaWebViewClient, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "Android.App.Activity, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=84e04ff9cfb79065",
                    this, new Object[]{activity});
        }
    }

    /**
     * True stops the WebView from loading the URL itself, and false lets it load normally.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return n_shouldOverrideUrlLoading(view, url);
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

    private native boolean n_shouldOverrideUrlLoading(WebView view, String url);
}
