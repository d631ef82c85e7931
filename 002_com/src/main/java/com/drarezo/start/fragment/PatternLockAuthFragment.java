/*
 * Shows an unlock screen where the user must draw a stored pattern, or pass a fingerprint check
 * when that setting is on, before the hosting activity is finished with RESULT_OK. The pattern
 * view and all click streams are wired in onViewCreated, each subscription tied to the fragment
 * lifecycle by bindToLifecycle. Pattern checks, the failure counter and the account resets all go
 * through the LockBean singleton. When the counter runs out, local auth is reset and a logout
 * action is started.
 */
package com.drarezo.start.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andrognito.patternlockview.PatternLockView;
import com.gedc.waychat.R;
import com.drarezo.base.BaseFragment;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.start.bean.FingerprintHelper;
import com.drarezo.start.bean.LockBean;
import com.drarezo.util.ToastUtils;
import com.branoro.bean.SettingBean;
import com.branoro.fragment.McDialogFragment;
import com.branoro.glide.GlideUtil;

import com.andrognito.patternlockview.utils.ResourceUtils;
import com.andrognito.rxpatternlockview.RxPatternLockView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * A simple {@link Fragment} subclass.
 */
public class PatternLockAuthFragment extends BaseFragment {
    /**
     * Filled by PatternLockAuthFragment_ViewBinding when onCreateView calls ButterKnife.bind, so
     * these are null before that call.
     */
    @BindView(R.id.fingerprint)
    public AppCompatTextView fingerprintTV;// fingerprint
    @BindView(R.id.pattern_login_image)
    public AppCompatImageView headerIV;
    @BindView(R.id.patter_lock_view)
    public PatternLockView lockView;
    @BindView(R.id.pattern_login_forget)
    public AppCompatTextView forgetTV;
    @BindView(R.id.pattern_login_change)
    public AppCompatTextView changeTV;
    @BindView(R.id.pattern_login_tip)
    public AppCompatTextView tipTV;
    @BindView(R.id.fingerprint_layout)
    public RelativeLayout fingerprintLayout;

    public static PatternLockAuthFragment newInstance() {
        PatternLockAuthFragment fragment = new PatternLockAuthFragment();
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        return true;//disable back key
    }

    public PatternLockAuthFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pattern_login, container, false);
        // Must run before the view is returned, because onViewCreated uses the bound fields at
        // once.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPatternLockView();

        // throttleFirst passes only the first click in each one-second window, so a double tap
        // triggers each action once; the head click is only logged.
        RxView.clicks(headerIV)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> MLog.d("Click head"));

        // With fingerprint unlock on, the prompt opens at once and tapping the fingerprint area
        // reopens it; otherwise that area is made INVISIBLE, which keeps its space in the layout.
        if (SettingBean.getInstance().isLockFingerprintEnable()) {
            RxView.clicks(fingerprintLayout)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .compose(bindToLifecycle())
                    .subscribe(o -> authFingerprint());

            authFingerprint();
        } else {
            fingerprintLayout.setVisibility(View.INVISIBLE);
        }

        RxView.clicks(forgetTV)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> forgotPatterLock());

        RxView.clicks(changeTV)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> changeAccount());

        GlideUtil.createContactHead(headerIV, MucSdk.uid(), MucSdk.appKey());

    }

    /**
     * A successful scan calls FingerprintHelper.open and then unlock; a failed one does nothing
     * here, so the pattern grid stays usable.
     */
    private void authFingerprint() {
        FingerprintDialogFragment.newInstance().listener(new FingerprintDialogFragment.IdentifyListener() {
            @Override
            public void onSuccess() {
                FingerprintHelper.open();
                unlock();
            }

            @Override
            public void onFailed() {

            }
        }).show(getActivity());
    }


    /**
     * The dialog is made non-cancelable both on the builder and on its McDialogFragment wrapper,
     * so only Cancel or OK closes it; OK hands the switch to LockBean.clickOtherLogin.
     */
    private void changeAccount() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.p_start_change_account_msg);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> LockBean.getInstance(getContext()).clickOtherLogin(getActivity()));
        McDialogFragment fragment = McDialogFragment.newInstance(builder.create());
        fragment.setCancelable(false);
        fragment.show(getFragmentManager());
    }

    /**
     * OK clears the stored local auth and then starts the implicit action named by the package
     * name plus ".logout".
     */
    private void forgotPatterLock() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.p_start_forget_password_msg);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            LockBean.getInstance(getContext()).resetLocalAuth();
            startActivity(new Intent(getContext().getPackageName() + ".logout"));
        });
        McDialogFragment fragment = McDialogFragment.newInstance(builder.create());
        fragment.setCancelable(false);
        fragment.show(getFragmentManager());
    }

    private void initPatternLockView() {
        // Three dots per row and column, a visible path, haptic feedback, and 150 ms dot and 100
        // ms path-end animations.
        lockView.setDotCount(3);
        lockView.setDotSelectedSize((int) ResourceUtils.getDimensionInPx(getContext(), R.dimen.pattern_lock_dot_selected_size));
        lockView.setPathWidth((int) ResourceUtils.getDimensionInPx(getContext(), R.dimen.pattern_lock_path_width));
        lockView.setAspectRatioEnabled(true);
        lockView.setAspectRatio(2);
        lockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        lockView.setDotAnimationDuration(150);
        lockView.setPathEndAnimationDuration(100);
        lockView.setInStealthMode(false);
        lockView.setTactileFeedbackEnabled(true);
        lockView.setInputEnabled(true);

        RxPatternLockView.patternComplete(lockView)
                .compose(bindToLifecycle())
                .subscribe(event -> {
                    // Patterns of fewer than three dots are rejected with a toast and cleared
                    // without being checked or counted as a failure.
                    if (null != event.getPattern() && event.getPattern().size() > 2) {//Min 3 point
                        if (LockBean.getInstance(getContext()).authPatternLock(event.getPattern())) {
                            lockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);

                            unlock();
                        } else {
                            tipTV.setTextColor(ContextCompat.getColor(getContext(), com.branoro.wrap.R.color.R06));
                            // The returned count drives the tip and is clamped at zero so no
                            // negative number is shown; for example 2 shows 2 and clears the grid
                            // after 200 ms, while 0 or -1 shows 0 and opens the error dialog.
                            int mRemainingTimes = LockBean.getInstance(getContext()).getAndDecreasePatternFailedTimes();

                            if (mRemainingTimes < 0) {
                                mRemainingTimes = 0;
                            }

                            tipTV.setText(getString(R.string.p_start_pattern_login_failed, mRemainingTimes));//Invalid
                            lockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                            if (mRemainingTimes <= 0) {
                                showPatternErrorDialog();
                            } else {
                                // The short delay lets the WRONG state show before the grid is
                                // cleared for another try.
                                new Handler().postDelayed(() -> lockView.clearPattern(), 200);
                            }

                        }
                    } else {
                        ToastUtils.showShort(getContext(), R.string.p_start_pattern_lock_set_3);
                        lockView.clearPattern();
                    }
                });

    }

    /**
     * Resets local auth before the dialog is shown; the dialog cannot be cancelled and its only
     * button starts the ".logout" action.
     */
    private void showPatternErrorDialog() {
        LockBean.getInstance(getContext()).resetLocalAuthWithoutSkip();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(com.branoro.wrap.R.string.lock_tip_error);
        builder.setMessage(com.branoro.wrap.R.string.lock_tip_pattern_error_msg);
        builder.setCancelable(false);
        builder.setPositiveButton(com.branoro.wrap.R.string.ok, (dialog, which) -> {
            startActivity(new Intent(getContext().getPackageName() + ".logout"));
        });
        builder.create().show();
    }

    /**
     * Resets the failure counter first, then reports success to the caller through RESULT_OK with
     * an "unlock" extra set to true before finishing the activity.
     */
    private void unlock() {
        LockBean.getInstance(getContext()).resetPatternFailedTimes();
        Intent intent = new Intent();
        intent.putExtra("unlock", true);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }


}
