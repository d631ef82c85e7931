package com.drarezo.mail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.mail.view.AttachmentUriResolver;
import mail.ui.MailWebViewClient;

/**
 * The WebView that shows a message body. MailWebViewClient tells its OnPageFinishedListener when
 * the body has finished loading.
 */
public class MessageWebView extends WebView {

    public interface OnPageFinishedListener {
        void onPageFinished();
    }

    /** Told when a shown body has finished loading. */
    public interface ContentCallback {
        void onContentReady();
    }

    public MessageWebView(Context context) {
        super(context);
    }

    public MessageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A body is shown as given: no scripts, no zoom, loaded images. */
    public void configure() {
        setVerticalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(false);
    }

    /**
     * Shows the html; cid: links are read from the message's attachments through the resolver.
     * The callback hears when the page has loaded.
     */
    public void displayHtmlContentWithInlineAttachments(String html, AttachmentUriResolver attachmentResolver,
                                                        final ContentCallback contentCallback) {
        MailWebViewClient client = MailWebViewClient.create(attachmentResolver);
        client.setPageListener(() -> {
            if (contentCallback != null) {
                contentCallback.onContentReady();
            }
        });
        setWebViewClient(client);
        loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", null);
    }
}
