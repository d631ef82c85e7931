package app.mail.view;

import android.net.Uri;

import com.melletix.k9.mail.Part;

import app.mail.core.view.Attachment;

/**
 * An attachment of a shown message: where its content is read from, its name and size, and
 * whether the content is on the device yet.
 */
public class AttachmentInfo implements Attachment {
    public final Uri uri;
    public final String fileName;
    public final long size;
    public final String mimeType;
    public final boolean isContentAvailable;
    public final Part part;
    /** Whether the content has been saved on the device. */
    public boolean downloaded;

    public AttachmentInfo(Uri uri, String fileName, long size, String mimeType, boolean isContentAvailable, Part part) {
        this.uri = uri;
        this.fileName = fileName;
        this.size = size;
        this.mimeType = mimeType;
        this.isContentAvailable = isContentAvailable;
        this.part = part;
        this.downloaded = isContentAvailable;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public Uri getUri() {
        return uri;
    }

    public String getFileName() {
        return fileName;
    }

    public long getSize() {
        return size;
    }

    public boolean isContentAvailable() {
        return isContentAvailable;
    }
}
