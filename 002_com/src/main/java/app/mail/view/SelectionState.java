package app.mail.view;

import com.melletix.k9.mail.internet.MimeMessage;

/**
 * A message as the device keeps it: under a row key of the local store, with the envelope, flags
 * and preview text that the lists show.
 */
public class SelectionState extends MimeMessage {
    private long key;
    private String preview;

    public SelectionState(String uid) {
        setUid(uid);
    }

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }
}
