package app.mail.core.helper;

import android.net.Uri;

import com.melletix.k9.mail.Body;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Part;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import mail.util.ContextHolder;

import org.apache.commons.io.IOUtils;

/**
 * Where the content of a message's attachments is kept on the device: one file a part, in the
 * cache directory, named after the part's content id or its server id.
 */
public class AttachmentStore {

    private static AttachmentStore instance;

    public static synchronized AttachmentStore getInstance() {
        if (instance == null) {
            instance = new AttachmentStore();
        }
        return instance;
    }

    public File getFile(Part part) {
        String key = part.getContentId();
        if (key == null) {
            key = part.getServerExtra();
        }
        if (key == null) {
            key = Integer.toHexString(System.identityHashCode(part));
        }
        File dir = new File(ContextHolder.getContext().getCacheDir(), "attachments");
        dir.mkdirs();
        return new File(dir, key.replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    public Uri getUri(Part part) {
        return Uri.fromFile(getFile(part));
    }

    /** Writes the part's content (decoded, as the file was) to its file; false when it has none yet. */
    public boolean save(Part part) throws IOException, MessagingException {
        Body body = part.getBody();
        InputStream in = body == null ? null : body.getInputStream();
        if (in == null) {
            return false;
        }
        try (InputStream content = in; OutputStream out = new FileOutputStream(getFile(part))) {
            IOUtils.copy(content, out);
        }
        return true;
    }
}
