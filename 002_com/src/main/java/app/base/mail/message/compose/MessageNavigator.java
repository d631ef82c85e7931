package app.base.mail.message.compose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.drarezo.mail.Account;

import app.mail.common.MessageReference;

/**
 * Opens the mail composer (the activity of action "<package>.MessageCompose") to write a new
 * message, reply to or forward a message, or go on with a draft.
 */
public class MessageNavigator {
    public static final String ACTION_SUFFIX = ".MessageCompose";
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_MESSAGE_REFERENCE = "message_reference";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_DECRYPTION_RESULT = "decryption_result";
    /** A new message's recipients: a JSON list of Address (as MailUtil.sendMail hands them on). */
    public static final String EXTRA_ADDRESSES = "addresses";
    public static final String ACTION_COMPOSE = "compose";
    public static final String ACTION_REPLY = "reply";
    public static final String ACTION_REPLY_ALL = "reply_all";
    public static final String ACTION_FORWARD = "forward";
    public static final String ACTION_EDIT_DRAFT = "edit_draft";

    private MessageNavigator() {
    }

    private static Intent intent(Context context, String action) {
        Intent intent = new Intent(context.getPackageName() + ACTION_SUFFIX).setPackage(context.getPackageName());
        intent.putExtra(EXTRA_ACTION, action);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void openCompose(Context context, Account account) {
        context.startActivity(intent(context, ACTION_COMPOSE).putExtra(EXTRA_ACCOUNT, account.getUuid()));
    }

    public static void openCompose(Context context, Account account, String addresses) {
        context.startActivity(intent(context, ACTION_COMPOSE).putExtra(EXTRA_ACCOUNT, account.getUuid())
                .putExtra(EXTRA_ADDRESSES, addresses));
    }

    public static void openDraft(Context context, MessageReference messageReference) {
        context.startActivity(intent(context, ACTION_EDIT_DRAFT)
                .putExtra(EXTRA_MESSAGE_REFERENCE, messageReference.serialize()));
    }

    public static Intent createReplyIntent(Context context, MessageReference messageReference, boolean replyAll,
                                           Parcelable decryptionResult) {
        return intent(context, replyAll ? ACTION_REPLY_ALL : ACTION_REPLY)
                .putExtra(EXTRA_MESSAGE_REFERENCE, messageReference.serialize())
                .putExtra(EXTRA_DECRYPTION_RESULT, decryptionResult);
    }

    public static void startReply(Context context, MessageReference messageReference, boolean replyAll,
                                  Parcelable decryptionResult) {
        context.startActivity(createReplyIntent(context, messageReference, replyAll, decryptionResult));
    }

    public static void startForward(Context context, MessageReference messageReference, Parcelable decryptionResult) {
        context.startActivity(intent(context, ACTION_FORWARD)
                .putExtra(EXTRA_MESSAGE_REFERENCE, messageReference.serialize())
                .putExtra(EXTRA_DECRYPTION_RESULT, decryptionResult));
    }
}
