/*
 * Implements the WebView ValueCallback interface by passing every received value to a managed
 * handler, with no Java logic of its own. The static block registers that handler, and the
 * constructor activates the managed peer. refList holds references the managed side adds.
 */
package kato.droid;

import android.webkit.ValueCallback;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class DummyValueCallback implements IGCUserPeer, ValueCallback {
    static final String __md_methods;
    ArrayList refList;

    // Registers the managed overrides of this Java peer with the Mono runtime.
    static {
        // The fourth field names the invoker type for ValueCallback, because onReceiveValue comes
        // from an interface rather than a superclass.
        __md_methods = "n_onReceiveValue:(Ljava/lang/Object;)V:GetOnReceiveValue_Ljava_lang_Object_Handler:Android.Webkit.IValueCallbackInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n";
        mono.android.Runtime.register("Kato.Droid.DummyValueCallback, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                DummyValueCallback.class, __md_methods);
    }

    public DummyValueCallback() throws Throwable {
        // Subclasses activate their own managed peer.
        if (getClass() == DummyValueCallback.class) {
            TypeManager.Activate("Kato.Droid.DummyValueCallback, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    /**
     * The raw Object is passed on unchanged, null included, and any typing happens in managed
     * code.
     */
    @Override
    public void onReceiveValue(Object value) {
        n_onReceiveValue(value);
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

    private native void n_onReceiveValue(Object value);
}
