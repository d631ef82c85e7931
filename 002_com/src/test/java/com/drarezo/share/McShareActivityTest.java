package com.drarezo.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.model.ShareInfo;
import com.drarezo.contacts.choose.ChooseActivity;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Sharing a page to colleagues opens the chooser with the page, to forward it to the chosen chat; text is
 * shared to WeChat through WeChat's app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class McShareActivityTest {

    @Test
    public void sharingToColleaguesOpensTheChooserWithThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), McShareActivity.class)
                .putExtra("title", "Menu").putExtra("url", "https://example.org/menu")
                .putExtra("shareRange", McShareFragment.RANGE_MEIXIN);
        McShareActivity activity = Robolectric.buildActivity(McShareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = sheet.getDialog().findViewById(com.branoro.connect.R.id.list1);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 400);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChooseActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(5, chooser.getIntExtra(ChooseActivity.EXTRA_ACTION_TYPE, -1));
        ShareInfo info = chooser.getParcelableExtra(ChooseActivity.EXTRA_SHARE);
        assertEquals("https://example.org/menu", info.url);
    }

    @Test
    public void textIsSharedToWeChat() {
        PackageInfo weChatApp = new PackageInfo();
        weChatApp.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChatApp);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), McShareActivity.class)
                .putExtra("title", "Lunch").putExtra("content", "Lunch is at noon today")
                .putExtra("shareRange", McShareFragment.RANGE_ALL);
        McShareActivity activity = Robolectric.buildActivity(McShareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = sheet.getDialog().findViewById(com.branoro.connect.R.id.list1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 400);
        View weChat = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(activity.getString(R.string.mc_share_to_wx),
                ((TextView) weChat.findViewById(com.branoro.connect.R.id.name)).getText().toString());
        weChat.performClick();

        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("Lunch is at noon today", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
