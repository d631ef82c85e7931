package app.mail.view;

import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.Part;
import com.drarezo.mail.mailstore.CryptoResultAnnotation;

import java.util.ArrayList;
import java.util.List;

/** What a shown message holds for its screen: its content and attachments. */
public class MessageViewResult {
    public final List<AttachmentInfo> attachments;
    public Message message;
    public boolean isMessageIncomplete;
    public Part rootPart;
    public String content;
    public CryptoResultAnnotation cryptoResultAnnotation;
    public AttachmentUriResolver uriResolver;
    public String extraText;
    public List<AttachmentInfo> extraAttachments;
    /** The attachments that the body shows in place (they have a Content-ID); set by prepare. */
    public List<AttachmentInfo> inlineAttachments;

    public MessageViewResult(List<AttachmentInfo> attachments) {
        this.attachments = attachments;
    }

    public static MessageViewResult create(Message message, boolean isMessageIncomplete, Part rootPart,
            String content, List<AttachmentInfo> attachments, CryptoResultAnnotation cryptoResultAnnotation,
            AttachmentUriResolver uriResolver, String extraText, List<AttachmentInfo> extraAttachments) {
        MessageViewResult result = new MessageViewResult(attachments);
        result.message = message;
        result.isMessageIncomplete = isMessageIncomplete;
        result.rootPart = rootPart;
        result.content = content;
        result.cryptoResultAnnotation = cryptoResultAnnotation;
        result.uriResolver = uriResolver;
        result.extraText = extraText;
        result.extraAttachments = extraAttachments;
        return result;
    }

    /** Picks out the inline attachments, once. */
    public void prepare() {
        if (inlineAttachments != null) {
            return;
        }
        inlineAttachments = new ArrayList<>();
        if (attachments != null) {
            for (AttachmentInfo attachment : attachments) {
                if (attachment.part != null && attachment.part.getContentId() != null) {
                    inlineAttachments.add(attachment);
                }
            }
        }
    }
}
