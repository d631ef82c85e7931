package com.netease.yunxin.catcher.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Environment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashLogUtilTest {

    @Test
    public void headerCarriesTheDeviceAndTheTrace() {
        String header = CrashLogUtil.buildReportHeader("java.lang.IllegalStateException: boom",
                RuntimeEnvironment.getApplication());
        assertTrue(header.contains("model : " + Build.MODEL));
        assertTrue(header.contains("rooted : no"));
        assertTrue(header.contains("ram avail : "));
        assertTrue(header.indexOf("trace info") < header.indexOf("IllegalStateException: boom"));
    }

    @Test
    public void logFileStartsWithTheCustomHeaderAndReplacesAnOldOne() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash");
        HashMap<String, String> custom = new HashMap<>();
        custom.put("meetingId", "123");
        CrashLogUtil.writeLogFile(dir.getPath(), "old", "c.log", null);
        File file = CrashLogUtil.writeLogFile(dir.getPath(), "new trace", "c.log", custom);

        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        assertEquals("123", new JSONObject(lines.get(0)).getString("meetingId"));
        assertEquals("new trace", lines.get(2));
        assertEquals(3, lines.size());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNull(CrashLogUtil.writeLogFile(dir.getPath(), "x", "d.log", null));
    }
}
