package mail.util;

import com.melletix.k9.mail.Body;
import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.internet.MimeMultipart;

import java.util.List;

/**
 * Walks a message's part tree.
 */
public class MessageParts {
    private MessageParts() {
    }

    /**
     * The part that carries the message's content: the message itself, or the first part of a
     * multipart/mixed body when that is signed or encrypted. Every part of the tree, depth first,
     * is added to outputParts.
     */
    public static Part findPrimaryPart(Part message, List<Part> outputParts) {
        collect(message, outputParts);
        Body body = message.getBody();
        if (message.isMimeType("multipart/mixed") && body instanceof MimeMultipart
                && ((MimeMultipart) body).getCount() > 0) {
            Part first = ((MimeMultipart) body).getBodyPart(0);
            if (first.isMimeType("multipart/signed") || first.isMimeType("multipart/encrypted")) {
                return first;
            }
        }
        return message;
    }

    private static void collect(Part part, List<Part> outputParts) {
        outputParts.add(part);
        if (part.getBody() instanceof MimeMultipart) {
            for (Part child : ((MimeMultipart) part.getBody()).getBodyParts()) {
                collect(child, outputParts);
            }
        }
    }
}
