package com.drarezo.mail.adapter;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.base.BaseApplicationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.mail.core.view.Attachment;
import app.mail.view.AttachmentInfo;
import app.mail.view.MessageViewResult;

/** A message's attachments are listed with their name and size; one is replaced or removed by its URI, and a row tells its click. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.App.class)
public class AttachmentAdapterTest {

    private static AttachmentInfo attachment(String uri, String name, long size, boolean here) {
        return new AttachmentInfo(Uri.parse(uri), name, size, "application/octet-stream", here, null);
    }

    @Test
    public void listsTheAttachmentsAndUpdatesThemByUri() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AttachmentInfo report = attachment("content://mail/1/report", "report.pdf", 2048, false);
        AttachmentInfo photo = attachment("content://mail/1/photo", "photo.png", 512, false);
        AttachmentAdapter adapter = new AttachmentAdapter(new MessageViewResult(Arrays.asList(report, photo)));
        Attachment[] clicked = new Attachment[1];
        adapter.setItemClickListener((a, holder, item) -> clicked[0] = item);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);

        assertEquals(2, adapter.getItemCount());
        AttachmentAdapter.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("report.pdf", row.name.getText().toString());
        assertEquals("2.05 kB", row.size.getText().toString());
        assertEquals(View.GONE, row.delete.getVisibility());
        assertEquals(View.GONE, row.imageView.getVisibility());
        row.itemView.performClick();
        assertEquals(report, clicked[0]);

        AttachmentInfo downloaded = attachment("content://mail/1/report", "report.pdf", 2048, true);
        adapter.updateAttachment(downloaded);
        assertEquals(downloaded, adapter.getAttachments().get(0));
        adapter.removeAttachment(attachment("content://mail/1/photo", "photo.png", 512, false));
        assertEquals(Arrays.<Attachment>asList(downloaded), adapter.getAttachments());

        adapter.setDeleteMode(true);
        adapter.addAttachment(photo);
        AttachmentAdapter.ViewHolder added = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(added, 1);
        assertEquals(View.VISIBLE, added.delete.getVisibility());
    }
}
