package app.base.mail.event;

import app.mail.view.AttachmentInfo;

/** An attachment's content has been saved on the device. */
public class AttachmentDownloadedEvent {
    private final AttachmentInfo attachment;

    public AttachmentDownloadedEvent(AttachmentInfo attachment) {
        this.attachment = attachment;
    }

    public AttachmentInfo getAttachment() {
        return attachment;
    }
}
