/*
 * Serves plugin features to H5 pages in other processes through a binder stub, mostly by handing
 * calls to the PluginBean singleton. Extras for an opened module move one way: values parked in
 * PluginUtil are copied into PluginBean when a module is opened, through initScan or
 * transferPendingExtras. They are then cleared in PluginUtil, so each is delivered only once.
 * openFile downloads a URL into the app's internal files directory. On completion, dispatchOpen
 * routes the file by extension to a document viewer, an image viewer or an ACTION_VIEW intent for
 * the original URL. Shake detection, a media picker intent and tab unread updates are exposed as
 * well.
 */
package com.branoro.web.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import app.eventbus.stack.ActivityStack;

import com.drarezo.base.BaseApplication;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.log.MLog;
import com.drarezo.matisse.Matisse;
import com.drarezo.matisse.MimeType;
import com.branoro.events.UpdateTabUnreadEvent;
import com.branoro.map.sdk.bean.PluginBean;
import com.branoro.utils.PluginUtil;
import com.branoro.web.IPlugin;
import com.branoro.web.cb.IOpenFileCallBack;
import com.branoro.web.cb.IShakeCallBack;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class IPluginImpl extends IPlugin.Stub {
    public final Context appContext;

    public IPluginImpl(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void setExtra(String value) {
        PluginBean.getInstance(appContext).setExtrasStr(value);
    }

    @Override
    public void setExtraByIdentifier(String identifier, String value) throws RemoteException {
        PluginBean.getInstance(appContext).setExtrasStr(identifier, value);
    }

    @Override
    public void setExtraNull() {
        PluginBean.getInstance(appContext).setExtras(null);
    }

    @Override
    public void clearExtra(String identifier) throws RemoteException {
        // setExtraNull clears through the one-argument setExtras and clearExtra through the
        // identifier overload, mirroring the split between setExtra and setExtraByIdentifier.
        PluginBean.getInstance(appContext).setExtras(identifier, null);
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public String getExtra1(String identifier, Map data) {
        // identifier must be JSON array text such as ["a","b"]. A parse error, a failure inside
        // PluginBean or a null result is caught and logged, and the caller then receives null.
        try {
            return PluginBean.getInstance(appContext).getExtra(appContext, new JSONArray(identifier), data).toString();
        } catch (Exception e) {
            MLog.e(e);
        }
        return null;
    }

    @Override
    public String getExtra2(String identifier) {
        try {
            // Same as getExtra1, without the extra data map.
            return PluginBean.getInstance(appContext).getExtra(appContext, new JSONArray(identifier)).toString();
        } catch (Exception e) {
            MLog.e(e);
        }
        return null;
    }

    @Override
    public String getUrlExtras(String host) {
        // Unlike the getExtra methods, nothing is caught here, so a failure in PluginBean
        // propagates out of this method.
        return PluginBean.getInstance(appContext).getUrlExtras(host).toString();
    }

    @Override
    public String getOpenIdentifier() {
        return PluginBean.getInstance(appContext).getOpenIdentifier();
    }

    @Override
    public void initScan(String identifier) {
        // The open identifier is recorded first. Any pending PluginUtil extras are then copied
        // under that identifier and cleared, so opening a second module does not receive the first
        // one's extras.
        PluginBean.getInstance(appContext).setOpenIdentifier(identifier);
        if (PluginUtil.getInstance(appContext).getExtras() != null) {
            PluginBean.getInstance(appContext).setExtras(identifier, PluginUtil.getInstance(appContext).getExtras());
            PluginUtil.getInstance(appContext).setExtras(null);
        }

        //传递来自于扫码的extras
        if (!TextUtils.isEmpty(PluginUtil.getInstance(appContext).getScanExtras())) {
            // Scan extras move only when non-empty and are cleared after the copy, so each scan
            // result is handed over once.
            PluginBean.getInstance(appContext).setScanExtras(PluginUtil.getInstance(appContext).getScanExtras());
            PluginUtil.getInstance(appContext).setScanExtras(null);
        }
    }

    @Override
    public void setScanExtras(String extras) {
        PluginBean.getInstance(appContext).setScanExtras(extras);
    }

    @Override
    public String getScanExtras() {
        // Falls back to the PluginUtil extras as a string when PluginBean holds no scan extras. If
        // that read throws, for example because no extras are pending, the error is logged and the
        // original empty or null value is returned.
        String scanExtras = PluginBean.getInstance(appContext).getScanExtras();
        try {
            if (TextUtils.isEmpty(scanExtras)) {
                scanExtras = PluginUtil.getInstance(appContext).getExtras().toString();
            }
        } catch (Exception e) {
            MLog.e(e);
        }
        return scanExtras;
    }

    @Override
    public boolean hasExtra(String type) throws RemoteException {
        return PluginBean.getInstance(appContext).hasExtra(type);
    }

    @Override
    public Intent getMatisseIntent(@Nonnull Bundle bundle) {
        // 选择图片
        int mediaType = bundle.getInt("mediaType", 2);
        // mediaType 1 picks videos, 2 (the default) picks images and any other value picks all
        // types. showSingleMediaType is off only for 0, so 3 chooses all types but still shows a
        // single type.
        Set<MimeType> mimeTypeSet;
        if (mediaType == 1){
            mimeTypeSet = MimeType.ofVideo();
        }else if (mediaType == 2){
            mimeTypeSet = MimeType.ofImage();
        }else{
            mimeTypeSet = MimeType.ofAll();
        }
        // The picker is built on the activity on top of ActivityStack, so one must be showing. At
        // most maxSelectable items (default 9) can be picked, and originals are offered only when
        // originalEnable is exactly 1. The intent is returned for the caller to launch.
        return Matisse.from(ActivityStack.topActivity())
                .choose(mimeTypeSet, false)
                .countable(true)
                .maxSelectable(bundle.getInt("maxSelectable", 9))
                .originalEnable(bundle.getInt("originalEnable", 0) == 1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .showSingleMediaType(mediaType!=0)
                .actionText(appContext.getString(android.R.string.ok))
                .getIntent();
    }

    @Override
    public void openFile(String url, IOpenFileCallBack callBack) throws RemoteException {
        // The file is saved under getFilesDir with that path treated as a directory, so the file
        // name comes from the download. setForceReDownload fetches it again even when a copy
        // exists, and a fixed browser User-Agent header is sent with the request.
        FileDownloader.getImpl().create(url)
                .addHeader("User-Agent", "Mozilla/5.0 (Linux; U; Android 8.0.0; zh-CN; MI 6 Build/OPR1.170623.027) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/57.0.2987.108 UCBrowser/12.1.4.994 Mobile Safari/537.36")
                .setPath(appContext.getFilesDir().getPath(), true)
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    // Only completion and error are acted on; pending, progress, paused and warn
                    // are ignored.
                    @Override
                    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void completed(BaseDownloadTask task) {
                        // onFinish reaches the caller before the file is opened and before the
                        // result callback.
                        if (callBack != null) {
                            try {
                                callBack.onFinish();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        String filename = task.getFilename();
                        // The extension keeps its dot and is lower-cased with Locale.US:
                        // "Report.PDF" gives ".pdf" and "a.tar.gz" gives ".gz". A name without a
                        // dot gives "", which matches no viewer and falls through to ACTION_VIEW.
                        int dotIndex = filename.lastIndexOf('.');
                        String type = (dotIndex >= 0 ? filename.substring(dotIndex) : "").toLowerCase(Locale.US);
                        String path = task.getTargetFilePath();
                        // The file is opened in this process before the remote callback receives
                        // type, path, name and URL.
                        dispatchOpen(IPluginImpl.this, type, path, filename, url);
                        if (callBack != null) {
                            try {
                                callBack.callBack(type, path, filename, url);
                            } catch (RemoteException e) {
                                MLog.e(e);
                            }
                        }
                    }

                    @Override
                    public void error(BaseDownloadTask task, Throwable e) {
                        // A failed download only sends onFinish; nothing is opened and callBack is
                        // not called.
                        if (callBack != null) {
                            try {
                                callBack.onFinish();
                            } catch (RemoteException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void warn(BaseDownloadTask task) {

                    }
                }).start();
    }


    @Override
    public void shakeStart(IShakeCallBack shakeCallBack) {
        // The lambda runs when PluginBean reports the shake finished; a failing remote callback is
        // logged and not rethrown.
        PluginBean.getInstance(appContext).shakeStart(() -> {
            if (shakeCallBack != null) {
                try {
                    shakeCallBack.OnFinish();
                } catch (RemoteException e) {
                    MLog.e(e);
                }
            }
        });
    }

    @Override
    public void shakeStop() {
        PluginBean.getInstance(appContext).shakeStop();
    }

    @Override
    public void updateTabUnread(int position, String text) {
        // Only posts the event; the tab changes in whatever subscribes to UpdateTabUnreadEvent.
        EventBus.getDefault().post(new UpdateTabUnreadEvent(position, text));
    }

    @McAspect
    private void openDocumentOrUrl(final String type, String path, String fileName, String url) {
        // type already holds the leading dot from openFile, and endsWith compares against it
        // directly. Office documents, plain text and PDF go to the package's
        // DocumentViewerActivity action with type, path and title extras. FLAG_ACTIVITY_NEW_TASK
        // is needed because activities are started from the application context.
        if (type.endsWith(".doc")
                || type.endsWith(".docx")
                || type.endsWith(".txt")
                || type.endsWith(".xls")
                || type.endsWith(".xlsx")
                || type.endsWith(".ppt")
                || type.endsWith(".pptx")
                || type.endsWith(".pdf")) {
            Intent documentIntent = new Intent(appContext.getPackageName() + ".DocumentViewerActivity");
            documentIntent.putExtra("type", type);
            documentIntent.putExtra("path", path);
            documentIntent.putExtra("title", fileName);
            documentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(documentIntent);
        } else if (type.endsWith(".png")
                || type.endsWith(".jpg")
                || type.endsWith(".jpeg")
                || type.endsWith(".bmp")
                || type.endsWith(".gif")) {
            // Images open in the package's UrlImageViewer action as a one-element list holding the
            // local path, starting at index 0.
            Intent imageViewerIntent = new Intent(appContext.getPackageName() + ".UrlImageViewer");
            imageViewerIntent.putExtra("urlList", new String[]{path});
            imageViewerIntent.putExtra("position", 0);
            imageViewerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(imageViewerIntent);
        } else {
            // Any other extension, including none, hands the original URL, not the downloaded
            // file, to whichever app handles ACTION_VIEW; if none does, startActivity throws.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }

    /**
     * Static entry that the anonymous download listener uses to reach the private open routine of
     * the given instance.
     */
    public static void dispatchOpen(IPluginImpl plugin, final String type, String path, String fileName, String url) {
        plugin.openDocumentOrUrl(type, path, fileName, url);
    }

    @Override
    public void joinMeeting(String meetingId, String password, String nickname, String appid, String identifier) throws RemoteException {
    }


    /**
     * Static counterpart of initScan that uses the BaseApplication instance, for callers outside
     * the binder. Unlike initScan, pending extras are copied with the identifier-less setExtras
     * rather than under identifier.
     */
    public static void transferPendingExtras(String identifier) {
        BaseApplication context = BaseApplication.getInstance();
        PluginBean.getInstance(context).setOpenIdentifier(identifier);

        if (PluginUtil.getInstance(context).getExtras() != null) {
            PluginBean.getInstance(context).setExtras(PluginUtil.getInstance(context).getExtras());
            PluginUtil.getInstance(context).setExtras(null);
        }
        //传递来自于扫码的extras
        if (!TextUtils.isEmpty(PluginUtil.getInstance(context).getScanExtras())) {
            PluginBean.getInstance(context).setScanExtras(PluginUtil.getInstance(context).getScanExtras());
            PluginUtil.getInstance(context).setScanExtras(null);
        }
    }
}
