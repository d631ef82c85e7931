/*
 * Builds two kinds of modal dialogs from layout resources: a loading dialog with optional text and
 * a non-cancelable radial progress dialog that starts at zero. Neither method shows its dialog;
 * each only returns it, so the caller must call show() and later dismiss it.
 */
package com.branoro.commonui.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.drarezo.util.SizeUtils;
import com.branoro.commonui.R;
import com.branoro.commonui.widget.RadialProgressWidget;

/**
 * Popup UI utility
 */

@Deprecated
public class DialogUtil {

    /**
     * Passes null text, so the loading layout keeps the text it was inflated with.
     */
    @NonNull
    public static Dialog showDialog(@NonNull final Activity activity) {
        return showDialog(activity, null);
    }

    public static Dialog showRadialProgressDialog(Activity activity, String message) {

        // Uses a plain Dialog with the common_dialog style rather than an AlertDialog.
        Dialog dialog = new Dialog(activity, R.style.common_dialog);

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.view_common_radial_progress, null);
        RadialProgressWidget progressWidget = (RadialProgressWidget) dialogView.findViewById(R.id.radial_view);

        progressWidget.setSecondaryText(message);
        // The progress widget starts at zero.
        int progress = 0;
        progressWidget.setCurrentValue(progress);
        progressWidget.setTouchEnabled(false);
        dialog.setContentView(dialogView);
        // Because the dialog can't be cancelled, the back key does not close it and the caller
        // must dismiss it.
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // Converts 100dp to pixels using the display density, so a density of 3.0 gives 300 px;
        // the cast drops any fraction.
        lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, activity.getResources().getDisplayMetrics());
        lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, activity.getResources().getDisplayMetrics());
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public static Dialog showDialog(Activity activity, String text) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.view_loading_dialog, null, false);

        // The new params replace those of loading_layout_ll, so its parent is expected to be a
        // RelativeLayout. It gets 22dp margins left and right and 10dp top and bottom.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        int padding = SizeUtils.dp2px(activity, 10.0f);
        int leftMargin = SizeUtils.dp2px(activity, 22.0f);
        lp.setMargins(leftMargin, padding, leftMargin, padding);
        View dialogLayout = contentView.findViewById(R.id.loading_layout_ll);
        dialogLayout.setLayoutParams(lp);
        TextView textView = (TextView) contentView.findViewById(R.id.dialog_text);
        // Null or empty text leaves the layout's own text in place.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.loading_dialog);
        builder.setTitle(null);
        builder.setView(contentView);

        AlertDialog dialog = builder.create();
        //透明度
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The alpha applies to the whole dialog window, making it 90% opaque.
        params.alpha = 0.9f;
        window.setAttributes(params);
        return dialog;
    }
}
