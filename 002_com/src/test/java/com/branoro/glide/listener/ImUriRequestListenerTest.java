package com.branoro.glide.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.branoro.transfer.TransferException;

import org.junit.Test;

import java.io.IOException;
import java.util.Collections;

public class ImUriRequestListenerTest {

    private final StringBuilder calls = new StringBuilder();

    private final ImUriRequestListener<Object> listener = new ImUriRequestListener<Object>() {
        @Override
        public boolean onFileError(int errorCode, Object model, Target<Object> target, boolean isFirstResource) {
            calls.append("file:").append(errorCode);
            return true;
        }

        @Override
        public boolean onExpire(Object model, Target<Object> target, boolean isFirstResource) {
            calls.append("expire");
            return true;
        }

        @Override
        public boolean onBucketIdError(Object model, Target<Object> target, boolean isFirstResource) {
            calls.append("bucket");
            return true;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    };

    private static GlideException failure(Throwable cause) {
        return new GlideException("load failed", Collections.singletonList(new GlideException("fetch", cause)));
    }

    @Test
    public void transferErrorsAreSortedByTheirCode() {
        assertTrue(listener.onLoadFailed(failure(new TransferException(18023)), "m", null, true));
        assertEquals("expire", calls.toString());

        calls.setLength(0);
        assertTrue(listener.onLoadFailed(failure(new RuntimeException(new TransferException(18008))), "m", null, true));
        assertEquals("file:18008", calls.toString());
    }

    @Test
    public void otherFailuresAreLeftToGlide() {
        assertFalse(listener.onLoadFailed(failure(new IOException("offline")), "m", null, true));
        assertFalse(listener.onLoadFailed(null, "m", null, true));
        assertEquals("", calls.toString());
    }
}
