package mail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.mail.view.AttachmentUriResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MailWebViewClientTest {

    @Test
    public void inlineImagesOfTheBodyAreServedFromTheirAttachmentsAndUnknownOnesBlocked() throws Exception {
        Uri attachment = Uri.parse("content://mail.test/attachment/1");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(attachment, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        MailWebViewClient client = MailWebViewClient.create(
                new AttachmentUriResolver(Collections.singletonMap("logo@mail", attachment)));
        WebView view = new WebView(RuntimeEnvironment.getApplication());

        WebResourceResponse logo = client.resolveCidRequest(view, Uri.parse("cid:logo@mail"));
        assertEquals(3, logo.getData().available());
        assertEquals(1, logo.getData().read());

        assertSame(MailWebViewClient.EMPTY_RESPONSE, client.resolveCidRequest(view, Uri.parse("cid:other@mail")));
        assertSame(MailWebViewClient.EMPTY_RESPONSE, MailWebViewClient.create(null).resolveCidRequest(view, Uri.parse("cid:logo@mail")));
        assertNull(client.resolveCidRequest(view, Uri.parse("https://example.com/a.png")));
        assertFalse(client.shouldOverrideUrlLoading(view, "cid:logo@mail"));
    }
}
