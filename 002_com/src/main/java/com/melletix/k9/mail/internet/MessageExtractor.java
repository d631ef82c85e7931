package com.melletix.k9.mail.internet;

import com.melletix.k9.mail.Body;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Part;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Splits a message into the parts that are shown (text, html) and its attachments.
 */
public class MessageExtractor {
    private MessageExtractor() {
    }

    public static String getTextFromPart(Part part) {
        if (part == null || part.getBody() == null) {
            return null;
        }
        Body body = part.getBody();
        if (body instanceof TextBody) {
            return ((TextBody) body).getText();
        }
        try (InputStream in = body.getInputStream()) {
            if (in == null) {
                return null;
            }
            String charset = MimeUtility.getHeaderParameter(part.getContentType(), "charset");
            Charset cs = StandardCharsets.UTF_8;
            try {
                if (charset != null && Charset.isSupported(charset)) {
                    cs = Charset.forName(charset);
                }
            } catch (IllegalArgumentException e) {
                // keep UTF-8
            }
            return IOUtils.toString(in, cs);
        } catch (IOException | MessagingException e) {
            return null;
        }
    }

    /**
     * @param outputViewableParts receives the shown parts; may be null when only attachments are wanted
     * @param outputNonViewableParts receives the attachments
     */
    public static void findViewablesAndAttachments(Part part, List<Viewable> outputViewableParts,
                                                   List<Part> outputNonViewableParts) throws MessagingException {
        Body body = part.getBody();
        if (body instanceof MimeMultipart) {
            MimeMultipart multipart = (MimeMultipart) body;
            if (outputViewableParts != null && part.isMimeType("multipart/alternative")) {
                List<Viewable> text = new ArrayList<>();
                List<Viewable> html = new ArrayList<>();
                for (Part child : multipart.getBodyParts()) {
                    if (isViewableText(child, "text/plain")) {
                        text.add(new Viewable.Text(child));
                    } else if (isViewableText(child, "text/html")) {
                        html.add(new Viewable.Html(child));
                    } else {
                        findViewablesAndAttachments(child, outputViewableParts, outputNonViewableParts);
                    }
                }
                if (!text.isEmpty() || !html.isEmpty()) {
                    outputViewableParts.add(new Viewable.Alternative(text, html));
                }
            } else {
                for (Part child : multipart.getBodyParts()) {
                    findViewablesAndAttachments(child, outputViewableParts, outputNonViewableParts);
                }
            }
        } else if (body instanceof Message && !isAttachment(part)) {
            Message message = (Message) body;
            if (outputViewableParts != null) {
                outputViewableParts.add(new Viewable.MessageHeader(part, message));
            }
            findViewablesAndAttachments(message, outputViewableParts, outputNonViewableParts);
        } else if (isViewableText(part, "text/plain")) {
            if (outputViewableParts != null) {
                outputViewableParts.add(new Viewable.Text(part));
            }
        } else if (isViewableText(part, "text/html")) {
            if (outputViewableParts != null) {
                outputViewableParts.add(new Viewable.Html(part));
            }
        } else if (body != null || part.getServerExtra() != null) {
            outputNonViewableParts.add(part);
        }
    }

    public static boolean hasMissingParts(Part part) {
        Body body = part.getBody();
        if (body == null) {
            return true;
        }
        if (body instanceof MimeMultipart) {
            for (Part child : ((MimeMultipart) body).getBodyParts()) {
                if (hasMissingParts(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isViewableText(Part part, String mimeType) {
        return part.isMimeType(mimeType) && !isAttachment(part);
    }

    private static boolean isAttachment(Part part) {
        String disposition = part.getDisposition();
        return disposition != null && disposition.trim().toLowerCase(Locale.US).startsWith("attachment");
    }
}
