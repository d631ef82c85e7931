package com.drarezo.mail.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mail.R;
import com.drarezo.mail.adapter.AttachmentAdapter;
import com.drarezo.mail.controller.NewAttachmentController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.mail.event.AttachmentDownloadedEvent;
import app.base.mail.event.AttachmentProgressEvent;
import app.mail.view.AttachmentInfo;

/** The attachments being downloaded and downloaded, with their progress. */
public class AttachmentDownloadActivity extends BaseMailActivity {
    private AttachmentAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AttachmentAdapter();
        for (AttachmentInfo attachment : NewAttachmentController.getInstance(this).getDownloads()) {
            adapter.addAttachment(attachment);
        }
        list.setAdapter(adapter);
        setContentView(list);
        setToolbarTitle(R.string.mail_attachment_download_title);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AttachmentProgressEvent event) {
        adapter.updateProgress(event.getUid(), event.getProgress());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AttachmentDownloadedEvent event) {
        adapter.updateAttachment(event.getAttachment());
    }
}
