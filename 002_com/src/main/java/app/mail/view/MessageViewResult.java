package app.mail.view;

import java.util.List;

/** What a shown message holds for its screen: its attachments. */
public class MessageViewResult {
    public final List<AttachmentInfo> attachments;

    public MessageViewResult(List<AttachmentInfo> attachments) {
        this.attachments = attachments;
    }
}
