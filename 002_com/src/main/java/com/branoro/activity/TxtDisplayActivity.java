/*
 * Shows the contents of a text file in a scrollable TextView, taking the source, cache identifier
 * and toolbar title from intent extras. A source that starts with http or ftp is downloaded. First
 * a single network check runs on the io scheduler. Then a cache path identifier.txt under
 * URL.CACHE_PATH/txt is built, and a forced DownloadTask2 writes the file there and hands it to
 * display() when done. Any other source is read straight from the local file system. On any
 * failure the reload view replaces the content, and onDestroy pauses a download that is still
 * running.
 */
package com.branoro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.log.MLog;
import com.drarezo.util.ToastUtils;
import com.branoro.common.sdk.util.URL;
import com.branoro.oss.R;
import com.branoro.utils.ChatUtil;
import com.branoro.utils.NetWorkUtil;

import app.eventbus.download.DownloadCallback;
import app.eventbus.download.DownloadManager2;

import app.transfer.task.DownloadTask2;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class TxtDisplayActivity extends McBaseActivity {
    /**
     * Intent extra keys read in onCreate; the TXT_URL value may be a local file path or a remote
     * http/ftp address.
     */
    public static final String TXT_URL = "txt_url";
    public static final String TXT_TITLE = "txt_title";
    public static final String TXT_IDENTIFIER = "txt_identifier";

    @BindView(R.id.content)
    public TextView content;
    @BindView(com.gedc.waychat.R.id.tv_reload)
    public TextView tvReload;

    public String identifier;
    public String url;
    public String title;
    public DownloadTask2 mTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.gedc.waychat.R.layout.activity_txt_display);
        ButterKnife.bind(this);
        // The extras must be read before afterViews(), which uses url and title right away.
        url = getIntent().getStringExtra(TXT_URL);
        identifier = getIntent().getStringExtra(TXT_IDENTIFIER);
        title = getIntent().getStringExtra(TXT_TITLE);
        afterViews();
    }

    private void afterViews() {
        setToolbarTitle(title);
        content.setMovementMethod(ScrollingMovementMethod.getInstance());

        // A missing or empty url leaves the content blank and does not show the reload view.
        if (!TextUtils.isEmpty(url)) {
            if (isDownloadUrl(url.toLowerCase())) {
                downloadTxt(url);
            } else {
                display(new File(url));
            }
        }

    }

    private void display(File txtPath) {
        // onError swaps in the reload view, and onResult hides it and shows the text.
        ChatUtil.displayText(txtPath.getPath(), new ChatUtil.TxtCallback() {
            @Override
            public void onError() {
                showReload();
            }

            @Override
            public void onResult(String result) {
                tvReload.setVisibility(View.GONE);
                content.setText(result);
            }
        }, false);
    }


    private void downloadTxt(final String path) {

        // Emits exactly one Boolean, network availability, and then completes; the rest of the
        // chain runs once per call.
        Flowable.create((FlowableOnSubscribe<Boolean>) e -> {
            e.onNext(NetWorkUtil.isNetworkAvailable(TxtDisplayActivity.this.getContext()));
            e.onComplete();
        }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(subscription -> TxtDisplayActivity.this.showLoading(false))
            .observeOn(AndroidSchedulers.mainThread())
            .filter(networkEnable -> {
                // A false value is dropped here, so no cache path is built and no download starts;
                // the stream just completes, and doOnTerminate still hides the loading dialog.
                if (!networkEnable) {
                    ToastUtils.showShort(TxtDisplayActivity.this, com.branoro.wrap.R.string.tips_network_fail);
                }
                return networkEnable;
            })
            .observeOn(Schedulers.io())
            .map(aBoolean -> {
                // Downloads share one folder, and the file name comes only from identifier, so two
                // opens with the same identifier reuse the same target file; a null identifier
                // becomes "null.txt" through string concatenation.
                File dir = new File(URL.CACHE_PATH + "/txt");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                return new File(dir.getAbsolutePath(), identifier + ".txt").getAbsolutePath();
            })
            .compose(TxtDisplayActivity.this.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate(TxtDisplayActivity.this::hideTipsDialog)
            .subscribe(targetPath -> {
                // The task is kept in mTask so onDestroy can pause it if the activity goes away
                // mid-download.
                TxtDisplayActivity.this.mTask = DownloadManager2.getInstance().createTask(path, targetPath, new DownloadCallback() {
                    @Override
                    public void completed(DownloadTask2 task) {
                        super.completed(task);
                        // The file is read from the task's own path and checked for existence
                        // before display, so a completed task with no file still leads to the
                        // reload view.
                        File file = new File(task.getPath());
                        if (file.exists()) {
                            TxtDisplayActivity.this.display(file);
                        } else {
                            showReload();
                        }
                    }

                    @Override
                    public void error(DownloadTask2 task, Throwable e) {
                        MLog.e(e);
                        ToastUtils.showShort(TxtDisplayActivity.this, com.gedc.waychat.R.string.pdf_connect_timeout);
                        TxtDisplayActivity.this.showReload();
                    }
                }).setForce(true).build();
                TxtDisplayActivity.this.mTask.start();

            }, throwable -> {
                // A failure while checking the network or preparing the path cancels the screen,
                // reporting RESULT_CANCELED to the caller.
                MLog.e(throwable);
                showReload();
                setResult(RESULT_CANCELED);
                TxtDisplayActivity.this.finish();
            });
    }

    /**
     * Plain prefix match, so "https" and "ftps" addresses also qualify; callers pass an already
     * lowercased string.
     */
    private boolean isDownloadUrl(String url) {
        return url.startsWith("http") || url.startsWith("ftp");
    }

    private void showReload() {
        // Posted to the UI thread so it can be called from download callbacks as well as the main
        // thread.
        runOnUiThread(() -> {
            hideTipsDialog();
            tvReload.setVisibility(View.VISIBLE);
            content.setVisibility(View.INVISIBLE);
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mTask is only set once a download has started, so local files skip this.
        if (mTask != null) {
            mTask.pause();
        }
    }
}
