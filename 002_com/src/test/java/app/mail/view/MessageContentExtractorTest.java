package app.mail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.internet.MimeBodyPart;
import com.melletix.k9.mail.internet.MimeMessage;
import com.melletix.k9.mail.internet.MimeMultipart;
import com.melletix.k9.mail.internet.TextBody;
import com.melletix.k9.mail.internet.Viewable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;

import app.mail.setup.MailTestApplication;
import mail.util.ContextHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = MailTestApplication.class)
public class MessageContentExtractorTest {

    @Before
    public void setUp() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    private static MimeBodyPart part(String text, String mimeType, String fileName) {
        MimeBodyPart part = new MimeBodyPart(new TextBody(text), mimeType);
        if (fileName != null) {
            part.addHeader("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
        }
        return part;
    }

    @Test
    public void openingAMessageGivesItsBodyAsHtmlAndItsAttachments() throws MessagingException {
        MimeMultipart multipart = new MimeMultipart("b1");
        multipart.addBodyPart(part("Hi <you>\nBye", "text/plain", null));
        multipart.addBodyPart(part("%PDF", "application/pdf", "report.pdf"));
        MimeMessage message = new MimeMessage();
        message.setBody(multipart);

        MessageViewResult result = MessageContentExtractor.create().parseMessage(message, null);

        assertTrue(result.content, result.content.startsWith("<html"));
        assertTrue(result.content, result.content.contains("Hi &lt;you&gt;<br>Bye"));
        assertEquals(1, result.attachments.size());
        AttachmentInfo attachment = result.attachments.get(0);
        assertEquals("report.pdf", attachment.getFileName());
        assertTrue(attachment.isContentAvailable());
        assertEquals(4, new File(attachment.getUri().getPath()).length());
        // No full-download flag: the message counts as partial.
        assertTrue(result.isMessageIncomplete);
    }

    @Test
    public void longAttachmentNamesAreCutSoTheSeparatorStaysOneLine() throws MessagingException {
        char[] longName = new char[70];
        Arrays.fill(longName, 'n');
        MessageContentExtractor extractor = MessageContentExtractor.create();

        MessageContentExtractor.ExtractedContent content = extractor.buildContent(Arrays.<Viewable>asList(
                new Viewable.Text(part("first", "text/plain", null)),
                new Viewable.Html(part("<b>second</b>", "text/html", new String(longName)))));

        String separator = "----- " + new String(longName, 0, 62) + "... ";
        assertTrue(content.htmlText, content.htmlText.contains("first\r\n\r\n" + separator + "\r\n\r\nsecond"));
        assertFalse(content.htmlText.contains("<b>"));
    }
}
