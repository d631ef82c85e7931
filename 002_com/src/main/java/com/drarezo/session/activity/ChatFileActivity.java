package com.drarezo.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ChatBean;
import com.branoro.connect.databinding.ActivityChatFileBinding;
import com.branoro.transfer.Transfer;
import com.branoro.transfer.TransferListener;
import com.branoro.transfer.TransferMethod;
import com.branoro.transfer.TransferStateInfo;
import com.branoro.utils.FileUtil;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.log.MLog;
import com.drarezo.util.FileUtils;
import com.drarezo.util.ToastUtils;
import com.gedc.waychat.R;


import app.filetransfer.FileStateHelper;
import app.filetransfer.NoOpTransferListener;
import app.filetransfer.TransferListenerHub;
import app.filetransfer.TransferRequest;

/**
 * A file message of a chat: its name, icon and sender, its download with progress, cancel and
 * retry, and, once downloaded, opening it (FileEntryActivity); the chat's own file while it is
 * sent, with its progress and cancel, which pauses the send (the message's failed tip resends it).
 * Started with the message under "message"; "unknown" marks a file type the app can't preview itself.
 */
public class ChatFileActivity extends McBaseActivity {

    private ActivityChatFileBinding binding;
    private IMMessage message;
    private boolean uploading;

    private final TransferListener listener = new TransferListener() {
        @Override
        public void onStart(TransferRequest request, TransferStateInfo info) {
            runOnUiThread(() -> showProgress(info == null ? 0f : info.getProcess()));
        }

        @Override
        public void onProcess(TransferRequest request, TransferStateInfo info) {
            runOnUiThread(() -> showProgress(info == null ? 0f : info.getProcess()));
        }

        @Override
        public void onSuccess(TransferRequest request, TransferStateInfo info) {
            runOnUiThread(ChatFileActivity.this::showState);
        }

        @Override
        public void onFail(TransferRequest request, Throwable e) {
            MLog.e(e);
            runOnUiThread(ChatFileActivity.this::showFailed);
        }

        @Override
        public void onCancel(TransferRequest request) {
            runOnUiThread(ChatFileActivity.this::showState);
        }
    };

    /**
     * The chat's own file while it is sent: of the transfers that the hub hears, its message's upload
     * shows its progress, and its end the file's state (a failure, which the message's failed tip
     * resends, with a toast).
     */
    private final TransferListener sendListener = new NoOpTransferListener() {
        @Override
        public void onProcess(TransferRequest request, TransferStateInfo info) {
            if (isSend(request)) {
                runOnUiThread(() -> {
                    if (uploading) {
                        showProgress(info == null ? 0f : info.getProcess());
                    }
                });
            }
        }

        @Override
        public void onSuccess(TransferRequest request, TransferStateInfo info) {
            if (isSend(request)) {
                runOnUiThread(() -> sent(false));
            }
        }

        @Override
        public void onFail(TransferRequest request, Throwable e) {
            if (isSend(request)) {
                runOnUiThread(() -> sent(true));
            }
        }

        @Override
        public void onCancel(TransferRequest request) {
            if (isSend(request)) {
                runOnUiThread(() -> sent(false));
            }
        }

        private boolean isSend(TransferRequest request) {
            return request.getTransferMethod() == TransferMethod.UPLOAD && message.equals(request.getTag());
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message = (IMMessage) getIntent().getSerializableExtra("message");
        if (message == null) {
            finish();
            return;
        }
        binding = ActivityChatFileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        IMElementFile file = ImMessageFileHelper.elementFile(message);
        String name = file == null ? "" : file.fName;
        binding.chatFileName.setText(name);
        binding.chatFileImage.setImageResource(FileUtil.getFileIcon(FileUtils.getFileExtension(name)));
        binding.sender.setText(message.getFName());
        binding.btnDownload.setOnClickListener(v -> {
            if (FileStateHelper.isFileDownloaded(message)) {
                open();
            } else {
                download();
            }
        });
        binding.chatFileRetry.setOnClickListener(v -> download());
        binding.chatFileCancel.setOnClickListener(v -> {
            ChatBean.getInstance().pauseFile(message);
            if (uploading) {
                uploading = false;
                showState();
            }
        });
        uploading = message.getDeliveryStateType() == IMMessage.DeliveryState.FILE_UPLOADING;
        if (uploading) {
            TransferListenerHub.INSTANCE.addListener(sendListener);
            showProgress(message.getProcess());
        } else {
            showState();
        }
    }

    @Override
    protected void onDestroy() {
        TransferListenerHub.INSTANCE.removeListener(sendListener);
        super.onDestroy();
    }

    /** The send's upload has ended, unless the screen's cancel ended it first. */
    private void sent(boolean failed) {
        if (uploading) {
            uploading = false;
            showState();
            if (failed) {
                ToastUtils.showShort(this, R.string.send_fail);
            }
        }
    }

    private void showState() {
        boolean downloaded = FileStateHelper.isFileDownloaded(message);
        binding.chatFileProcessLayout.setVisibility(View.GONE);
        binding.chatFileProcess.setVisibility(View.GONE);
        binding.chatFileDownloading.setVisibility(View.GONE);
        binding.chatFileCancel.setVisibility(View.GONE);
        showRetry(false);
        binding.btnDownload.setVisibility(View.VISIBLE);
        binding.btnDownload.setText(downloaded ? R.string.chat_file_open : R.string.chat_file_download);
    }

    private void showProgress(float process) {
        binding.btnDownload.setVisibility(View.GONE);
        showRetry(false);
        binding.chatFileProcessLayout.setVisibility(View.VISIBLE);
        binding.chatFileProcess.setVisibility(View.VISIBLE);
        binding.chatFileDownloading.setVisibility(View.VISIBLE);
        binding.chatFileCancel.setVisibility(View.VISIBLE);
        binding.chatFileProcess.setProgress((int) (process * 100));
        binding.chatFileDownloading.setText(getString(uploading ? R.string.chat_file_uploading : R.string.chat_file_downloading, (int) (process * 100)));
    }

    private void showFailed() {
        showState();
        binding.btnDownload.setVisibility(View.GONE);
        showRetry(true);
        ToastUtils.showShort(this, R.string.chat_file_download_failed);
    }

    /** Retry, its button with its word under it, shows only after a failed transfer. */
    private void showRetry(boolean show) {
        binding.chatFileRetry.setVisibility(show ? View.VISIBLE : View.GONE);
        findViewById(R.id.chat_file_retry_tip).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void download() {
        showProgress(0f);
        try {
            Transfer.startTask(Transfer.newMessageRequestBuilder(message, null).addListener(listener).build());
        } catch (RuntimeException e) {
            // No transfer protocol takes this message's file.
            listener.onFail(null, e);
        }
    }

    /** A downloaded file goes to the file entry, which extracts an archive and opens any other file. */
    private void open() {
        Intent intent = new Intent(getPackageName() + ".FileEntryActivity");
        intent.putExtras(getIntent());
        intent.putExtra("path", FileStateHelper.getLocalFilePath(message));
        intent.putExtra("name", binding.chatFileName.getText().toString());
        startActivity(intent);
    }
}
