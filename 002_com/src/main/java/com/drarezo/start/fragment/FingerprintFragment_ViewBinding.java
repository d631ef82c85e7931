/*
 * Fills the four views of the fingerprint lock page into the fragment's fields by id and clears
 * them on unbind. The binding keeps the same fragment between the two calls; running unbind twice
 * throws because target is already null.
 */
package com.drarezo.start.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import binding.util.ViewFinder;

import butterknife.Unbinder;

import com.gedc.waychat.R;

public class FingerprintFragment_ViewBinding implements Unbinder {
    public FingerprintFragment target;

    @UiThread
    public FingerprintFragment_ViewBinding(FingerprintFragment target, View source) {
        this.target = target;
        // Each class passed here must match the type of the fragment field it fills; for example,
        // fingerLogoIV is an AppCompatImageView.
        target.headIV = ViewFinder.findRequiredViewAsType(source, R.id.iv_unlock_head, "field 'headIV'", ImageView.class);
        target.fingerLogoIV = ViewFinder.findRequiredViewAsType(source, R.id.iv_finger_logo, "field 'fingerLogoIV'", AppCompatImageView.class);
        target.tipsTV = ViewFinder.findRequiredViewAsType(source, R.id.tv_finger_unlock_tips, "field 'tipsTV'", TextView.class);
        target.otherIV = ViewFinder.findRequiredViewAsType(source, R.id.tv_other_login, "field 'otherIV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local first lets the method clear this.target and still reach the
        // fragment's fields.
        FingerprintFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.headIV = null;
            target.fingerLogoIV = null;
            target.tipsTV = null;
            target.otherIV = null;
        }
    }
}
