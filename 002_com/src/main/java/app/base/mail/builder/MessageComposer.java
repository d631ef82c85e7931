package app.base.mail.builder;

import android.app.PendingIntent;

import com.drarezo.mail.Account;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.internet.MimeHeader;
import com.melletix.k9.mail.internet.MimeMessage;
import com.melletix.k9.mail.internet.TextBody;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.mail.common.MessageReference;

/**
 * Builds the message to send (or keep as a draft) from what was written: its recipients (to, copy, blind copy), subject
 * and html body; a reply or forward also names the message it answers (In-Reply-To) and how.
 */
public class MessageComposer {
    private final Account account;
    private String subject;
    private String html;
    private String inReplyTo;
    private MessageReference reference;
    private List<Address> to = new ArrayList<>();
    private List<Address> cc = new ArrayList<>();
    private List<Address> bcc = new ArrayList<>();
    private MimeHeader.ReplyType replyType;
    private boolean draft;

    public MessageComposer(Account account) {
        this.account = account;
    }

    public MessageComposer setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public MessageComposer setHtml(String html) {
        this.html = html;
        return this;
    }

    public MessageComposer setInReplyTo(String inReplyTo) {
        this.inReplyTo = inReplyTo;
        return this;
    }

    public MessageComposer setReference(MessageReference reference) {
        this.reference = reference;
        return this;
    }

    public MessageComposer setTo(List<Address> to) {
        this.to = to;
        return this;
    }

    public MessageComposer setCc(List<Address> cc) {
        this.cc = cc;
        return this;
    }

    public MessageComposer setBcc(List<Address> bcc) {
        this.bcc = bcc;
        return this;
    }

    public MessageComposer setReplyType(MimeHeader.ReplyType replyType) {
        this.replyType = replyType;
        return this;
    }

    public MessageComposer setDraft(boolean draft) {
        this.draft = draft;
        return this;
    }

    public MessageReference getReference() {
        return reference;
    }

    /** Builds the message and hands it to the callback; a message to send needs a recipient. */
    public void build(BuildCallback callback) {
        try {
            if (!draft && to.isEmpty() && cc.isEmpty() && bcc.isEmpty()) {
                throw new MessagingException("no recipient");
            }
            MimeMessage message = new MimeMessage();
            message.setSubject(subject);
            message.setFrom(new Address(account.getEmail(), account.getName()));
            message.setRecipients(MimeMessage.RecipientType.TO, to.toArray(new Address[0]));
            message.setRecipients(MimeMessage.RecipientType.CC, cc.toArray(new Address[0]));
            message.setRecipients(MimeMessage.RecipientType.BCC, bcc.toArray(new Address[0]));
            message.setSentDate(new Date());
            if (inReplyTo != null) {
                message.setHeader("In-Reply-To", inReplyTo);
            }
            if (replyType != null) {
                message.setHeader("Reply_Type", replyType.toString());
            }
            message.setBody(new TextBody(html));
            message.setHeader("Content-Type", "text/html; charset=utf-8");
            message.setServerExtra(html);
            callback.onMessageBuildSuccess(message, false);
        } catch (MessagingException e) {
            callback.onMessageBuildException(e);
        }
    }

    public interface BuildCallback {
        void onMessageBuildSuccess(MimeMessage message, boolean previousDraftDeleted);

        void onMessageBuildCancel();

        void onMessageBuildException(MessagingException me);

        void onMessageBuildReturnPendingIntent(PendingIntent pendingIntent, int requestCode);
    }
}
