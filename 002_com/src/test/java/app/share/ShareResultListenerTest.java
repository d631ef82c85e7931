package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A share's outcome is broadcast as "<package>.share"; a failure is also shown. */
@RunWith(RobolectricTestRunner.class)
public class ShareResultListenerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent last() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void successAndFailureAreBroadcast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareResultListener listener = new ShareResultListener(activity);

        listener.onResult(SHARE_MEDIA.WEIXIN);
        assertEquals(app.getPackageName() + ".share", last().getAction());
        assertTrue(last().getBooleanExtra("shareResult", false));

        listener.onError(SHARE_MEDIA.WEIXIN, new RuntimeException("no app"));
        assertFalse(last().getBooleanExtra("shareResult", true));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no app"));
    }
}
