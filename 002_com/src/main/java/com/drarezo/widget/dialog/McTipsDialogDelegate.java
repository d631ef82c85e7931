package com.drarezo.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarezo.base.TipsDialogDelegate;
import com.gedc.waychat.R;

/**
 * The app's tips dialog: a loading spinner, or a short message that hides itself after a while.
 */
public class McTipsDialogDelegate implements TipsDialogDelegate {

    private static final long DEFAULT_DURATION = 1500L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private ProgressBar progress;
    private TextView tip;

    public McTipsDialogDelegate(Activity activity) {
        this.activity = activity;
    }

    /** The activity the tips show over. */
    public Activity context() {
        return activity;
    }

    public Dialog getDialog() {
        if (dialog == null) {
            dialog = new Dialog(activity);
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
            content.setPadding(padding, padding, padding, padding);
            progress = new ProgressBar(activity);
            tip = new TextView(activity);
            tip.setId(R.id.dialog_tip);
            tip.setGravity(Gravity.CENTER);
            content.addView(progress);
            content.addView(tip);
            dialog.setContentView(content);
        }
        return dialog;
    }

    private void show(int type, String msg, boolean cancelable, long duration) {
        if (activity.isFinishing()) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        Dialog d = getDialog();
        progress.setVisibility(type == TYPE_LOADING ? View.VISIBLE : View.GONE);
        tip.setText(msg);
        tip.setVisibility(msg == null || msg.isEmpty() ? View.GONE : View.VISIBLE);
        d.setCancelable(cancelable);
        d.show();
        if (type != TYPE_LOADING && duration > 0) {
            handler.postDelayed(this::hideTipsDialog, duration);
        }
    }

    @Override
    public void showTips(int type, String msg) {
        show(type, msg, true, DEFAULT_DURATION);
    }

    @Override
    public void showTips(int type, String msg, boolean cancelable) {
        show(type, msg, cancelable, DEFAULT_DURATION);
    }

    @Override
    public void showTips(int type, String msg, long duration) {
        show(type, msg, true, duration);
    }

    @Override
    public void showLoading(boolean cancel) {
        show(TYPE_LOADING, null, cancel, 0);
    }

    @Override
    public void showLoading(String msg, boolean cancel) {
        show(TYPE_LOADING, msg, cancel, 0);
    }

    @Override
    public void hideTipsDialog() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
