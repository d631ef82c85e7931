/*
 * Callbacks for saving an attachment, saving it to a user-chosen directory, or viewing it.
 */
package mail.attachment.callback;

import app.mail.view.AttachmentInfo;

public interface AttachmentActionListener {
    void onSaveAttachment(AttachmentInfo attachmentInfo);

    void onSaveAttachmentToUserProvidedDirectory(AttachmentInfo attachmentInfo);

    void onViewAttachment(AttachmentInfo attachmentInfo);

}
