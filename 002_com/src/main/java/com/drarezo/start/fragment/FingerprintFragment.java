/*
 * Lock-screen page that unlocks by fingerprint. It opens FingerprintDialogFragment as soon as its
 * view is created, and again when the logo or the tip text is tapped. A successful check resets
 * the pattern failure count in LockBean and finishes the host activity. The other-login text asks
 * for confirmation before handing off to LockBean. Clicks on each view are throttled to one per
 * second and tied to the fragment lifecycle.
 */
package com.drarezo.start.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.drarezo.base.BaseFragment;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.start.bean.LockBean;
import com.branoro.fragment.McDialogFragment;
import com.branoro.glide.GlideUtil;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class FingerprintFragment extends BaseFragment {

    @BindView(R.id.iv_unlock_head)
    public ImageView headIV;

    @BindView(R.id.iv_finger_logo)
    public AppCompatImageView fingerLogoIV;

    @BindView(R.id.tv_finger_unlock_tips)
    public TextView tipsTV;

    @BindView(R.id.tv_other_login)
    public TextView otherIV;

    public static FingerprintFragment newInstance(){
        return new FingerprintFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fingerprint, container, false);
        // The fields are null until this bind, so it must come before the image load and the click
        // wiring.
        ButterKnife.bind(this,view);
        // Loads the current user's avatar using MucSdk's uid and app key.
        GlideUtil.createContactHead(headIV, MucSdk.uid(), MucSdk.appKey());
        // throttleFirst passes the first click and drops the rest for one second: taps at 0.0 s,
        // 0.4 s and 1.2 s give two events.
        RxView.clicks(headIV).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(clickEvent -> {
            MLog.d("Head clicked");
        });

        RxView.clicks(fingerLogoIV).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(clickEvent -> {
            authFingerprint();
        });

        RxView.clicks(tipsTV).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(clickEvent -> {
            authFingerprint();
        });


        RxView.clicks(otherIV).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(clickEvent -> {
            changeAccount();
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        authFingerprint();
    }

    private void authFingerprint(){

        FingerprintDialogFragment.newInstance().listener(new FingerprintDialogFragment.IdentifyListener() {
            @Override
            public void onSuccess() {
                LockBean.getInstance(getContext()).resetPatternFailedTimes();
                // Closes the host activity after the failure counter is reset.
                getActivity().finish();
            }

            @Override
            public void onFailed() {

            }
        }).show(getActivity());
    }

    private void changeAccount(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.p_start_change_account_msg);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            LockBean.getInstance(getContext()).clickOtherLogin(getActivity());
        });
        // Wrapped in McDialogFragment and made non-cancelable, so only the two buttons close it.
        McDialogFragment fragment = McDialogFragment.newInstance(builder.create());
        fragment.setCancelable(false);
        fragment.show(getActivity().getSupportFragmentManager());
    }

    @Override
    public boolean onBackPressed() {
        // Reports every back press as handled.
        return true;
    }
}
