package com.netease.yunxin.catcher.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.netease.yunxin.catcher.sdk.YXCatcherComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class CrashMonitorTest {

    @Test
    public void aCrashOfTheComponentIsWrittenToItsLogAndReported() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<String> reports = new ArrayList<>();
        List<File> files = new ArrayList<>();
        YXCatcherComponent meeting = new YXCatcherComponent(RuntimeEnvironment.getApplication(), "meeting")
                .setCrashCallback((key, file, logDir, time, header, isOld) -> {
                    reports.add(key + " " + isOld);
                    files.add(file);
                });
        meeting.getCrashTags().add("com.netease.meetinglib");
        YXCatcherComponent other = new YXCatcherComponent(RuntimeEnvironment.getApplication(), "other");
        other.getCrashTags().add("com.example.nothing");
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(null);
        CrashMonitor.register(meeting);
        CrashMonitor.register(other);
        Thread.UncaughtExceptionHandler monitor = Thread.getDefaultUncaughtExceptionHandler();

        IllegalStateException crash = new IllegalStateException("boom");
        crash.setStackTrace(new StackTraceElement[]{
                new StackTraceElement("com.netease.meetinglib.impl.MeetingSDKInstance", "login", "MeetingSDKInstance.java", 12)});
        monitor.uncaughtException(Thread.currentThread(), crash);
        for (int i = 0; i < 50 && reports.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, reports.size());
        assertEquals(DeviceUtils.generateKey(
                CrashLogUtil.getStackTraceString(crash).replaceAll("\\([^\\(]*\\)", "")) + " false", reports.get(0));
        assertTrue(files.get(0).getName().contains("_yx_fresh_crash_"));
        CrashMonitor.unregister("meeting");
        CrashMonitor.unregister("other");
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void theCrashIsWrittenBeforeThePlatformHandlerEndsTheProcess() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<File> files = new ArrayList<>();
        YXCatcherComponent app = new YXCatcherComponent(RuntimeEnvironment.getApplication(), "app")
                .setCrashCallback((key, file, logDir, time, header, isOld) -> files.add(file));
        CountDownLatch killed = new CountDownLatch(1);
        List<Integer> writtenAtKill = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // the platform's handler ends the process: nothing queued runs after it
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            writtenAtKill.add(files.size());
            killed.countDown();
        });
        CrashMonitor.register(app);
        CrashMonitor.instance.handler.post(() -> {
            try {
                killed.await();
            } catch (InterruptedException ignored) {
            }
        });

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertEquals("[1]", writtenAtKill.toString());
        assertTrue(files.get(0).getName().contains("_yx_fresh_crash_"));
        CrashMonitor.unregister("app");
        Thread.setDefaultUncaughtExceptionHandler(before);
    }
}
