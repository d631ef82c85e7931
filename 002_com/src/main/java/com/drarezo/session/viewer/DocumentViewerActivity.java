/*
 * Shows a document in a fragment picked by file extension. The document comes from one of three
 * sources: a chat message attachment (the serializable "message" extra), an http/https URL
 * downloaded into a cache file, or a local path. onCreate reads the intent extras, builds the
 * fragment on an io thread in initView and adds a watermark. The DocumentLoadListener callback
 * onDocumentViewCreated then starts the matching download or opens the local file directly.
 * Download and render progress share one loading dialog guarded by mIsShowing, and onDestroy
 * pauses or cancels whichever transfer is still held.
 */
package com.drarezo.session.viewer;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.FileUtils;
import com.drarezo.viewer.DocumentFragment;
import com.drarezo.viewer.FileNotSupportException;
import com.drarezo.widget.McEmptyLayout;
import com.drarezo.widget.dialog.McTipsDialogDelegate;
import com.drarezo.base.TipsDialogDelegate;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.UserAppAccess;
import com.branoro.fragment.McDialogFragment;
import com.branoro.transfer.Transfer;
import com.branoro.transfer.TransferListener;
import com.branoro.transfer.TransferStateInfo;
import com.branoro.transfer.TransferTask;
import com.branoro.utils.FragmentUtil;
import com.branoro.widget.watermark.WaterContainer;
import com.branoro.wrap.R;

import app.transfer.task.DownloadTask2;
import app.eventbus.download.DownloadListener2;
import app.chat.ConnectTextBuilder;
import app.filetransfer.FileStateHelper;
import app.filetransfer.TransferRequest;
import viewer.document.DocumentFragmentFactory;
import viewer.document.DocumentLoadListener;
import app.eventbus.download.DownloadManager2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DocumentViewerActivity extends McBaseActivity implements DocumentLoadListener{
    public final static String EXTRA_TITLE = "title";
    public final static String EXTRA_PATH = "path";
    public final static String EXTRA_TYPE = "type";
    public final static String EXTRA_ENABLE_FOREIGN = "enableForeign";
    public static final String SCHEME_HTTP = "http";
    public static final String SCHEME_HTTPS = "https";
    /**
     * Used as an intent extra key, not a URL scheme; when the extra is present it selects the
     * message source over EXTRA_PATH.
     */
    public static final String SCHEME_IM_FILE = "message";

    /**
     * Assigned on the io thread in initView and read on the main thread; the download and transfer
     * callbacks call open on it, so they rely on initView having set it first.
     */
    public DocumentFragment documentFragment;
    public DownloadTask2 downloadTask;
    public McEmptyLayout emptyLayout;
    public TransferTask imDownloadFileTask;
    /**
     * Built in onDocumentViewCreated and kept so the retry button and the large-file dialog can
     * start a new task from the same request.
     */
    public TransferRequest imDownloadFileRequest;

    /**
     * Keeps showLoading from opening a second dialog; only the hideTipsDialog override clears it.
     */
    public boolean mIsShowing = false;

    /**
     * Runs only when hasDOCWaterMark is true. The text joins the current user's employee number
     * and name, and the drawable is set as the foreground of the container, so it is drawn over
     * the document fragment placed there.
     */
    private void addBGWaterMark() {
        // 读取文件水印配置
        boolean sec = UserAppAccess.hasDOCWaterMark();
        if(sec) {
            String sec_text;
            // 获取工号
            String job = MucSdk.curUserInfo().getEmployeeNumber();
            // 获取名字
            String name = MucSdk.curUserInfo().getName();
            sec_text = ConnectTextBuilder.buildContactConnectText(getContext(), job, name);
            // An empty result from the builder leaves the container without a watermark.
            if (!TextUtils.isEmpty(sec_text)) {
                // 生成水印图
                Drawable bgdrawable = com.branoro.widget.watermark.WaterContainer.getDefaultDrawable(getContext(), sec_text);
                // 设置为前景
                FrameLayout container = findViewById(R.id.container);
                container.setForeground(bgdrawable);
            }
        }
    }

    /**
     * The extension comes from the explicit type if given, otherwise from the file, otherwise "".
     * The factory is called only with a non-empty extension. When no fragment results,
     * UnsupportedFileFragment is built with the title, the extension and the enableForeign extra.
     */
    private void initView(File file, String type, String title) {
        Observable.fromCallable(() -> {
            String ext = type;
            if (TextUtils.isEmpty(ext)) {
                // In the message source the file is null, so an empty type leaves ext empty and
                // the unsupported fragment is used.
                ext = (file != null ? FileUtils.getFileExtension(file) : "");
            }

            if (!TextUtils.isEmpty(ext)) {
                documentFragment = DocumentFragmentFactory.createFragmentForExtension(getAppContext(), file, ext);
            }

            if (documentFragment == null) {
                documentFragment = UnsupportedFileFragment.newInstance(title, ext, getIntent().getBooleanExtra(EXTRA_ENABLE_FOREIGN, false));
            }
            return true;
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe((d) -> DocumentViewerActivity.this.showLoading())
                .compose(bindToLifecycle())
                .doFinally(() -> {
                    DocumentViewerActivity.this.hideTipsDialog();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((success) -> {
                    if (documentFragment != null) {
                        // The fragment is attached only on the main thread, after the background
                        // work has finished, and the listener is registered right after.
                        FragmentUtil.replaceFragment(getSupportFragmentManager(), documentFragment, R.id.container);
                        documentFragment.setDocumentLoadListener(DocumentViewerActivity.this);
                    } else {
                        showTips(TipsDialogDelegate.TYPE_FAILED, getString(com.gedc.waychat.R.string.p_session_unsupported_document));
                    }
                }, (error) -> {
                    MLog.e("newDocumentFragment error:" + error.getMessage());
                });
    }

    /**
     * Posted to the UI thread because download callbacks may arrive on another thread. When
     * isShowing() reports a dialog, only its dialog_tip text is rewritten; otherwise a loading
     * dialog is opened with the progress text.
     */
    private void showProgress(String progress) {
        runOnUiThread(() -> {
            if (isShowing()) {
                TextView textView = ((McTipsDialogDelegate) getDialogDelegate()).getDialog().findViewById(R.id.dialog_tip);
                // The tip view lookup can return null, in which case the update is dropped.
                if (textView != null) {
                    textView.setText(progress);
                }
            } else {
                showLoading(progress, true);
            }
        });
    }

    @Override
    public void hideTipsDialog() {
        // Resetting the flag first lets the next showLoading open a dialog again.
        mIsShowing = false;
        super.hideTipsDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.gedc.waychat.R.layout.p_session_document_viewer);

        emptyLayout = findViewById(R.id.empty_layout);

        // Stays null for the message and URL sources; only a non-URL path becomes a File.
        File file = null;

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        String type = getIntent().getStringExtra(EXTRA_TYPE);

        Serializable data = getIntent().getSerializableExtra(SCHEME_IM_FILE);

        // For a message, the title extra is used as-is and initView gets no file, so the type
        // extra decides the fragment. The empty layout is prepared as a retry view that onFail
        // makes visible.
        if (data != null) {
            setToolbarTitle(title);
            initView(null, type, title);
            emptyLayout.setStateAppearance(0, getString(com.gedc.waychat.R.string.mc_preview_load_fail));
            emptyLayout.showButton(true);
            emptyLayout.setButtonText(com.gedc.waychat.R.string.p_session_click_to_retry);
            emptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyLayout.setVisibility(View.GONE);
                    // Retry starts a fresh task from the request stored by onDocumentViewCreated.
                    imDownloadFileTask = Transfer.startTask(imDownloadFileRequest);
                }
            });
        } else {
            // With an empty path and no message nothing is loaded; only the watermark is applied.
            if (!TextUtils.isEmpty(path)) {

                if (!path.startsWith(SCHEME_HTTP) && !path.startsWith(SCHEME_HTTPS)) {
                    file = new File(path);
                }

                // Without a title, a URL falls back to the whole path and a local file to its
                // name, e.g. "/sdcard/docs/a.pdf" gives "a.pdf".
                if (TextUtils.isEmpty(title)) {
                    title = file == null ? path : file.getName();
                }

                setToolbarTitle(title);
                initView(file, type, title);
            }
        }
        addBGWaterMark();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The URL download is paused and the message transfer cancelled, so neither keeps
        // reporting to a destroyed activity.
        if (downloadTask != null) {
            downloadTask.pause();
        }

        if (imDownloadFileTask != null) {
            imDownloadFileTask.cancel();
        }
    }

    @Override
    public void onDocumentLoaded(int pageCount) {
        // The page count is ignored; loading only ends the dialog.
        hideTipsDialog();
    }

    @Override
    public void onDocumentViewCreated(@NonNull View view) {
        // The extras are read again from the intent, since onCreate keeps none of them in fields.
        String path = getIntent().getStringExtra(EXTRA_PATH);
        final String type = getIntent().getStringExtra(EXTRA_TYPE);

        if (TextUtils.isEmpty(path) && getIntent().getSerializableExtra(SCHEME_IM_FILE) == null) {
            return;
        }

        // Message source: builds a transfer request whose listener drives the dialog, the retry
        // layout and opening the result.
        if (getIntent().getSerializableExtra(SCHEME_IM_FILE) != null) {
            imDownloadFileRequest = Transfer.newMessageRequestBuilder((IMMessage) getIntent().getSerializableExtra(SCHEME_IM_FILE), null)
                    .setListener(new TransferListener() {
                        @Override
                        public void onStart(@NotNull TransferRequest request, @Nullable TransferStateInfo stateInfo) {
                            showLoading();
                        }

                        @Override
                        public void onCancel(@NotNull TransferRequest request) {
                            runOnUiThread(() -> {
                                hideTipsDialog();
                            });
                        }

                        @Override
                        public void onProcess(@NotNull TransferRequest request, @Nullable TransferStateInfo stateInfo) {

                        }

                        @Override
                        public void onFail(@NotNull TransferRequest request, @Nullable Throwable throwable) {
                            runOnUiThread(() -> {
                                DocumentViewerActivity.this.hideTipsDialog();
                                // Reveals the retry layout set up in onCreate.
                                emptyLayout.setVisibility(View.VISIBLE);
                                DocumentViewerActivity.this.showTips(TipsDialogDelegate.TYPE_FAILED, getString(com.gedc.waychat.R.string.p_session_download_document_failed));
                            });
                        }

                        @Override
                        public void onSuccess(@NotNull TransferRequest request, @Nullable TransferStateInfo stateInfo) {
                            runOnUiThread(() -> {
                                DocumentViewerActivity.this.hideTipsDialog();
                                // Opens the transferred file's path with the type extra as the
                                // format hint.
                                documentFragment.open(stateInfo.getFilePath(), null, type);
                            });
                        }
                    }).build();

            // A message whose file is already downloaded starts the task at once, without a size
            // check.
            if (FileStateHelper.isFileDownloaded((IMMessage) getIntent().getSerializableExtra(SCHEME_IM_FILE))) {
                imDownloadFileTask = Transfer.startTask(imDownloadFileRequest);
            } else {
                // The limit is in megabytes and converted to bytes with long math; a limit of 20
                // gives 20 * 1024 * 1024 = 20971520 bytes. Larger files wait for the user to
                // acknowledge a non-cancelable dialog before the task starts.
                if (ImMessageFileHelper.elementFile((IMMessage) getIntent().getSerializableExtra(SCHEME_IM_FILE)).fSize
                        > BuildConfigHelper.onLineEditFileSizeLimit() * 1024L * 1024L) {
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle(com.gedc.waychat.R.string.dialog_tips)
                            .setMessage(com.gedc.waychat.R.string.mc_large_file_tips)
                            .setPositiveButton(com.gedc.waychat.R.string.p_session_voice_guide_knows, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    imDownloadFileTask = Transfer.startTask(imDownloadFileRequest);
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false)
                            .create();
                    // Shown through a dialog fragment so the fragment manager owns the dialog.
                    McDialogFragment.newInstance(dialog).show(getSupportFragmentManager());
                } else {
                    imDownloadFileTask = Transfer.startTask(imDownloadFileRequest);
                }
            }
        } else {

            if (path.startsWith(SCHEME_HTTP) || path.startsWith(SCHEME_HTTPS)) {
                // The target goes in the external cache, or the internal cache when that is null,
                // and is named by the current milliseconds with no extension, which is why the
                // type extra is passed to open.
                File tempFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), String.valueOf(System.currentTimeMillis()));

                downloadTask = DownloadManager2.getInstance().createTask(path, tempFile.getAbsolutePath(), new DownloadListener2() {
                    @Override
                    public void completed(DownloadTask2 task) {
                        runOnUiThread(() -> {
                            // Opens the file written to the download's target path.
                            documentFragment.open(task.getTargetFilePath(), null, type);
                        });
                    }

                    @Override
                    public void pending(DownloadTask2 task, long soFarBytes, long totalBytes) {
                        showLoading(getString(com.gedc.waychat.R.string.downloading), true);
                    }

                    @Override
                    public void progress(DownloadTask2 task, long soFarBytes, long totalBytes) {

                        // A negative total means the size is unknown, so no percentage is shown.
                        if (totalBytes < 0) {
                            return;
                        }

                        // Float division avoids integer truncation to zero; 512 of 2048 bytes
                        // gives 0.25 * 100 = 25, shown as "25%".
                        int p = (int) ((soFarBytes * 1.0f / totalBytes) * 100);
                        showProgress(p + "%");
                    }

                    @Override
                    public void error(DownloadTask2 task, Throwable e) {
                        // A failed URL download only shows a failure tip; unlike the message
                        // source it offers no retry layout.
                        showTips(TipsDialogDelegate.TYPE_FAILED, getString(com.gedc.waychat.R.string.p_session_download_document_failed));
                    }

                    @Override
                    public void paused(DownloadTask2 task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    public void warn(DownloadTask2 task) {

                    }
                });

                downloadTask.start();

            } else {
                // A local path is opened directly with no download.
                documentFragment.open(path, null, type);
            }
        }
    }

    @Override
    public void onPageChange(int page, int pageCount) {
        // Shows the position as current over total, e.g. "3/10".
        setToolbarSubtitle(page + "/" + pageCount);
    }

    @Override
    public void onProgressChanged(int progress) {
        // The progress value is ignored; the call only makes sure a loading dialog is up.
        if (!isShowing()) {
            showLoading();
        }
    }

    @Override
    public void onError(@androidx.annotation.Nullable File file, @androidx.annotation.Nullable String message, Throwable error) {
        // Unsupported formats get a failure tip; any other error is logged and the dialog is
        // hidden.
        if (error instanceof FileNotSupportException) {
            showTips(TipsDialogDelegate.TYPE_FAILED, getString(com.gedc.waychat.R.string.p_session_unsupported_document));
        } else {
            MLog.e(error);
            hideTipsDialog();
        }
    }

    @Override
    public void onWrongPassword() {
        // A wrong password only shows a failure tip; the document is not opened again.
        showTips(TipsDialogDelegate.TYPE_FAILED, "Invalid password");
    }

    @Override
    public void showLoading() {
        // Opens the base dialog only once until hideTipsDialog clears the flag, so repeated
        // progress callbacks don't stack dialogs.
        if (!mIsShowing) {
            mIsShowing = true;
            super.showLoading();
        }
    }
}
