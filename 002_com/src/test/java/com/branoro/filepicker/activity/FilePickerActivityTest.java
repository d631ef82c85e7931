package com.branoro.filepicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.filepicker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FilePickerActivityTest {

    @Test
    public void pickAFileFromPhoneStorageAndSendIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        new File(root, "Docs").mkdirs();
        File report = new File(root, "report.pdf");
        Files.write(report.toPath(), new byte[1536]);
        new File(root, ".hidden").createNewFile();

        FilePickerActivity activity = Robolectric.buildActivity(FilePickerActivity.class).setup().get();
        TextView send = activity.findViewById(R.id.file_picker_send);
        assertFalse(send.isEnabled());

        activity.findViewById(R.id.file_picker_tab_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.phone_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // folders first, hidden files left out
        assertEquals(2, list.getAdapter().getItemCount());
        TextView firstName = list.getChildAt(0).findViewById(R.id.file_picker_item_name);
        TextView secondName = list.getChildAt(1).findViewById(R.id.file_picker_item_name);
        assertEquals("Docs", firstName.getText().toString());
        assertEquals("report.pdf", secondName.getText().toString());
        TextView desc = list.getChildAt(1).findViewById(R.id.file_picker_item_desc);
        assertTrue(desc.getText().toString().startsWith("1.5KB"));

        list.getChildAt(1).performClick();
        assertTrue(activity.containsPath(report.getPath()));
        assertEquals(activity.getString(R.string.file_picker_send, 1, FilePickerBaseActivity.MAX_PICK), send.getText().toString());

        send.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        ArrayList<String> picked = result.getStringArrayListExtra("data");
        assertEquals(1, picked.size());
        assertEquals(report.getPath(), picked.get(0));
    }

    @Test
    public void aPickOverTheLimitIsRefused() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        File tenth = new File(root, "tenth.txt");
        Files.write(tenth.toPath(), new byte[10]);
        FilePickerActivity activity = Robolectric.buildActivity(FilePickerActivity.class).setup().get();
        for (int i = 0; i < FilePickerBaseActivity.MAX_PICK; i++) {
            activity.handleFilePath(true, "/picked" + i);
        }
        activity.findViewById(R.id.file_picker_tab_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.phone_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        assertFalse(activity.containsPath(tenth.getPath()));
        assertEquals(activity.getString(R.string.file_picker_max), ShadowToast.getTextOfLatestToast());
    }
}
