/*
 * Builds an app-update dialog from a fixed layout. Builder setters only store text, flags and
 * listeners; create() writes them into the inflated views, wires both buttons and returns the
 * dialog. When forceUpdate is set, the cancel button is hidden, touching outside and pressing back
 * no longer cancel, and the first back press is consumed. Each Builder owns one layout and one
 * dialog, both created in its constructor, so repeated create() calls bind onto the same
 * instances.
 */
package com.branoro.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import com.gedc.waychat.R;

public class UpdateAppDialog extends AlertDialog {

    public UpdateAppDialog(@NonNull Context context) {
        super(context);
    }

    public UpdateAppDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        public UpdateAppDialog dialog;
        public View layout;
        public String title;
        public String content;
        public String okText;
        public String cancelText;
        public DialogInterface.OnCancelListener onCancelListener;
        public View.OnClickListener okListener;
        public View.OnClickListener cancelListener;
        public String version;
        public String tipsTop;
        public boolean forceUpdate;

        public View customView;

        public Builder(Context context) {
            layout = LayoutInflater.from(context).inflate(R.layout.view_app_new_version_tip, null);
            // The dialog exists before create() so the button handlers can dismiss this exact
            // instance.
            dialog = new UpdateAppDialog(context, R.style.AppUpdateDialog);
        }

        public UpdateAppDialog.Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public UpdateAppDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public UpdateAppDialog.Builder setTipsTop(String tipsTop) {
            this.tipsTop = tipsTop;
            return this;
        }


        public UpdateAppDialog.Builder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }


        public UpdateAppDialog.Builder setContent(String content) {
            this.content = content;
            return this;
        }


        public UpdateAppDialog.Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public UpdateAppDialog.Builder setCancelButton(String cancelText, View.OnClickListener listener) {
            this.cancelText = cancelText;
            this.cancelListener = listener;
            return this;
        }

        public UpdateAppDialog.Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        public UpdateAppDialog.Builder setOkButton(String okText, View.OnClickListener listener) {
            this.okText = okText;
            this.okListener = listener;
            return this;
        }

        public UpdateAppDialog create() {
            // The dialog is dismissed before the ok callback runs; a null ok listener just closes
            // it.
            layout.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (okListener != null)
                        okListener.onClick(v);
                }
            });
            ((TextView) layout.findViewById(R.id.version_tv)).setText(version);
            // Without a top tip, the text from the layout is left in place.
            if (tipsTop != null) {
                ((TextView) layout.findViewById(R.id.dialog_tips_top)).setText(tipsTop);
            }

            // Combined with the cancelText check below, the cancel button shows only when the
            // update is not forced and a cancel label was given.
            layout.findViewById(R.id.cancel_btn).setVisibility(forceUpdate ? View.GONE : View.VISIBLE);

            layout.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like ok, cancel dismisses first; a button dismissal does not fire the
                    // OnCancelListener.
                    dialog.dismiss();
                    if (cancelListener != null)
                        cancelListener.onClick(v);
                }
            });
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            TextView tv = layout.findViewById(R.id.content);
            tv.setText(content);
            // A scrolling movement method lets long release notes scroll inside the text view.
            tv.setMovementMethod(ScrollingMovementMethod.getInstance());
            if (okText != null) {
                ((Button) layout.findViewById(R.id.ok_btn)).setText(okText);
            }

            if (cancelText != null) {
                ((Button) layout.findViewById(R.id.cancel_btn)).setText(cancelText);
            } else {
                layout.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
            }

            dialog.setView(layout);
            // This listener fires only on a cancel by back or outside touch, which forceUpdate
            // disables.
            dialog.setOnCancelListener(onCancelListener);
            dialog.setCanceledOnTouchOutside(!forceUpdate);
            dialog.setCancelable(!forceUpdate);
            if (forceUpdate) {
                // Returning true for the first BACK press consumes it. Other keys and repeats
                // return false and fall through to default handling, which setCancelable(false)
                // already stops from cancelling.
                dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
            }
            return dialog;
        }
    }
}
