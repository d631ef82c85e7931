package com.drarezo.http.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.drarezo.http.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.SocketTimeoutException;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsMessageOrTextOfTheErrorKind() {
        assertTrue(ErrorHandler.showError(context, new McHttpException(500, "server said no")));
        assertEquals("server said no", ShadowToast.getTextOfLatestToast());

        assertTrue(ErrorHandler.showError(context, new SocketTimeoutException()));
        assertEquals(context.getString(R.string.http_connect_timeout), ShadowToast.getTextOfLatestToast());

        // a code without a message shows the code when no translation is known
        assertTrue(ErrorHandler.showError(context, new McHttpException(58103)));
        assertEquals("58103", ShadowToast.getTextOfLatestToast());

        assertFalse(ErrorHandler.showError(context, new IllegalStateException()));
    }
}
