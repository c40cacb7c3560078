/*
 * Hands a support-library DialogFragment's creation, dialog building, view teardown and cancel
 * handling to managed code. The static block registers four native methods. Each override calls
 * its native counterpart with the same argument and returns its result where there is one. The
 * constructor creates the managed peer, and refList keeps managed-added references alive for as
 * long as this fragment.
 */
package kato.droid;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class EditTextDialogFragment extends DialogFragment implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers the managed overrides of this Java peer with the Mono runtime.
    static {
        // There are four newline-terminated entries. The onCreateDialog signature ends in a Dialog
        // return type, which matches the native method's result.
        __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onCreateDialog:(Landroid/os/Bundle;)Landroid/app/Dialog;:GetOnCreateDialog_Landroid_os_Bundle_Handler\nn_onDestroyView:()V:GetOnDestroyViewHandler\nn_onCancel:(Landroid/content/DialogInterface;)V:GetOnCancel_Landroid_content_DialogInterface_Handler\n";
        mono.android.Runtime.register("Kato.Droid.EditTextDialogFragment, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                EditTextDialogFragment.class, __md_methods);
    }

    public EditTextDialogFragment() throws Throwable {
        // Subclasses activate their own managed peer.
        if (getClass() == EditTextDialogFragment.class) {
            TypeManager.Activate("Kato.Droid.EditTextDialogFragment, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        n_onCreate(savedInstanceState);
    }

    /**
     * The Dialog shown is whatever the managed handler builds. savedInstanceState is null on first
     * creation and holds saved state after recreation.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return n_onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        n_onDestroyView();
    }

    /**
     * This is called when the dialog is cancelled, for example by the back key or a touch outside
     * it. The DialogInterface is handed over untouched.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        n_onCancel(dialog);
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

    private native void n_onCancel(DialogInterface dialog);

    private native void n_onCreate(Bundle savedInstanceState);

    private native Dialog n_onCreateDialog(Bundle savedInstanceState);

    private native void n_onDestroyView();
}
