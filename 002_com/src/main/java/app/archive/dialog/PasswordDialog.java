/*
 * Shows a modal password prompt and hands the typed text to a callback. createDialog inflates the
 * layout, then builds and shows a dialog that the back key and outside taps cannot close, then
 * widens it. The cancel label closes the dialog, and the confirm label passes the text to the
 * listener given at construction.
 */
package app.archive.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gedc.waychat.R;

public class PasswordDialog {
    public interface PasswordListener {
        void onPasswordEntered(String password);
    }

    public Activity activity;
    public PasswordListener listener;

    public PasswordDialog(Activity activity, PasswordListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public Dialog createDialog() {
        View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.verify_pwd_dialog, null, false);
        TextView cancelTv = (TextView) dialogLayout.findViewById(R.id.cancel_tv);
        TextView confirmTv = (TextView) dialogLayout.findViewById(R.id.confirm_tv);
        // The input field's ID comes from a different generated resource class than the two
        // labels.
        EditText passwordEt = (EditText) dialogLayout.findViewById(com.branoro.wrap.R.id.input_password);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogLayout);
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        // A fully transparent color, so only the inflated layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();

        // The width is applied after show(); for example, a 1080-pixel-wide display gives an
        // 864-pixel dialog.
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(params);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm leaves the dialog open; closing it is up to the caller, through the
                // returned Dialog.
                listener.onPasswordEntered(passwordEt.getText().toString());
            }
        });
        return dialog;
    }


}
