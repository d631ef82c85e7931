package app.mail.core.view;

import android.net.Uri;

/** An attachment as a list shows it: where its content is, its name and size, and whether the content is here yet. */
public interface Attachment {
    Uri getUri();

    String getFileName();

    long getSize();

    boolean isContentAvailable();
}
