/*
 * Shows a dialog that runs a fingerprint check through FingerprintHelper and reports the outcome
 * to an IdentifyListener. The check starts from onResume and again each time the tip text is
 * tapped. Each run stores its CheckResult so that onDetach can cancel an identification still in
 * progress. Status messages go to authTipTV, which ButterKnife binds inside onCreateDialog, so
 * that method must run before any check writes to it. Success and the cancel button are reported
 * to the listener; the dialog does not dismiss itself on success.
 */
package com.drarezo.start.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.drarezo.log.MLog;
import com.drarezo.start.bean.FingerprintHelper;
import com.drarezo.util.ScreenUtils;

import io.reactivex.functions.Consumer;

public class FingerprintDialogFragment extends AppCompatDialogFragment {

    @BindView(R.id.root)
    public TextView authTipTV;

    /**
     * Optional; both callbacks are skipped when it is null.
     */
    public IdentifyListener listener;
    /**
     * Latest result from checkIdentify, kept so that onDetach can stop the identification it
     * started.
     */
    public FingerprintHelper.CheckResult checkResult;

    public static FingerprintDialogFragment newInstance(){
        return new FingerprintDialogFragment();
    }

    private void onAuthFailed() {
        if (listener != null){
            listener.onFailed();
        }
    }

    public FingerprintDialogFragment listener(IdentifyListener identifyListener){
        this.listener = identifyListener;
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.p_start_fingerprint_auth_dialog, null);
        builder.setView(view);
        builder.setCancelable(false);
        builder.setNegativeButton(com.branoro.wrap.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onAuthFailed();

            }
        });
        // Must run after inflation and before the click listener below, because authTipTV is null
        // until this bind.
        ButterKnife.bind(this, view);

        AlertDialog dialog = builder.create();
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);

        // Tapping the tip starts a new check, which lets the user retry after an error message.
        authTipTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIdentify();
            }
        });

        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels only when a check got far enough to produce a result with an identify object.
        if (checkResult != null && checkResult.identify != null){
            checkResult.identify.cancelIdentify();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();

        WindowManager.LayoutParams params = null;
        if (window != null) {
            params = window.getAttributes();
            // The width is 80% of the screen width, truncated to an int: a 1080-pixel screen gives
            // 864.
            params.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // Runs on every resume, so coming back to the screen starts a new check.
        checkIdentify();
    }

    private void checkIdentify() {
        FingerprintHelper.checkIdentify(getContext()).subscribe(new Consumer<FingerprintHelper.CheckResult>() {
            @Override
            public void accept(final FingerprintHelper.CheckResult checkResult) {
                FingerprintDialogFragment.this.checkResult = checkResult;
                // Missing hardware shows the not-supported message and no enrolled fingerprint
                // shows the not-set message. Identification starts only when both checks pass.
                if (checkResult.isHardwareEnable) {
                    if (!checkResult.isRegisteredFingerprint) {
                        authTipTV.setText(R.string.fingerprint_not_set);
                        return;
                    }
                } else {
                    authTipTV.setText(R.string.fingerprint_not_support);
                    return;
                }

                checkResult.startIdentify(new FingerprintHelper.IdentifyResult() {
                    @Override
                    public void onStartFailedByDeviceLocked() {
                        authTipTV.setText(R.string.fingerprint_start_failed);
                    }

                    @Override
                    public void onSucceed() {
                        authTipTV.setText(R.string.fingerprint_succeed);
                        // Stops listening before notifying, so no more callbacks arrive after
                        // success.
                        checkResult.identify.cancelIdentify();
                        if (listener != null){
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onNotMatch(int availableTimes) {
                        // availableTimes is the count passed by the helper and is shown in the
                        // message.
                        authTipTV.setText(getString(R.string.fingerprint_not_match, availableTimes));
                    }

                    @Override
                    public void onFailed(boolean isDeviceLocked) {
                        authTipTV.setText(R.string.fingerprint_failed);
                        // A failed attempt shows the message and then resumes listening, so the
                        // check keeps going.
                        checkResult.identify.resumeIdentify();
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Errors from the check are only logged; the tip text stays as it was.
                MLog.e(throwable);
            }
        });
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), FingerprintDialogFragment.class.getName());
    }

    public interface IdentifyListener {
        void onSuccess();
        void onFailed();
    }

}
