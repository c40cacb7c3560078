/*
 * Registers a Java object that extends no Android class as the peer of its managed type, once,
 * when the class first loads. Constructing exactly this class has TypeManager build the managed
 * object. The runtime keeps its objects reachable through the two IGCUserPeer methods, which share
 * the lazily made refList.
 */
package kato.droid;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

/**
 * Peer for the managed generic BaseViewHolder&lt;T&gt;, which the roster's row view holders extend.
 */
public class BaseViewHolder_1 implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers this Java peer with the Mono runtime.
    static {
        // It overrides nothing, so the list is empty and no native method is bound.
        __md_methods = "";
        mono.android.Runtime.register("Kato.Droid.BaseViewHolder`1, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                BaseViewHolder_1.class, __md_methods);
    }

    public BaseViewHolder_1() throws Throwable {
        // Subclasses activate their own managed peer.
        if (getClass() == BaseViewHolder_1.class) {
            TypeManager.Activate("Kato.Droid.BaseViewHolder`1, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    @Override
    public void monodroidAddReference(Object reference) {
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(reference);
    }

    /**
     * Clearing empties the list but keeps it, and before the first add it leaves refList null.
     */
    @Override
    public void monodroidClearReferences() {
        if (refList != null) {
            refList.clear();
        }
    }
}
