package app.base.mail.controller;

import android.content.Context;

import com.drarezo.mail.Account;
import com.melletix.k9.mail.internet.MimeMessage;

import app.base.mail.helper.PreferencesProvider;
import app.mail.common.MessageReference;
import mail.util.manager.MailManager;

/**
 * Sends a composed message in the background; the mail listeners hear it start, succeed or fail.
 * A sent draft (draftId) is removed from the drafts.
 */
public class SendMailTask {
    private final Context context;
    private final Account account;
    private final MimeMessage message;
    private final Long draftId;
    private final MessageReference messageReference;

    public SendMailTask(Context context, Account account, PreferencesProvider preferences, MimeMessage message,
                        Long draftId, MessageReference messageReference) {
        this.context = context;
        this.account = account;
        this.message = message;
        this.draftId = draftId;
        this.messageReference = messageReference;
    }

    public void execute() {
        MailManager.getInstance(context).sendMessage(account, message, draftId == null ? -1 : draftId);
    }
}
