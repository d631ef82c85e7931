package com.netease.nertcfaceunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Calls from a worker thread reach the Dart end only through the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SafeMethodChannelTest {

    @Test
    public void invokeFromWorkerIsPostedToMainThread() throws Exception {
        DartMessenger engine = new DartMessenger();
        List<MethodCall> calls = Collections.synchronizedList(new ArrayList<>());
        List<Boolean> onMain = new ArrayList<>();
        new MethodChannel(engine.getDartSide(), "beauty").setMethodCallHandler((call, result) -> {
            calls.add(call);
            onMain.add(Looper.myLooper() == Looper.getMainLooper());
        });
        SafeMethodChannel channel = new SafeMethodChannel(engine, "beauty");
        Map<String, Object> args = new HashMap<>();
        args.put("level", 3);
        Thread worker = new Thread(() -> channel.invokeMethod("setLevel", args));
        worker.start();
        worker.join();
        assertTrue(calls.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.size());
        assertEquals("setLevel", calls.get(0).method);
        assertEquals(Integer.valueOf(3), calls.get(0).argument("level"));
        assertTrue(onMain.get(0));
    }
}
