package com.drarezo.session.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.activity.ModuleWebActivity;
import com.branoro.brcode.activity.CaptureActivity;
import com.branoro.brcode.activity.ResultActivity;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.adapter.holder.V5SessionAdapterHolder;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.widget.badge.QBadgeView;
import com.gedc.waychat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.MessageStore;
import stubserver.SignInServer;

/**
 * The session list shows the stored sessions, each with its unread count on the badge; its "+"
 * offers the scanner, which opens a scanned user card, a link or plain text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class V5SessionFragmentTest {

    @After
    public void tearDown() {
        DatabaseManager.release();
    }

    private static IMMessage received(String sid, String body, long timestamp) throws Exception {
        IMMessage message = new IMMessage();
        message.setSId(sid);
        message.setMid(sid + timestamp);
        message.setFId("bob");
        message.setType(MessageType.MESSAGE_CHAT.getTypeValue());
        message.setSubType(MessageType.SubType.MESSAGE_CHAT_COMMON.getValue());
        message.setBody(body);
        message.setTimestamp(timestamp);
        MessageStore.getInstance().createOrUpdate(message);
        return message;
    }

    @Test
    public void theListShowsTheStoredSessionsWithTheirUnreadCounts() throws Exception {
        MIMClient.builder(RuntimeEnvironment.getApplication()).appkey("app").isDevVersion(true).init();
        received("0bob@app", "hello", 100);
        SessionManager.get().notifyChanged(received("0bob@app", "again", 200));

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        V5SessionFragment fragment = new V5SessionFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the loader reads the sessions on its io thread
        for (int i = 0; i < 100 && fragment.adapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecyclerView list = fragment.getBinding().recycleView;
        assertEquals(1, fragment.adapter.getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        V5SessionAdapterHolder row = (V5SessionAdapterHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(2, ((QBadgeView) row.getBadge()).getBadgeNumber());
    }

    @Test
    @Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
            instrumentedPackages = "com.microsoft.cognitiveservices.speech")
    public void thePlusMenusScanOpensACardALinkOrTheText() throws Exception {
        SignInServer server = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        try {
            MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.EXTRA_TAB_POSITION, 0)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(main).clearNextStartedActivities();
            main.getHomeFragment().binding.toolbar.getMenu().performIdentifierAction(R.id.btn_add, 0);
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            RecyclerView rows = menu.getContentView().findViewById(R.id.recyclerView);
            rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 600, 1200);
            String scan = main.getString(R.string.session_shortcut_new_scan);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (scan.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.textview)).getText())) {
                    rows.getChildAt(i).performClick();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Intent capture = shadowOf(main).getNextStartedActivity();
            assertEquals(CaptureActivity.class.getName(), main.getPackageManager().resolveActivity(capture, 0).activityInfo.name);

            Intent card = scan(capture, "BEGIN:VCARD\r\nVERSION:3.0\r\nN:Li;Amy\r\nX-IDENTIFY:com.gedc.waychat#chat#amy#app\r\nEND:VCARD");
            assertEquals(V5VCardActivity.class.getName(), main.getPackageManager().resolveActivity(card, 0).activityInfo.name);
            assertEquals("amy", card.getStringExtra("uid"));

            Intent link = scan(capture, "https://example.com/page");
            assertEquals(ModuleWebActivity.class.getName(), main.getPackageManager().resolveActivity(link, 0).activityInfo.name);
            assertEquals("https://example.com/page", link.getStringExtra("url"));

            Intent text = scan(capture, "hello there");
            ResultActivity result = Robolectric.buildActivity(ResultActivity.class, text).setup().get();
            assertEquals("hello there", ((TextView) ((ViewGroup) result.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /** Types the code into a scan screen and returns the screen that it opens. */
    private static Intent scan(Intent capture, String code) throws Exception {
        CaptureActivity screen = Robolectric.buildActivity(CaptureActivity.class, capture).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(code);
        ((Button) form.getChildAt(1)).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return next;
    }
}
