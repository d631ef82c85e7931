package app.groupfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.im.biz.model.ElementStickerNotice;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.sticker.model.Sticker;
import com.drarezo.util.BuildConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import imserver.ImServerStandIn;
import stubserver.SignInServer;

/** A sticker change goes out as a hidden notice to the user's own chat, so the user's other devices update. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class StickerChangeNotifierTest {

    @Test
    public void updatedStickersAreSentAsAHiddenNoticeToOneself() throws Throwable {
        ImServerStandIn im = new ImServerStandIn(BuildConfigHelper.imMsgPort());
        SignInServer muc = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        try {
            MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
            for (int i = 0; i < 500 && MIMClient.getStatus() != StatusCode.LOGIN_SUCCESS; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            List<IMMessage> sent = new CopyOnWriteArrayList<>();
            MIMClient.registerListener(new MessageListener() {
                @Override
                public void sending(IMMessage message) {
                    sent.add(message);
                }
            });
            Sticker sticker = new Sticker();
            sticker.id = "s1";

            // the task onStickersUpdated hands to the background pool, run here
            new StickerChangeNotifier.StickerNoticeTask(Collections.singletonList(sticker), null, true).doInBackground();
            shadowOf(Looper.getMainLooper()).idle();

            IMMessage notice = sent.get(0);
            assertEquals("alice", notice.getFId());
            assertEquals("alice", notice.getToId());
            assertEquals(0, notice.getVisible());
            assertEquals(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_STICKER_CHANGE.getValue(), notice.getSubType());
            ElementStickerNotice body = IMMessage.getGson().fromJson(notice.getBody(), ElementStickerNotice.class);
            assertEquals("s1", body.getAdd().get(0).id);
            assertNull(body.getRemove());
            assertTrue(body.getFavPacketChange());
            assertFalse(body.getForceUpdate());
        } finally {
            MIMClient.disconnect();
            im.close();
            muc.stop();
        }
    }

    @Test
    public void addedStickersGoOutInTheAddListAndRemovedInTheRemoveList() throws Throwable {
        ImServerStandIn im = new ImServerStandIn(BuildConfigHelper.imMsgPort());
        SignInServer muc = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        try {
            MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
            for (int i = 0; i < 500 && MIMClient.getStatus() != StatusCode.LOGIN_SUCCESS; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            List<IMMessage> sent = new CopyOnWriteArrayList<>();
            MIMClient.registerListener(new MessageListener() {
                @Override
                public void sending(IMMessage message) {
                    sent.add(message);
                }
            });
            Sticker added = new Sticker();
            added.id = "s1";
            Sticker removed = new Sticker();
            removed.id = "s2";

            StickerChangeNotifier notifier = new StickerChangeNotifier();
            notifier.onStickersAdded(Collections.singletonList(added));
            for (int i = 0; i < 500 && sent.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            notifier.onStickersRemoved(Collections.singletonList(removed));
            for (int i = 0; i < 500 && sent.size() < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            ElementStickerNotice addNotice = IMMessage.getGson().fromJson(sent.get(0).getBody(), ElementStickerNotice.class);
            assertEquals("s1", addNotice.getAdd().get(0).id);
            assertNull(addNotice.getRemove());
            ElementStickerNotice removeNotice = IMMessage.getGson().fromJson(sent.get(1).getBody(), ElementStickerNotice.class);
            assertEquals("s2", removeNotice.getRemove().get(0).id);
            assertNull(removeNotice.getAdd());
        } finally {
            MIMClient.disconnect();
            im.close();
            muc.stop();
        }
    }
}
