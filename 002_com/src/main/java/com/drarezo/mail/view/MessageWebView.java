package com.drarezo.mail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView that shows a message body. MailWebViewClient tells its OnPageFinishedListener when
 * the body has finished loading.
 */
public class MessageWebView extends WebView {

    public interface OnPageFinishedListener {
        void onPageFinished();
    }

    public MessageWebView(Context context) {
        super(context);
    }

    public MessageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
