package com.drarezo.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.share.ShareResultListener;

/**
 * A link share whose thumbnail failed still goes out, without it: to WeChat when it is installed,
 * else the share is reported failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareThumbErrorHandlerTest {
    private boolean lastResult(Activity activity) {
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1).getBooleanExtra("shareResult", false);
    }

    private ShareAction linkShare(Activity activity) {
        UMWeb web = new UMWeb("https://example.com/doc");
        web.setTitle("Doc");
        return new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(new ShareResultListener(activity)).withMedia(web);
    }

    @Test
    public void sharesWithoutThumbnailToWeChat() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);

        new ShareThumbErrorHandler(linkShare(activity)).accept(new RuntimeException("thumb timed out"));

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://example.com/doc"));
        assertTrue(lastResult(activity));
    }

    @Test
    public void withoutWeChatTheShareFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ShareActionConsumer.INSTANCE.accept(linkShare(activity));

        assertFalse(lastResult(activity));
    }
}
