package com.drarezo.session.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.drarezo.base.BaseApplication;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** Holding the voice button records a note; letting go sends it, unless it lasted under a second. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChatVoiceOnlyFragmentTest.App.class)
public class ChatVoiceOnlyFragmentTest {

    public static class App extends BaseApplication {
    }

    private final TestScheduler clock = new TestScheduler();
    private final List<String> calls = new ArrayList<>();
    private ChatVoiceOnlyFragment fragment;

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        ChatVoiceFragment.OnChatVoiceListener listener = (ChatVoiceFragment.OnChatVoiceListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ChatVoiceFragment.OnChatVoiceListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onSend") || method.getName().equals("cancelRecord")) {
                        calls.add(method.getName() + Arrays.toString(args));
                    }
                    return method.getReturnType() == boolean.class ? true : null;
                });
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = ChatVoiceOnlyFragment.newInstance(listener);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private void holdFor(long seconds) {
        long now = SystemClock.uptimeMillis();
        fragment.btnVoice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        fragment.btnVoice.performLongClick();
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        fragment.btnVoice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void releasingAfterTwoSecondsSendsTheRecordedFile() {
        holdFor(2);
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).matches("onSend\\[.*/audio/voice_\\d+\\.aac, 2000\\]"));
    }

    @Test
    public void releasingWithinASecondCancelsAndKeepsNoFile() {
        holdFor(0);
        assertEquals(List.of("cancelRecord[true]"), calls);
        assertEquals(null, fragment.voiceFile);
    }
}
