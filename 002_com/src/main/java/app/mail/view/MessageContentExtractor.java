/*
 * Turns a message's viewable MIME parts into an HTML rendering, a plain-text rendering and a list
 * of attachment infos for a MessageViewResult. parseMessage picks the part to render, falling back
 * to the whole message when CryptoAnnotationLookup finds no crypto root. extractContent then
 * gathers viewables and attachments through MessageExtractor, and buildContent walks the
 * viewables. Each textual part goes to both buildPlainText, which in fact emits HTML, and
 * buildHtmlBody, which emits plain text, with a hasContent flag passed down to decide whether a
 * part gets a file-name divider.
 */
package app.mail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.internet.MessageExtractor;
import com.melletix.k9.mail.internet.MimeUtility;
import com.melletix.k9.mail.internet.Viewable;
import com.melletix.k9.mail.internet.Viewable.Alternative;
import com.melletix.k9.mail.internet.Viewable.Html;
import com.melletix.k9.mail.internet.Viewable.MessageHeader;
import com.melletix.k9.mail.internet.Viewable.Textual;
import com.drarezo.mail.R;
import com.drarezo.mail.mailstore.CryptoResultAnnotation;

import mail.util.ContextHolder;
import mail.crypto.annotation.CryptoAnnotationLookup;
import mail.crypto.annotation.CryptoAnnotationStore;
import app.mail.core.helper.AttachmentStore;
import app.mail.core.helper.HtmlConverter;
import app.mail.core.message.extractors.AttachmentInfoExtractor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MessageContentExtractor {
    /**
     * Source of the dashes after an attachment file name: appendTextAttachmentSeparator takes a
     * prefix of it, or writes it whole when the name is empty.
     */
    public static final String SEPARATOR =
            "------------------------------------------------------------------------";

    /**
     * These three widths size a plain-text divider line: DECORATION_WIDTH equals the six
     * characters of HEADER_PREFIX, and MARGIN is subtracted alongside it, matching the
     * one-character SPACE_SEPARATOR written after the name.
     */
    public static final int MAX_LINE_WIDTH = 72;
    public static final int DECORATION_WIDTH = 6;
    public static final int MARGIN = 1;  // Margin on the right side

    public static final String HEADER_PREFIX = "----- ";
    public static final String SPACE_SEPARATOR = " ";

    /**
     * Used only to look up header labels and the no-subject text.
     */
    public final Context context;
    public final AttachmentInfoExtractor attachmentManager;
    public final AttachmentStore attachmentStore;


    /**
     * Takes its collaborators directly so tests can supply their own; create() wires up the shared
     * instances.
     */
    @VisibleForTesting
    public MessageContentExtractor(Context context, AttachmentInfoExtractor attachmentManager,
            AttachmentStore attachmentStore) {
        this.context = context;
        this.attachmentManager = attachmentManager;
        this.attachmentStore = attachmentStore;
    }

    /**
     * Appends an HTML paragraph with the part's file name when a separator is needed.
     */
    private void appendHtmlAttachmentHeader(StringBuilder sb, Part part, boolean hasContent) {
        // Only parts after the first get a header; an empty file name still writes the bordered
        // paragraph, just with no text in it.
        if (hasContent) {
            String attachmentName = getAttachmentFilename(part);

            sb.append("<p style=\"margin-top: 2.5em; margin-bottom: 1em; border-bottom: 1px solid #000\">");
            sb.append(TextUtils.htmlEncode(attachmentName));
            sb.append("</p>");
        }
    }

    /**
     * Writes From, To, Cc, sent date and subject as rows of a borderless table, in that order.
     * Address rows are skipped when null or empty and the date row when null, but the subject row
     * is always written, using the no-subject text for a null subject.
     */
    private void appendHtmlHeaders(StringBuilder sb, Message message) throws MessagingException {
        sb.append("<table style=\"border: 0\">");

        Address[] from = message.getFrom();
        if (from != null && from.length > 0) {
            appendHtmlHeaderRow(sb, context.getString(R.string.message_compose_quote_header_from), Address.toString(from));
        }

        Address[] to = message.getRecipients(Message.RecipientType.TO);
        if (to != null && to.length > 0) {
            appendHtmlHeaderRow(sb, context.getString(R.string.message_compose_quote_header_to), Address.toString(to));
        }

        Address[] cc = message.getRecipients(Message.RecipientType.CC);
        if (cc != null && cc.length > 0) {
            appendHtmlHeaderRow(sb, context.getString(R.string.message_compose_quote_header_cc), Address.toString(cc));
        }

        Date sentDate = message.getSentDate();
        if (sentDate != null) {
            appendHtmlHeaderRow(sb, context.getString(R.string.message_compose_quote_header_send_date), sentDate.toString());
        }

        String subject = message.getSubject();
        appendHtmlHeaderRow(sb, context.getString(R.string.message_compose_quote_header_subject),
                subject == null ? context.getString(R.string.general_no_subject) : subject);

        sb.append("</table>");
    }

    /**
     * Plain-text twin of appendHtmlHeaders: the same fields in the same order, each as label,
     * space, value and CRLF, with an extra CRLF after the subject to leave a blank line.
     */
    private void appendTextHeaders(StringBuilder sb, Message message) throws MessagingException {
        Address[] from = message.getFrom();
        if (from != null && from.length > 0) {
            sb.append(context.getString(R.string.message_compose_quote_header_from));
            sb.append(' ');
            sb.append(Address.toString(from));
            sb.append("\r\n");
        }

        Address[] to = message.getRecipients(Message.RecipientType.TO);
        if (to != null && to.length > 0) {
            sb.append(context.getString(R.string.message_compose_quote_header_to));
            sb.append(' ');
            sb.append(Address.toString(to));
            sb.append("\r\n");
        }

        Address[] cc = message.getRecipients(Message.RecipientType.CC);
        if (cc != null && cc.length > 0) {
            sb.append(context.getString(R.string.message_compose_quote_header_cc));
            sb.append(' ');
            sb.append(Address.toString(cc));
            sb.append("\r\n");
        }

        Date sentDate = message.getSentDate();
        if (sentDate != null) {
            sb.append(context.getString(R.string.message_compose_quote_header_send_date));
            sb.append(' ');
            sb.append(sentDate.toString());
            sb.append("\r\n");
        }

        String subject = message.getSubject();
        sb.append(context.getString(R.string.message_compose_quote_header_subject));
        sb.append(' ');
        if (subject == null) {
            sb.append(context.getString(R.string.general_no_subject));
        } else {
            sb.append(subject);
        }
        sb.append("\r\n\r\n");
    }

    /**
     * The label is appended as given, with no encoding; only the value is HTML-encoded.
     */
    public static void appendHtmlHeaderRow(StringBuilder sb, String key, String value) {
        sb.append("<tr><th style=\"text-align: left; vertical-align: top;\">");
        sb.append(key);
        sb.append("</th>");

        sb.append("<td>");
        sb.append(value == null ? null : TextUtils.htmlEncode(value));
        sb.append("</td></tr>");
    }

    /**
     * Writes a divider before every part but the first: a blank line, then a 72-character line
     * made of prefix, file name, space and dashes, then another blank line. For "a.pdf" the dash
     * count is 72 - 6 - 5 - 1 = 60, and 6 + 5 + 1 + 60 = 72.
     */
    private void appendTextAttachmentSeparator(StringBuilder sb, Part part, boolean hasContent) {
        if (hasContent) {
            String filename = getAttachmentFilename(part);

            sb.append("\r\n\r\n");
            int length = filename.length();
            if (length > 0) {
                // Names over 65 characters are cut to 62 plus "...", so the dash count 72 - 6 - 65
                // - 1 is zero at worst and substring stays in range.
                if (length > MAX_LINE_WIDTH - DECORATION_WIDTH - MARGIN) {
                    filename = filename.substring(0, MAX_LINE_WIDTH - DECORATION_WIDTH - MARGIN - 3) + "...";
                }

                sb.append(HEADER_PREFIX).append(filename).append(SPACE_SEPARATOR)
                        .append(SEPARATOR.substring(0, MAX_LINE_WIDTH - DECORATION_WIDTH - filename.length() - MARGIN));
            } else {
                sb.append(SEPARATOR);
            }
            sb.append("\r\n\r\n");
        }
    }

    /**
     * Produces the HTML rendering, whatever its name says. A textual part gets the HTML file-name
     * header when hasContent is set. Plain text is converted with textToHtml, while other textual
     * parts, such as HTML, are appended unchanged. An Alternative uses its HTML children when it
     * has any, otherwise its text ones.
     */
    private StringBuilder buildPlainText(Viewable viewable, boolean hasContent) {
        StringBuilder content = new StringBuilder();

        if (viewable instanceof Textual) {
            Part part = ((Textual) viewable).getPart();
            appendHtmlAttachmentHeader(content, part, hasContent);

            String text = MessageExtractor.getTextFromPart(part);
            // A part with no extractable text keeps its header and adds an empty body.
            if (text == null) {
                text = "";
            } else if (viewable instanceof Viewable.Text) {
                text = HtmlConverter.textToHtml(text);
            }

            content.append(text);
        } else if (viewable instanceof Alternative) {
            Alternative alternative = (Alternative) viewable;
            List<Viewable> alternativeParts = (alternative.getHtml().isEmpty()) ?
                    alternative.getText() : alternative.getHtml();

            for (Viewable alternativePart : alternativeParts) {
                content.append(buildPlainText(alternativePart, hasContent));
                // Every child after the first counts as following content, so it gets its own
                // header even when the caller passed false.
                hasContent = true;
            }
        }

        return content;
    }

    /**
     * Mirror of buildPlainText that produces the plain-text rendering: the text divider goes
     * first, HTML is flattened with htmlToText, and an Alternative prefers its text children,
     * using the HTML ones only when there are no text ones.
     */
    private StringBuilder buildHtmlBody(Viewable viewable, boolean hasContent) {
        StringBuilder content = new StringBuilder();

        if (viewable instanceof Textual) {
            Part part = ((Textual) viewable).getPart();
            appendTextAttachmentSeparator(content, part, hasContent);

            String text = MessageExtractor.getTextFromPart(part);
            if (text == null) {
                text = "";
            } else if (viewable instanceof Html) {
                text = HtmlConverter.htmlToText(text);
            }

            content.append(text);
        } else if (viewable instanceof Alternative) {
            Alternative alternative = (Alternative) viewable;
            List<Viewable> alternativeParts = (alternative.getText().isEmpty()) ?
                    alternative.getHtml() : alternative.getText();

            for (Viewable alternativePart : alternativeParts) {
                content.append(buildHtmlBody(alternativePart, hasContent));
                hasContent = true;
            }
        }

        return content;
    }

    /**
     * Collects viewables and attachment parts from the given parts in order, and appends their
     * AttachmentInfo entries to the caller's list, which acts as a second output. The viewables
     * are then rendered by buildContent.
     */
    private ExtractedContent extractContent(List<Part> parts,
                                            List<AttachmentInfo> attachmentInfos) throws MessagingException {
        List<Viewable> viewables = new ArrayList<>();
        List<Part> attachments = new ArrayList<>();

        for (Part part : parts) {
            MessageExtractor.findViewablesAndAttachments(part, viewables, attachments);
        }

        attachmentInfos.addAll(attachmentManager.extractAttachmentInfos(attachments));

        return buildContent(viewables);
    }

    public static MessageContentExtractor create() {
        Context context = ContextHolder.getContext();
        AttachmentInfoExtractor attachmentManager = AttachmentInfoExtractor.getInstance();
        AttachmentStore attachmentHelper = AttachmentStore.getInstance();

        return new MessageContentExtractor(context, attachmentManager, attachmentHelper);
    }

    /**
     * Reads the filename parameter of the disposition value; returns the empty string, never null,
     * when there is no disposition or no such parameter.
     */
    public static String getAttachmentFilename(Part part) {
        String disposition = part.getDisposition();
        String name = "";

        if (disposition != null) {
            String s = MimeUtility.getHeaderParameter(disposition, "filename");
            if (s != null) {
                name = s;
            }
        }

        return name;
    }

    /**
     * Runs on a background thread. With a crypto root, only that part feeds the main body and
     * attachment list, and the remaining parts from the lookup are rendered into a separate text
     * and attachment list. Without a root, the whole message is rendered, the separate text stays
     * null and its list stays empty.
     */
    @WorkerThread
    public MessageViewResult parseMessage(Message message, @Nullable CryptoAnnotationStore cryptoAnnotationStore) throws MessagingException {
        Part cryptoRoot;
        CryptoResultAnnotation cryptoResultAnnotation;
        List<Part> otherParts;
        CryptoAnnotationLookup.LookupResult rootPartResult = CryptoAnnotationLookup.getLookupResult(message, cryptoAnnotationStore);
        if (rootPartResult != null) {
            cryptoRoot = rootPartResult.part;
            cryptoResultAnnotation = rootPartResult.annotation;
            otherParts = rootPartResult.parts;
        } else {
            // Annotations that led to no root are only logged; rendering carries on with the whole
            // message.
            if (cryptoAnnotationStore != null && !cryptoAnnotationStore.isEmpty()) {
                Log.e("MailSDK", "Got message annotations but no crypto root part!");
            }

            cryptoRoot = message;
            cryptoResultAnnotation = null;
            otherParts = null;
        }

        List<AttachmentInfo> attachments = new ArrayList<>();
        ExtractedContent messageData = extractContent(Collections.singletonList(cryptoRoot), attachments);

        String text = null;

        List<AttachmentInfo> otherAttachments = new ArrayList<>();

        if (otherParts != null) {
            ExtractedContent alternateMessageData = extractContent(otherParts, otherAttachments);
            // htmlText holds the plain-text rendering built by buildHtmlBody; the other rendering
            // of these parts is discarded.
            text = alternateMessageData.htmlText;
        }

        AttachmentUriResolver attachmentCallback = AttachmentUriResolver.fromPart(cryptoRoot);

        // Either a missing full-download flag or missing parts reported by MessageExtractor is
        // enough to mark the message partial.
        boolean isPartialMessage = !message.isSet(Flag.X_DOWNLOADED_FULL) || MessageExtractor.hasMissingParts(message);

        // messageData.plainText carries the wrapped HTML rendering, as buildContent sets it up.
        MessageViewResult messageViewResult = MessageViewResult.create(
                message,
                isPartialMessage,
                cryptoRoot,
                messageData.plainText,
                attachments,
                cryptoResultAnnotation,
                attachmentCallback,
                text,
                otherAttachments);
        return messageViewResult;
    }

    /**
     * Renders all viewables into both outputs in one pass. multipleParts starts false so the first
     * part gets no divider, and it is set after each textual or alternative part so later ones get
     * one. An embedded message header writes its divider and header block into both outputs, with
     * the plain-text lines going into html and the HTML table into text.
     */
    @VisibleForTesting
    public ExtractedContent buildContent(List<Viewable> viewables) throws MessagingException {
        try {
            StringBuilder html = new StringBuilder();
            StringBuilder text = new StringBuilder();

            boolean multipleParts = false;
            for (Viewable viewable : viewables) {
                if (viewable instanceof Textual) {
                    html.append(buildHtmlBody(viewable, multipleParts));
                    text.append(buildPlainText(viewable, multipleParts));
                    multipleParts = true;
                } else if (viewable instanceof MessageHeader) {
                    MessageHeader messageHeader = (MessageHeader) viewable;
                    Part containerPart = messageHeader.getContainerPart();
                    Message innerMessage = messageHeader.getMessage();

                    appendTextAttachmentSeparator(html, containerPart, multipleParts);
                    appendTextHeaders(html, innerMessage);
                    appendHtmlAttachmentHeader(text, containerPart, multipleParts);
                    appendHtmlHeaders(text, innerMessage);
                    // The part right after an embedded message header gets no separator
                    multipleParts = false;
                } else if (viewable instanceof Alternative) {
                    Alternative alternative = (Alternative) viewable;

                    // htmlSection feeds buildHtmlBody and so prefers text children, while
                    // textSection feeds buildPlainText and prefers HTML ones; each falls back to
                    // the other list when its own is empty.
                    List<Viewable> htmlSection = (alternative.getText().isEmpty()) ?
                            alternative.getHtml() : alternative.getText();
                    List<Viewable> textSection = (alternative.getHtml().isEmpty()) ?
                            alternative.getText() : alternative.getHtml();

                    // Each section restarts from the outer flag, so its first child gets a divider
                    // only if something came before the Alternative.
                    boolean partSeparatorNeeded = multipleParts;
                    for (Viewable htmlViewable : htmlSection) {
                        html.append(buildHtmlBody(htmlViewable, partSeparatorNeeded));
                        partSeparatorNeeded = true;
                    }

                    partSeparatorNeeded = multipleParts;
                    for (Viewable textViewable : textSection) {
                        text.append(buildPlainText(textViewable, partSeparatorNeeded));
                        partSeparatorNeeded = true;
                    }
                    multipleParts = true;
                }
            }

            // Only the HTML output is wrapped; the plain-text output is returned as built.
            String finalText = HtmlConverter.wrapMessageContent(text);

            return new ExtractedContent(html.toString(), finalText);
        } catch (Exception e) {
            throw new MessagingException("Couldn't extract viewable parts", e);
        }
    }

    /**
     * The constructor takes htmlText first. buildContent passes its plain-text builder there and
     * the wrapped HTML as plainText, so plainText ends up holding HTML and htmlText holds plain
     * text.
     */
    @VisibleForTesting
    public static class ExtractedContent {
        public final String plainText;
        public final String htmlText;

        public ExtractedContent(String htmlText, String plainText) {
            this.plainText = plainText;
            this.htmlText = htmlText;
        }
    }
}
