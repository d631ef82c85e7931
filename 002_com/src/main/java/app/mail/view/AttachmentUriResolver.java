package app.mail.view;

import android.net.Uri;

import com.melletix.k9.mail.Body;
import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.internet.MimeMultipart;

import java.util.HashMap;
import java.util.Map;

import app.mail.core.helper.AttachmentStore;

/**
 * Resolves the content ids of a message's inline parts ("cid:" links in its HTML body) to the
 * URIs the attachments are served from.
 */
public class AttachmentUriResolver {
    public final Map<String, Uri> contentIdToUri;

    public AttachmentUriResolver(Map<String, Uri> contentIdToUri) {
        this.contentIdToUri = contentIdToUri;
    }

    /** The URI for a content id; null when none matches. */
    public Uri getUriForContentId(String contentId) {
        return contentIdToUri.get(contentId);
    }

    /** Maps the content id of every part under the root to the file its content is kept in. */
    public static AttachmentUriResolver fromPart(Part part) {
        Map<String, Uri> contentIdToUri = new HashMap<>();
        collectContentIds(part, contentIdToUri);
        return new AttachmentUriResolver(contentIdToUri);
    }

    private static void collectContentIds(Part part, Map<String, Uri> contentIdToUri) {
        Body body = part.getBody();
        if (body instanceof MimeMultipart) {
            for (Part child : ((MimeMultipart) body).getBodyParts()) {
                collectContentIds(child, contentIdToUri);
            }
        } else if (part.getContentId() != null) {
            contentIdToUri.put(part.getContentId(), AttachmentStore.getInstance().getUri(part));
        }
    }
}
