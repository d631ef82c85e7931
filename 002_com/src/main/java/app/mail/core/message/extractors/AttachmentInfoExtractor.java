package app.mail.core.message.extractors;

import android.util.Log;

import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.internet.MimeUtility;

import java.util.ArrayList;
import java.util.List;

import app.mail.core.helper.AttachmentStore;
import app.mail.view.AttachmentInfo;

/**
 * Describes a message's attachment parts: name, size and type from their headers, and the file
 * the attachment store keeps their content in.
 */
public class AttachmentInfoExtractor {

    private static AttachmentInfoExtractor instance;

    private final AttachmentStore attachmentStore;

    AttachmentInfoExtractor(AttachmentStore attachmentStore) {
        this.attachmentStore = attachmentStore;
    }

    public static synchronized AttachmentInfoExtractor getInstance() {
        if (instance == null) {
            instance = new AttachmentInfoExtractor(AttachmentStore.getInstance());
        }
        return instance;
    }

    public List<AttachmentInfo> extractAttachmentInfos(List<Part> attachmentParts) {
        List<AttachmentInfo> infos = new ArrayList<>();
        for (Part part : attachmentParts) {
            infos.add(extractAttachmentInfo(part));
        }
        return infos;
    }

    private AttachmentInfo extractAttachmentInfo(Part part) {
        String disposition = part.getDisposition();
        String name = disposition == null ? null : MimeUtility.getHeaderParameter(disposition, "filename");
        if (name == null && part.getContentType() != null) {
            name = MimeUtility.getHeaderParameter(part.getContentType(), "name");
        }
        long size = -1;
        String sizeParam = disposition == null ? null : MimeUtility.getHeaderParameter(disposition, "size");
        if (sizeParam != null) {
            try {
                size = Long.parseLong(sizeParam);
            } catch (NumberFormatException e) {
                Log.w("MailSDK", "Bad attachment size " + sizeParam);
            }
        }
        boolean available;
        try {
            available = attachmentStore.save(part);
        } catch (Exception e) {
            Log.e("MailSDK", "Couldn't store attachment " + name, e);
            available = false;
        }
        if (available && size < 0) {
            size = attachmentStore.getFile(part).length();
        }
        return new AttachmentInfo(attachmentStore.getUri(part), name == null ? "" : name, size,
                part.getMimeType(), available, part);
    }
}
