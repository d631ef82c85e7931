/*
 * AspectJ aspect that, after a BaseActivity's afterCreateView runs, installs a long-press listener
 * on the passed view if it is a WebView. Long-pressing an image opens an action sheet with a save
 * item. In the background the image is loaded, through Glide for known schemes or otherwise
 * through the page's own WebViewClient, and scanned for a QR code. A QR item is added only when
 * decoding succeeds, and choosing it passes the result to the scan callback. Saving asks for
 * storage permission, downloads the image, writes it to the gallery and shows a success or failure
 * tip.
 */
package app.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.annotation.StringRes;

import com.bumptech.glide.Glide;
import com.google.zxing.Result;
import com.drarezo.base.BaseActivity;
import com.drarezo.base.TipsDialogDelegate;
import com.drarezo.log.MLog;
import com.drarezo.scan.MideaScanCallback;
import com.drarezo.util.WebViewCompat;
import com.drarezo.widget.dialog.McActionSheet;
import com.branoro.brcode.activity.CodeUtils;
import com.branoro.glide.GlideApp;
import com.branoro.glide.GlideRequest;
import com.branoro.utils.GalleryUtil;
import com.branoro.wrap.R;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.jetbrains.annotations.NotNull;

@Aspect
public class WebviewQrcodeHelper {
    /**
     * Singleton that the static initializer fills through createInstance.
     */
    public static WebviewQrcodeHelper instance = null;

    public static boolean hasInstance() {
        return instance != null;
    }

    /**
     * When creation failed, the stored initError becomes the cause of the NoAspectBoundException.
     */
    public static WebviewQrcodeHelper getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.drarezo.scan.WebviewQrcodeHelper", initError);
        }
        return instance;
    }

    public static Throwable initError;

    static {
        // Any Throwable from construction is kept rather than thrown, so the class still loads and
        // getInstance can report the cause later.
        try {
            createInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }

    public static void createInstance() {
        instance = new WebviewQrcodeHelper();
    }

    /**
     * One listener per WebView. imageUrl and qrResult are written by a long-press and the decode
     * chain and read later by the menu handler, and menuItems backs the adapter that every sheet
     * from this listener reuses.
     */
    public static class WebLongClickListener implements View.OnLongClickListener {

        public WebView webView;
        public BaseActivity<?> activity;
        public String imageUrl;
        public Result qrResult;
        public McActionSheet.ListAdapter<ActionItem> adapter;
        public ArrayList<ActionItem> menuItems;
        /**
         * A single shared instance; because equality is by resId, remove and add always find it.
         */
        public final ActionItem qrItem = new ActionItem(com.gedc.waychat.R.string.photo_view_action_more_qr);

        @SuppressLint("MissingPermission")
        public WebLongClickListener(@NonNull WebView webView) {
            this.webView = webView;
            // The WebView's context must be a BaseActivity, or this cast throws
            // ClassCastException.
            this.activity = (BaseActivity<?>) webView.getContext();
            menuItems = new ArrayList<>();

            ActionItem action = new ActionItem(com.gedc.waychat.R.string.photo_view_action_more_save);
            menuItems.add(action);

            adapter = new McActionSheet.ListAdapter<>(menuItems);
            adapter.setOnItemClickListener((v, holder, item) -> {
                switch (item.resId) {
                    case com.gedc.waychat.R.string.photo_view_action_more_save:
                        RxPermissions permissions = new RxPermissions(activity);
                        // The image is saved only if permission is granted; a denial does nothing,
                        // and errors are logged.
                        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(grant -> {
                            if (grant)
                                saveImageToGallery();
                        }, MLog::e);
                        break;
                    case com.gedc.waychat.R.string.photo_view_action_more_qr:
                        if (qrResult != null) {
                            // The extra is set to false only around the onAnalyzeSuccess call and
                            // removed right after it.
                            activity.getIntent().putExtra("finish_after_scan", false);
                            new MideaScanCallback(activity).onAnalyzeSuccess(null, qrResult);
                            activity.getIntent().removeExtra("finish_after_scan");
                        }
                        break;
                    default:
                        break;
                }
            });
        }

        @Override
        public boolean onLongClick(View v) {
            WebView.HitTestResult result = webView.getHitTestResult();
            if (result == null) {
                return false;
            }

            // Returning false leaves every long-press except one on an image unconsumed.
            if (result.getType() != WebView.HitTestResult.IMAGE_TYPE) return false;

            imageUrl = result.getExtra();

            // Drops the QR item left by an earlier press, so a plain photo never shows it.
            // Example: after a QR image the menu is [save, QR]; the next press starts from [save].
            menuItems.remove(qrItem);

            McActionSheet sheet = new McActionSheet.Builder()
                    .setAdapter(adapter)
                    .build();

            sheet.show(activity.getSupportFragmentManager());

            // Decoding starts after the sheet is shown, so the sheet does not wait for the image
            // to load.
            decodeQrFromUrl(imageUrl);

            return true;
        }


        private void decodeQrFromUrl(String imageUrl) {
            WebViewClient webViewClient = null;
            // WebView.getWebViewClient exists from API 26; below it, only WebViewCompat exposes
            // the client, and otherwise it stays null and other schemes cannot be loaded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webViewClient = webView.getWebViewClient();
            } else {
                if (webView instanceof WebViewCompat) {
                    webViewClient = ((WebViewCompat) webView).getWebViewClient();
                }
            }

            WebViewClient finalWebViewClient = webViewClient;
            Observable.fromCallable(() -> {

                Drawable drawable = null;

                // "http" also matches "https"; these schemes are loaded by Glide directly, with a
                // blocking get on the io thread.
                if (imageUrl.startsWith("http")
                        || imageUrl.startsWith("data:")
                        || imageUrl.startsWith("file")
                        || imageUrl.startsWith("content")
                        || imageUrl.startsWith("android.resource")
                ) {
                    drawable = GlideApp.with(activity)
                            .load(imageUrl)
                            .submit(1000, 1000)
                            .get();
                } else {
                    // Other schemes can only be loaded through the page's own WebViewClient
                    if (finalWebViewClient != null) {
                        // Lets the page's own client supply the bytes for schemes Glide cannot
                        // load.
                        WebResourceResponse response = finalWebViewClient.shouldInterceptRequest(webView, imageUrl);
                        if (response != null && response.getData() != null) {
                            GlideRequest<Drawable> request = GlideApp.with(activity)
                                    .load(response.getData());

                            drawable = request.submit(1000, 1000).get();
                        }
                    }
                }

                return drawable;
            })
                    .subscribeOn(Schedulers.io())
                    .map(d -> ((BitmapDrawable) d).getBitmap())
                    .compose(activity.bindToLifecycle())
                    .map(bitmap -> qrResult = CodeUtils.decodeBitmap(activity, bitmap))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> {
                        // Appended at the end, so the inserted position is the last index: [save]
                        // becomes [save, QR] with position 1.
                        menuItems.add(qrItem);
                        adapter.notifyItemInserted(menuItems.size() - 1);
                    }, MLog::e);
        }

        @SuppressLint("MissingPermission")
        @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        private void saveImageToGallery() {
            WebViewClient webViewClient = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webViewClient = webView.getWebViewClient();
            } else {
                if (webView instanceof WebViewCompat) {
                    webViewClient = ((WebViewCompat) webView).getWebViewClient();
                }
            }
            WebViewClient finalWebViewClient = webViewClient;
            // Uses the imageUrl of the most recent long-press.
            Observable.just(imageUrl)
                    .subscribeOn(Schedulers.io())
                    .map(url -> {
                        File file = null;
                        // Same scheme rule as decoding, but Glide downloads to a file instead of
                        // decoding an image.
                        if (url.startsWith("http")
                                || url.startsWith("data:")
                                || url.startsWith("file")
                                || url.startsWith("content")
                                || url.startsWith("android.resource")
                        ) {
                            file = Glide.with(activity)
                                    .download(Uri.parse(url))
                                    .submit()
                                    .get();
                        } else {
                            if (finalWebViewClient != null) {
                                WebResourceResponse response = finalWebViewClient.shouldInterceptRequest(webView, url);
                                if (response != null && response.getData() != null) {
                                    file = Glide.with(activity)
                                            .download(response.getData())
                                            .submit()
                                            .get();
                                }
                            }
                        }

                        // Throwing routes an unloadable URL to the failure tip.
                        if (file == null)
                            throw new IllegalArgumentException("Url not support to download :" + url);

                        return file;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(file -> GalleryUtil.saveImageToGallery(activity, file.getAbsolutePath()))
                    .compose(activity.bindToLifecycle())
                    .subscribe(
                            r -> activity.showTips(TipsDialogDelegate.TYPE_SUCCESS, activity.getString(com.gedc.waychat.R.string.p_session_save_to_gallery_success)),
                            e -> {
                                MLog.e(e);
                                activity.showTips(TipsDialogDelegate.TYPE_FAILED, activity.getString(com.gedc.waychat.R.string.p_session_save_to_gallery_failed));
                            }
                    );

        }

        /**
         * An inner class, because toString resolves the label through the enclosing listener's
         * activity; equals and hashCode use only resId.
         */
        public class ActionItem {
            @StringRes
            public int resId;

            public ActionItem(@StringRes int resId) {
                this.resId = resId;
            }

            @Override
            public boolean equals(Object obj) {
                return obj instanceof ActionItem && ((ActionItem) obj).resId == this.resId;
            }

            @Override
            public int hashCode() {
                return resId;
            }

            @NotNull
            @Override
            public String toString() {
                return activity.getString(resId);
            }
        }
    }

    /**
     * Only the view itself is checked, not its children.
     */
    private void hookWebView(View view) {
        if (!(view instanceof WebView)) {
            return;
        }
        WebView webView = (WebView) view;
        // The tag marks a WebView whose long-click listener is already installed
        if (webView.getTag(R.id.tag1) != null)
            return;

        webView.setTag(R.id.tag1, true);

        webView.setOnLongClickListener(new WebLongClickListener(webView));

    }

    @After("execution(* com.drarezo.base.BaseActivity.afterCreateView(..))")
    public void onAfterCreateView(JoinPoint joinPoint) {
        hookWebView((View) joinPoint.getArgs()[0]);
    }

}
