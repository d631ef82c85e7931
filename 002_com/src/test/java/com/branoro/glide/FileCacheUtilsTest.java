package com.branoro.glide;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.branoro.model.OrganizationUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileCacheUtilsTest {

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void groupAvatarPutsFourMembersInAGridInsideTheOutline() throws Exception {
        int outline = 0xff123456;
        Bitmap avatar = FileCacheUtils.getAvatar(Arrays.asList(solid(Color.RED), solid(Color.GREEN), solid(Color.BLUE), solid(Color.YELLOW)), 100, 5, 2, outline);

        assertEquals(outline, avatar.getPixel(0, 50));
        assertEquals(Color.RED, avatar.getPixel(27, 27));
        assertEquals(Color.GREEN, avatar.getPixel(72, 27));
        assertEquals(Color.BLUE, avatar.getPixel(27, 72));
        assertEquals(Color.YELLOW, avatar.getPixel(72, 72));

        Bitmap decoded = BitmapFactory.decodeStream(FileCacheUtils.bitmapToStream(avatar));
        assertEquals(100, decoded.getWidth());
        assertEquals(Color.GREEN, decoded.getPixel(72, 27));
    }

    @Test
    public void textAvatarKeepsOneColourPerUser() {
        OrganizationUser user = new OrganizationUser();
        user.setUid("u1");
        Bitmap first = FileCacheUtils.getTextBitmap(RuntimeEnvironment.getApplication(), user, 60);
        Bitmap second = FileCacheUtils.getTextBitmap(RuntimeEnvironment.getApplication(), user, 60);

        assertEquals(60, first.getWidth());
        assertEquals(first.getPixel(1, 1), second.getPixel(1, 1));
        assertEquals(255, Color.alpha(first.getPixel(1, 1)));
    }
}
