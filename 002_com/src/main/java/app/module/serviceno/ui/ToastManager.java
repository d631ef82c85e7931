package app.module.serviceno.ui;

import android.content.Context;
import android.widget.Toast;

/** Shows the service numbers' short toasts, one at a time: a new one replaces the one showing. */
public class ToastManager {
    private static ToastManager instance;
    private final Context context;
    private Toast toast;

    private ToastManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ToastManager getInstance(Context context) {
        if (instance == null) {
            instance = new ToastManager(context);
        }
        return instance;
    }

    public void showToast(int resId) {
        showToast(context.getString(resId));
    }

    public void showToast(CharSequence text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
