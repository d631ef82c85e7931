/*
 * A WebView client for message bodies that serves inline "cid:" resources from attachments and
 * passes clicked links on instead of navigating. create picks the subclass by SDK level, and both
 * subclasses route intercepted requests into resolveCidRequest. That method maps a content id
 * through the AttachmentUriResolver to a URI and streams it via the ContentResolver.
 * shouldOverrideUrlLoading hands web URLs to WebHelper, and onPageFinished notifies the optional
 * listener given to setPageListener.
 */
package mail.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Browser;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.drarezo.mail.view.MessageWebView;
import com.drarezo.util.RegexUtils;
import com.branoro.commonui.type.From;
import com.branoro.commonui.type.UserAgentType;
import com.branoro.commonui.util.WebHelper;

import app.mail.view.AttachmentUriResolver;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public abstract class MailWebViewClient extends WebViewClient {

    public static final String CID_SCHEME = "cid";

    /** Return this to let WebView handle the request as usual. */
    public static final WebResourceResponse NULL_RESPONSE = null;
    /** Return this to prevent WebView from loading a resource. */
    public static final WebResourceResponse EMPTY_RESPONSE = new WebResourceResponse(null, null, null);

    public final @Nullable
    AttachmentUriResolver cidResolver;

    public static MailWebViewClient create(@Nullable AttachmentUriResolver cidResolver) {
        // Below Lollipop only the String overload of shouldInterceptRequest exists, so the legacy
        // client is used there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return new LegacyWebViewClient(cidResolver);
        }
        return new ModernWebViewClient(cidResolver);
    }

    public MessageWebView.OnPageFinishedListener pageListener;

    public OkHttpClient httpClient;

    public void setPageListener(MessageWebView.OnPageFinishedListener pageListener) {
        this.pageListener = pageListener;
    }

    public MailWebViewClient(@Nullable AttachmentUriResolver cidResolver) {
        this.cidResolver = cidResolver;
    }

    public abstract void configureIntent(Intent i);

    /**
     * There are three outcomes. A non-cid URI gets NULL_RESPONSE, so WebView loads it normally. A
     * cid URI that cannot be served gets EMPTY_RESPONSE, so nothing loads. Otherwise the
     * attachment stream is returned with its MIME type.
     */
    public WebResourceResponse resolveCidRequest(WebView view, Uri uri) {
        if (!CID_SCHEME.equals(uri.getScheme())) {
            return NULL_RESPONSE;
        }
        if (cidResolver == null) {
            return EMPTY_RESPONSE;
        }
        // For "cid:part1.abc" the scheme is "cid", and the scheme-specific part "part1.abc" is the
        // content id handed to the resolver.
        String contentId = uri.getSchemeSpecificPart();
        if (TextUtils.isEmpty(contentId)) {
            return EMPTY_RESPONSE;
        }
        Uri attachmentUri = cidResolver.getUriForContentId(contentId);
        if (attachmentUri == null) {
            return EMPTY_RESPONSE;
        }
        ContentResolver contentResolver = view.getContext().getContentResolver();
        // If looking up or opening the attachment fails, the error is logged and an empty response
        // is returned instead of the exception reaching WebView.
        try {
            String type = contentResolver.getType(attachmentUri);
            InputStream inputStream = contentResolver.openInputStream(attachmentUri);
            return new WebResourceResponse(type, null, inputStream);
        } catch (Exception e) {
            Log.e("MailSDK", "Error while intercepting URI: " + uri, e);
            return EMPTY_RESPONSE;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (pageListener != null) {
            pageListener.onPageFinished();
        }


    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Returning false leaves cid links to WebView.
        if (CID_SCHEME.equals(uri.getScheme())) {
            return false;
        }
        Context context = view.getContext();
        // Only strings that RegexUtils accepts as URLs are opened. Others are dropped, because
        // true is returned either way and WebView never navigates by itself.
        if (RegexUtils.isURL(url)) {
            WebHelper.Builder builder = WebHelper.intent(context).url(url).userAgent(UserAgentType.LINK);
            // URLs that contain the widget identifier marker, or start with it as a scheme, in any
            // case, are tagged From.MAIN; all others are tagged From.WEB.
            if (url.toLowerCase().contains("mc_widget_identifier") || url.toLowerCase().startsWith("mcwidgetidentifier:")) {
                builder.from(From.MAIN);
            } else {
                builder.from(From.WEB);
            }
            builder.start();
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static class ModernWebViewClient extends LegacyWebViewClient {
        public ModernWebViewClient(AttachmentUriResolver cidResolver) {
            super(cidResolver);
        }

        @Override
        public void configureIntent(Intent i) {
            // Each subclass adds its own flag in configureIntent; this one opens the target as a
            // new document.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return resolveCidRequest(view, request.getUrl());
        }
    }

    public static class LegacyWebViewClient extends MailWebViewClient {
        public LegacyWebViewClient(AttachmentUriResolver cidResolver) {
            super(cidResolver);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void configureIntent(Intent i) {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        }

        @SuppressWarnings("deprecation")
        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return resolveCidRequest(view, Uri.parse(url));
        }
    }

    /**
     * 拼接Intent，用于打开浏览器
     * @param uri 地址
     * @param context 上下文
     * @return Intent object
     * */
    private Intent createBrowserIntent(Uri uri, Context context) {
        // Builds a browsable VIEW intent that passes the app's package name as the browser
        // application id and asks for a new tab.
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        i.putExtra(Browser.EXTRA_CREATE_NEW_TAB, true);
        return i;
    }
}
