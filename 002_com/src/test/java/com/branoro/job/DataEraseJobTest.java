package com.branoro.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.util.BuildConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class DataEraseJobTest {

    @Test
    public void wipesTheAppDataButLibAndReportsTheEraseDone() throws java.lang.Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dataDir = context.getCacheDir().getParentFile();
        File note = new File(dataDir, "files/note.txt");
        note.getParentFile().mkdirs();
        assertTrue(note.createNewFile());
        File lib = new File(dataDir, "lib");
        lib.mkdirs();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(DataEraseJob.eraseKey, "erase-7").commit();
        assertTrue(DataEraseJob.hasPendingErase(context));

        MockWebServer mam = new MockWebServer();
        mam.enqueue(new MockResponse().setBody("{\"code\":200}"));
        mam.start(Uri.parse(BuildConfigHelper.mamApi()).getPort()); // mam_api points at this machine
        try {
            ListenableWorker.Result result = new DataEraseJob(context, params()).doWork();

            assertEquals(ListenableWorker.Result.success(), result);
            RecordedRequest report = mam.takeRequest();
            assertEquals("/mam/v5/dataErase/complete?id=erase-7", report.getPath());
        } finally {
            mam.shutdown();
        }
        assertFalse(note.exists());
        assertTrue(lib.exists());
        assertFalse(DataEraseJob.hasPendingErase(context));
    }

    static WorkerParameters params() {
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
    }
}
