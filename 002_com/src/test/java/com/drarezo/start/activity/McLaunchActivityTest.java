package com.drarezo.start.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.chat.V5ChatActivityTest;
import com.drarezo.util.BuildConfigHelper;
import com.gedc.waychat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.db.DatabaseManager;
import stubserver.SignInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class McLaunchActivityTest {

    private SignInServer signIn;

    @After
    public void tearDown() {
        if (signIn != null) {
            signIn.stop();
            DatabaseManager.release();
        }
    }

    @Test
    public void withNobodyLoggedInTheLauncherOpensTheLogin() {
        McLaunchActivity activity = Robolectric.buildActivity(McLaunchActivity.class).setup().get();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Another app's share sheet hands the intent to the activity that the system finds for it, which starts. */
    private static McLaunchActivity shared(Intent send) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo found = app.getPackageManager().resolveActivity(send, 0);
        assertEquals(McLaunchActivity.class.getName(), found.activityInfo.name);
        return Robolectric.buildActivity(McLaunchActivity.class, send.setClassName(app, found.activityInfo.name)).setup().get();
    }

    /** Alice, signed in with the app open, shares from another app to the colleague, and confirms. */
    private void shareTo(String colleague, Intent send) throws Exception {
        signIn = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        McLaunchActivity launch = shared(send);
        Intent choose = null;
        for (int i = 0; i < 250 && (choose = shadowOf(launch).getNextStartedActivity()) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ChooseActivity.class.getName(), choose.getComponent().getClassName());
        Robolectric.buildActivity(ChooseActivity.class, choose).setup().get().setResult(UserSelectedItem.compact(colleague));
        for (int i = 0; i < 250 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.selected_list) != null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The chat with the colleague, as the colleague's card opens it. */
    private static String chatWith(String colleague) {
        return SidManager.get().getChatSid(colleague, MucSdk.uid());
    }

    /** A picture in the other app's files. */
    private static Uri picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.BLUE);
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void aTextSharedFromAnotherAppIsSentToBob() throws Exception {
        shareTo("bob", new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Lunch at noon?"));
        assertEquals("Lunch at noon?", V5ChatActivityTest.stored(chatWith("bob"), MessageType.SubType.MESSAGE_CHAT_COMMON).getBody());
    }

    @Test
    public void aPictureSharedFromAnotherAppIsSentToCarol() throws Exception {
        shareTo("carol", new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, picture("photo.png")));
        assertNotNull(V5ChatActivityTest.stored(chatWith("carol"), MessageType.SubType.MESSAGE_CHAT_IMAGE));
    }

    @Test
    public void tenPicturesSharedAtOnceAreRefusedWithTheTip() throws Exception {
        ArrayList<Uri> pictures = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            pictures.add(picture("photo" + i + ".png"));
        }
        McLaunchActivity launch = shared(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, pictures));
        assertEquals(launch.getString(R.string.p_start_image_share_limit_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(launch.isFinishing());
    }
}
