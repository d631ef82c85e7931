/*
 * Binds the dialog's tip text view by id into authTipTV and clears it again on unbind; calling
 * unbind after the binding is cleared throws.
 */
package com.drarezo.start.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import binding.util.ViewFinder;

import butterknife.Unbinder;

import com.gedc.waychat.R;

public class FingerprintDialogFragment_ViewBinding implements Unbinder {
    public FingerprintDialogFragment target;

    @UiThread
    public FingerprintDialogFragment_ViewBinding(FingerprintDialogFragment target, View source) {
        this.target = target;
        target.authTipTV = ViewFinder.findRequiredViewAsType(source, R.id.root, "field 'authTipTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the view field, so a repeated call reaches the exception above.
        FingerprintDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.authTipTV = null;
        }
    }
}
