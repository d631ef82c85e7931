/*
 * Downloads attachments through the system DownloadManager and reports progress with toasts. The
 * single instance from getInstance holds the DownloadManager and the set of download ids it
 * enqueued. Both downloadFile overloads add the new id to that set. A caller later passes a
 * finished id to isValidDownloadId and queryDownloadStatus, which toasts the outcome and opens a
 * completed file with an ACTION_VIEW intent. Use getInstance rather than the constructor, because
 * only init fills downloadManager and downloadIdSet.
 */
package com.branoro.map.sdk.bean;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.drarezo.log.MLog;
import com.drarezo.mam.R;
import com.drarezo.util.FileProvider7;
import com.branoro.map.sdk.MapSDK;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class AttachmentBean extends BaseBean {
    /**
     * Created lazily by getInstance without locking, and built on the application context, so it
     * does not hold on to an activity.
     */
    public static AttachmentBean instance;
    public Context context;
    public DownloadManager downloadManager;
    /**
     * Holds the ids returned by enqueue for downloads started here. It is created in afterInject,
     * and an id is removed only when queryDownloadStatus sees that download fail.
     */
    public Set<Long> downloadIdSet;

    public AttachmentBean(Context context) {
        this.context = context;
    }

    /**
     * Returns the text after the last dot, or an empty string when there is no dot or the dot ends
     * the name: "a.tar.gz" gives "gz", while "file." and "readme" give "". The result feeds
     * MimeTypeMap in queryDownloadStatus.
     */
    private String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return "";
    }

    public static AttachmentBean getInstance(Context context) {
        if (instance == null) {
            instance = new AttachmentBean(context.getApplicationContext());
            instance.init();
        }
        return instance;
    }

    /**
     * Derives a file name from a Content-Disposition value and falls back to "UnKnownFile" when
     * the value is empty, does not start with "attachment;", or yields nothing. A quoted name
     * drops the opening =" and the last character, so attachment;filename="a.txt" gives a.txt. An
     * unquoted name takes everything after the first '=' and trims it, so attachment;filename=
     * a.txt also gives a.txt.
     */
    private String getRemoteFileName(String contentDisposition) {
        String filename = "UnKnownFile";
        if (!TextUtils.isEmpty(contentDisposition) && contentDisposition.startsWith("attachment;")) {
            // contentDisposition举例：attachment;filename="转行为网页测试HTTP请求.txt"
            // contentDisposition举例：attachment;filename="=?UTF8?B?6L2s6KGM5Li656uv5biB5rWL6K+VSFRUUOivt+axgg==?="  UTF8?B?***?=（?是元数据分隔符,不参与UTF8编码，?=是结束标志，13需要去掉）
            int quoteStart = contentDisposition.indexOf("=\"");
            filename = quoteStart >= 0 ? contentDisposition.substring(quoteStart + 2, contentDisposition.length() - 1)
                    : contentDisposition.substring(contentDisposition.indexOf('=') + 1).trim();
            if (TextUtils.isEmpty(filename)) {
                return "UnKnownFile";
            }

            // A name wrapped as =?UTF8?B?...?= has the base64 text between the markers decoded as
            // UTF-8. If decoding fails, the error is logged and the wrapped text is kept as the
            // name.
            try {
                if (filename.startsWith("=?UTF8?B?") && filename.endsWith("?=")) {
                    filename = new String(Base64.decode(filename.substring(filename.indexOf("=?UTF8?B?") + 9, filename.lastIndexOf("?=")), Base64.DEFAULT), "UTF-8");
                }
            } catch (Exception e) {
                MLog.e(e);
            }
            // Keeps only the part after the last '/' or '\', so ../x.pdf becomes x.pdf before it
            // is used as the destination name in the Downloads directory. A bare "." or ".." is
            // replaced as well.
            filename = filename.substring(Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1);
            if (".".equals(filename) || "..".equals(filename)) {
                filename = "UnKnownFile";
            }
        }

        if (TextUtils.isEmpty(filename)) {
            filename = "UnKnownFile";
        }

        return filename;
    }

    /**
     * Must run once before any download: it fetches DownloadManager from the stored context and,
     * through afterInject, creates the empty id set.
     */
    private void init() {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        afterInject();
    }

    @Override public void afterInject() {
        super.afterInject();
        downloadIdSet = new HashSet<>();
    }

    /**
     * The third argument is parsed by getRemoteFileName as a Content-Disposition value to name the
     * file, and a non-empty cookie is sent as a request header. An empty URL returns before any
     * toast or request.
     */
    public void downloadFile(String downloadUrl, String cookie, String mimetype) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        String filename = getRemoteFileName(mimetype);
        String beginToast = String.format(context.getString(R.string.attachment_download_begin), filename);
        showToast(beginToast);

        Uri resource = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(resource);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setTitle(filename);
        // Keeps the system notification visible on API 11 and above, and the file lands in the
        // public Downloads directory under the derived name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        }
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        if (!TextUtils.isEmpty(cookie)) {
            request.addRequestHeader("Cookie", cookie);
        }
        // enqueue starts the download asynchronously and returns its id. Recording the id lets
        // isValidDownloadId recognise the download when it completes.
        long downloadId = downloadManager.enqueue(request);
        downloadIdSet.add(downloadId);
    }

    /**
     * True only for a positive id that a downloadFile call added and that has not since been
     * removed as failed.
     */
    public boolean isValidDownloadId(long downloadId) {
        return (downloadIdSet.contains(downloadId)) && (downloadId > 0);
    }

    /**
     * Looks up one download by id and acts only on the successful or failed state; pending,
     * running and unknown ids do nothing. Any exception, such as a missing column, is logged, and
     * the cursor is closed in every case.
     */
    public void queryDownloadStatus(long downloadId) {
        Cursor cursor = null;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        try {
            cursor = downloadManager.query(query);
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                String localFilename = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                // On success with the file present, toasts its name and path, then opens it with a
                // FileProvider URI and the MIME type guessed from its extension. If starting the
                // activity throws, a failure toast is shown instead. The id stays in
                // downloadIdSet.
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    File file = new File(localFilename);
                    if (file.exists()) {
                        String toast = String.format(context.getString(R.string.attachment_download_successfully), file.getName(), file
                                        .getPath());
                        showToast(toast);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String extension = getExtensionName(localFilename);
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        Uri uri = FileProvider7.getUriForFile(context, new File(localFilename));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0版本以上
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//授予临时读URI权限
                        }
                        intent.setDataAndType(uri, mimeType);//设置要打开的文件的数据和类型
                        // NEW_TASK is needed because the intent is started from a context that is
                        // not an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            MapSDK.getContext().startActivity(intent);
                        } catch(Exception ex) {
                            showToast(context.getResources().getString(R.string.open_file_fail));
                        }
                    }
                }
                else if (status == DownloadManager.STATUS_FAILED) {
                    // A failed download is toasted, then removed from DownloadManager and from
                    // downloadIdSet, so isValidDownloadId rejects its id afterwards.
                    try {
                        String filename = new File(localFilename).getName();
                        String errorToast = String.format(context.getString(R.string.attachment_download_failed), filename);
                        showToast(errorToast);
                        downloadManager.remove(downloadId);
                        downloadIdSet.remove(downloadId);
                    } catch (Exception ex) {
                        MLog.e(ex.getLocalizedMessage());
                    }
                }
            }
        } catch (Exception e) {
            MLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Shows a short toast on the main thread whatever the calling thread. The empty Observable is
     * subscribed on the main-thread scheduler, and its immediate completion runs the doOnTerminate
     * action there.
     */
    public void showToast(final String msg) {
        Observable.empty()
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override public void run() throws Exception {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                }).subscribe();
    }

    /**
     * Names the file after the URL's last path segment and takes the WebView CookieManager's
     * cookies for that URL, so the request carries the same cookies the WebView holds. Otherwise
     * it builds the same request as the three-argument overload.
     */
    public void downloadFile(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        Uri resource = Uri.parse(downloadUrl);
        String filename = resource.getLastPathSegment();
        String beginToast = String.format(context.getString(R.string.attachment_download_begin), filename);
        showToast(beginToast);
        DownloadManager.Request request = new DownloadManager.Request(resource);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setTitle(filename);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        }
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        String cookie = CookieManager.getInstance().getCookie(downloadUrl);
        if (!TextUtils.isEmpty(cookie)) {
            request.addRequestHeader("Cookie", cookie);
        }
        long downloadId = downloadManager.enqueue(request);
        downloadIdSet.add(downloadId);
    }
}
