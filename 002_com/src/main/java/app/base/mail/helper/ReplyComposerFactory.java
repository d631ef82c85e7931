package app.base.mail.helper;

import android.content.res.Resources;

import com.drarezo.mail.Account;
import com.drarezo.mail.R;
import com.melletix.k9.mail.Message;

import app.base.mail.builder.MessageComposer;
import app.mail.core.helper.HtmlConverter;

/**
 * The composer of a reply: the answered message's subject under the reply prefix, the written
 * text as its body, and the answered message named in In-Reply-To (the server quotes it).
 */
public class ReplyComposerFactory {

    private ReplyComposerFactory() {
    }

    public static MessageComposer createReplyComposer(Message original, String content, Account account, Resources resources) {
        String prefix = resources.getString(R.string.mail_reply_prefix);
        String subject = original.getSubject() == null ? "" : original.getSubject();
        if (!subject.regionMatches(true, 0, prefix.trim(), 0, prefix.trim().length())) {
            subject = prefix + subject;
        }
        return new MessageComposer(account)
                .setSubject(subject)
                .setHtml(HtmlConverter.textToHtml(content))
                .setInReplyTo(original.getUid());
    }
}
