package com.branoro.transfer.impl.oss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import app.common.upload.db.FileInfo2;

import com.branoro.oss.db.OssRepository;
import com.branoro.oss.model.UploadObjectInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An OSS download's progress and a multipart upload's id are kept in the OSS Room database
 * (OssRoomDatabase_Impl with the DAOs of app.dao), read back, replaced and removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbOssDownloadTaskRepoTest {

    @Test
    public void downloadStateAndUploadIdAreStoredAndRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        DbOssDownloadTaskRepo repo = new DbOssDownloadTaskRepo(app);

        repo.saveTask("k1", "md5a", "/sdcard/a.bin", 10, 100, "progress", null);
        repo.saveTask("k1", "md5a", "/sdcard/a.bin", 40, 100, "error", new RuntimeException("net down"));
        FileInfo2 info = repo.fetch("k1");
        assertEquals(40, info.getSoFar());
        assertEquals(100, info.getTotal());
        assertEquals("error", info.getState());
        assertEquals("net down", info.getError());
        assertEquals("/sdcard/a.bin", repo.fetchPath("k1"));
        repo.remove("k1");
        assertNull(repo.fetch("k1"));

        OssRepository oss = OssRepository.obtain(app);
        oss.saveUploadObjectInfo(new UploadObjectInfo("up1", "app", "bk", "f1", "md5b", "/sdcard/b.bin", 512));
        assertEquals("up1", oss.fetchUploadObjectInfo("f1", "bk", "app").getUploadId());
        oss.removeUploadObjectInfo("f1", "bk", "app");
        assertNull(oss.fetchUploadObjectInfo("f1", "bk", "app"));
    }
}
