package app.mail.view;

import android.net.Uri;

import java.util.Map;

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
}
