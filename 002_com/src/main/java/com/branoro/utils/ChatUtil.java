package com.branoro.utils;

import android.os.Handler;
import android.os.Looper;

import com.drarezo.log.MLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.reactivex.schedulers.Schedulers;

/**
 * Chat helpers: reading a text file for display; request sequence numbers.
 */
public final class ChatUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    private ChatUtil() {
    }

    /** A request sequence number: the time to the millisecond and six random digits. */
    public static String getRandomSource() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ROOT).format(new Date())
                + String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
    }

    public interface TxtCallback {
        void onError();

        void onResult(String result);
    }

    /**
     * Reads the file as UTF-8 text. With sync the callback runs on the caller's thread; otherwise
     * the file is read on an I/O thread and the callback runs on the main thread.
     */
    public static void displayText(String path, TxtCallback callback, boolean sync) {
        if (sync) {
            deliver(path, callback);
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        Schedulers.io().scheduleDirect(() -> {
            String text = read(path);
            main.post(() -> {
                if (text == null) {
                    callback.onError();
                } else {
                    callback.onResult(text);
                }
            });
        });
    }

    private static void deliver(String path, TxtCallback callback) {
        String text = read(path);
        if (text == null) {
            callback.onError();
        } else {
            callback.onResult(text);
        }
    }

    private static String read(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            MLog.e(e);
            return null;
        }
    }
}
