package com.branoro.job;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.SignInServer;

/** The calendar sync is one hourly job, kept when asked for again, and waits while the calendar may not be written. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class SyncCalendarToPhoneTest {

    @Test
    public void startingTheSyncAgainKeepsTheOneScheduledJob() throws java.lang.Exception {
        Context context = RuntimeEnvironment.getApplication();
        SyncCalendarToPhone.startSync(context);
        List<WorkInfo> first = WorkManager.getInstance(context).getWorkInfosForUniqueWork(SyncCalendarToPhone.TAG).get();
        SyncCalendarToPhone.startSync(context);
        List<WorkInfo> again = WorkManager.getInstance(context).getWorkInfosForUniqueWork(SyncCalendarToPhone.TAG).get();

        assertEquals(1, again.size());
        assertEquals(first.get(0).getId(), again.get(0).getId());
        assertEquals(WorkInfo.State.ENQUEUED, again.get(0).getState());
    }

    @Test
    public void withoutTheCalendarPermissionTheSyncIsRetried() throws java.lang.Exception {
        SignInServer server = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        try {
            MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
            ListenableWorker.Result result = new SyncCalendarToPhone(RuntimeEnvironment.getApplication(),
                    DataEraseJobTest.params()).doWork();
            assertEquals(ListenableWorker.Result.retry(), result);
        } finally {
            server.stop();
        }
    }
}
