/*
 * Binds the app-lock settings screen. inflate loads the layout and hands its root to bind, which
 * looks up the face row container, the face, fingerprint, lock and lock-reset option views and the
 * protocol text, then stores them in final fields with the root. The root must be a LinearLayout.
 * Every listed child must exist or bind throws, so a constructed binding never holds a null view
 * from bind.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.SettingOptionView;
import com.branoro.connect.R;

/**
 * 应用锁
 */

public final class ActivitySettingLockBinding implements ViewBinding {
    /**
     * Same object that getRoot returns; bind fills it by casting the view it was given, so the
     * layout's top element must be a LinearLayout or the cast throws ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Found through the id ll_setting_face, which does not match the field name; it is a different
     * view from the settingFace option below.
     */
    @NonNull
    public final LinearLayout layoutSettingFace;

    @NonNull
    public final SettingOptionView settingFace;

    @NonNull
    public final SettingOptionView settingFingerprint;

    @NonNull
    public final SettingOptionView settingLock;

    @NonNull
    public final SettingOptionView settingLockReset;

    @NonNull
    public final TextView tvProtocol;

    /**
     * Stores whatever views it is given without checking them, so callers other than bind must
     * supply non-null views themselves.
     */
    public ActivitySettingLockBinding(@NonNull LinearLayout rootView,
                                      @NonNull LinearLayout layoutSettingFace,
                                      @NonNull SettingOptionView settingFace,
                                      @NonNull SettingOptionView settingFingerprint,
                                      @NonNull SettingOptionView settingLock,
                                      @NonNull SettingOptionView settingLockReset,
                                      @NonNull TextView tvProtocol) {
        this.rootView = rootView;
        this.layoutSettingFace = layoutSettingFace;
        this.settingFace = settingFace;
        this.settingFingerprint = settingFingerprint;
        this.settingLock = settingLock;
        this.settingLockReset = settingLockReset;
        this.tvProtocol = tvProtocol;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingLockBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching, so the root gets no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params for the
        // parent's type without adding the view. The add happens below only when asked, and then
        // parent must not be null.
        View root = inflater.inflate(R.layout.activity_setting_lock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingLockBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so when a null check fails and control falls out
        // of this labeled block, id still holds the id of the first view that was not found.
        missingId:
        {
            // Lookups run in this fixed order and stop at the first null. For example, if
            // ll_setting_face and setting_face exist but setting_fingerprint does not, id is left
            // at R.id.setting_fingerprint and the last three lookups never run.
            id = R.id.ll_setting_face;
            LinearLayout layoutSettingFace = rootView.findViewById(id);
            if (layoutSettingFace != null) {

                id = R.id.setting_face;
                SettingOptionView settingFace = rootView.findViewById(id);
                if (settingFace != null) {

                    id = R.id.setting_fingerprint;
                    SettingOptionView settingFingerprint = rootView.findViewById(id);
                    if (settingFingerprint != null) {

                        id = R.id.setting_lock;
                        SettingOptionView settingLock = rootView.findViewById(id);
                        if (settingLock != null) {

                            id = R.id.setting_lock_reset;
                            SettingOptionView settingLockReset = rootView.findViewById(id);
                            if (settingLockReset != null) {

                                id = R.id.tv_protocol;
                                TextView tvProtocol = rootView.findViewById(id);
                                if (tvProtocol != null) {

                                    return new ActivitySettingLockBinding((LinearLayout) rootView,
                                            layoutSettingFace,
                                            settingFace,
                                            settingFingerprint,
                                            settingLock,
                                            settingLockReset,
                                            tvProtocol);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup, since every success path returns inside the block;
        // getResourceName gives the package:type/entry form, so the example above yields a message
        // ending in id/setting_fingerprint.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
