package app.base.mail.event;

/** How far an attachment's download has come: bytes saved so far, by the attachment's id. */
public class AttachmentProgressEvent {
    private final String uid;
    private final long progress;

    public AttachmentProgressEvent(String uid, long progress) {
        this.uid = uid;
        this.progress = progress;
    }

    public String getUid() {
        return uid;
    }

    public long getProgress() {
        return progress;
    }
}
