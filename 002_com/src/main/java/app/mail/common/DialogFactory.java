/*
 * Builds two-button alert dialogs for activities that manage dialogs by id. The two convenience
 * methods take the message as a string resource or as ready text and delegate to
 * createDialogWithButtons with no cancel action. That method wires both buttons to dismiss the
 * dialog by its id before running the caller's action.
 */
package app.mail.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class DialogFactory {

    /**
     * Resolves the message from a string resource and then delegates, so pressing cancel only
     * dismisses the dialog.
     */
    public static Dialog createDialog(Activity activity, int dialogId,
                                      int titleResId,
                                      int messageResId, int okResId,
                                      int cancelResId, Runnable okAction) {
        String message = activity.getString(messageResId);
        return createDialogWithButtons(activity, dialogId, titleResId, message,
                okResId, cancelResId, okAction, null);
    }

    /**
     * Same as createDialog but takes the message text directly, for text built at run time.
     */
    public static Dialog createDialogWithMessage(Activity activity, int dialogId,
                                                 int titleResId,
                                                 String message, int okResId,
                                                 int cancelResId, Runnable okAction) {
        return createDialogWithButtons(activity, dialogId, titleResId, message,
                okResId, cancelResId, okAction, null);
    }

    /**
     * dialogId must be the id the activity used to show this dialog, since each button calls
     * dismissDialog with it. okAction is always run on the positive button, while cancelAction may
     * be null and is then skipped.
     */
    public static Dialog createDialogWithButtons(final Activity activity, final int dialogId,
                                                 int titleResId,
                                                 String message, int okResId,
                                                 int cancelResId, final Runnable okAction,
                                                 final Runnable cancelAction) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(titleResId);
        alert.setMessage(message);
        alert.setPositiveButton(okResId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                activity.dismissDialog(dialogId);
                okAction.run();
            }
        });
        alert.setNegativeButton(cancelResId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                activity.dismissDialog(dialogId);
                if (cancelAction != null) {
                    cancelAction.run();
                }
            }
        });
        return alert.create();
    }
}
