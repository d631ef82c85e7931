package com.branoro.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.branoro.glide.model.UserUriLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class McUriTest {

    @Test
    public void userUriIsReadBackByTheUserLoader() {
        Uri uri = McUri.toUserUri("u1", "k1").build();
        UserUriLoader loader = new UserUriLoader(RuntimeEnvironment.getApplication());

        assertTrue(loader.handles(uri));
        assertEquals("u1", uri.getQueryParameter(McUri.PARAM_UID));
        assertEquals("k1", uri.getQueryParameter(McUri.PARAM_APPKEY));
        assertEquals("2", uri.getQueryParameter(McUri.PARAM_LENGTH));
        assertFalse(loader.handles(McUri.toGroupUri("t1").build()));
    }

    @Test
    public void fileKeyIsUrlEncodedBeforeItGoesIntoTheQuery() {
        Uri uri = McUri.toImageFileKeyUri(3, "a b/c").build();

        assertEquals("a+b%2Fc", uri.getQueryParameter("file_key"));
        assertEquals("3", uri.getQueryParameter("id"));
    }
}
