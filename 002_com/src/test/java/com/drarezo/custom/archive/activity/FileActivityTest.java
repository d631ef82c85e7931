package com.drarezo.custom.archive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void listsAFolderAndOpensAFile() throws Exception {
        File dir = tmp.newFolder("Download");
        File sub = new File(dir, "photos");
        sub.mkdirs();
        new File(sub, "a.png").createNewFile();
        new File(dir, "docs.zip").createNewFile();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileActivity.class)
                .putExtra("FILE_PATH", dir.getPath()).putExtra("DISPLAY_NAME", "Download");
        FileActivity activity = Robolectric.buildActivity(FileActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.file_storage_list);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        View folderRow = list.getChildAt(0);
        assertEquals("photos", ((TextView) folderRow.findViewById(R.id.file_item_name)).getText().toString());
        assertEquals(activity.getString(R.string.item, 1), ((TextView) folderRow.findViewById(R.id.file_sub_count)).getText().toString());
        assertEquals("docs.zip", ((TextView) list.getChildAt(1).findViewById(R.id.file_item_name)).getText().toString());
        // a file's row: its name between the icon and Open, which stands at the end
        View fileName = list.getChildAt(1).findViewById(R.id.file_item_name);
        assertTrue(fileName.getWidth() > 0 && fileName.getRight() <= list.getChildAt(1).findViewById(R.id.open_file_tv).getLeft());

        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getPackageName() + ".FileEntryActivity", next.getAction());
        assertEquals(new File(dir, "docs.zip").getPath(), next.getStringExtra("path"));
        assertEquals("docs.zip", next.getStringExtra("name"));
    }

    @Test
    public void listsAFileWithAPercentSignInItsName() throws Exception {
        File dir = tmp.newFolder("Download");
        new File(dir, "50% off.zip").createNewFile();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileActivity.class)
                .putExtra("FILE_PATH", dir.getPath()).putExtra("DISPLAY_NAME", "Download");
        FileActivity activity = Robolectric.buildActivity(FileActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.file_storage_list);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("50% off.zip", ((TextView) list.getChildAt(0).findViewById(R.id.file_item_name)).getText().toString());
    }

    @Test
    public void listsTheFolderOnceReadingIsAllowed() throws Exception {
        File dir = tmp.newFolder("Download");
        new File(dir, "docs.zip").createNewFile();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileActivity.class)
                .putExtra("FILE_PATH", dir.getPath()).putExtra("DISPLAY_NAME", "Download");
        FileActivity activity = Robolectric.buildActivity(FileActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // the user allows it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        RecyclerView list = activity.findViewById(R.id.file_storage_list);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
