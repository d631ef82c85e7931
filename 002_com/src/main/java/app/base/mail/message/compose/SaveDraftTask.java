package app.base.mail.message.compose;

import android.content.Context;
import android.os.Handler;

import com.drarezo.mail.Account;
import com.drarezo.mail.activity.MessageViewActivity;
import com.melletix.k9.mail.internet.MimeMessage;

import app.base.mail.helper.PreferencesProvider;
import mail.util.manager.MailManager;

/**
 * Keeps a composed message in the drafts folder (replacing the draft of draftId), on the server
 * too when saveRemotely; the handler gets MSG_SAVED_DRAFT with the new draft's id.
 */
public class SaveDraftTask {
    private final Context context;
    private final Account account;
    private final Handler handler;
    private final MimeMessage message;
    private final long draftId;
    private final boolean saveRemotely;

    public SaveDraftTask(Context context, Account account, PreferencesProvider preferences, Handler handler,
                         MimeMessage message, long draftId, boolean saveRemotely) {
        this.context = context;
        this.account = account;
        this.handler = handler;
        this.message = message;
        this.draftId = draftId;
        this.saveRemotely = saveRemotely;
    }

    public void execute() {
        MailManager.getInstance(context).saveDraft(account, message, draftId, saveRemotely,
                id -> handler.obtainMessage(MessageViewActivity.MSG_SAVED_DRAFT, id).sendToTarget());
    }
}
