package com.drarezo.favorites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.sticker.core.StickerCore;
import com.drarezo.util.BuildConfigHelper;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Supplier;

import app.db.DatabaseManager;
import stubserver.MamServer;

/** A chat's "+" panel opens the favorites to pick one for the chat: a kept message is offered with a send button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class FavoritesActivityTest {

    private static <T> T await(Supplier<T> found) throws InterruptedException {
        T value = found.get();
        for (int i = 0; i < 200 && value == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            value = found.get();
        }
        return value;
    }

    @Test
    public void aKeptTextPickedForAChatIsOfferedWithASendButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserInfo me = new UserInfo();
        me.setUid("me");
        MucSdk.getInstance().getLoginInfo().setUserInfo(me);
        StickerCore.init(app, "http://localhost/", "app");
        StickerCore.getInstance().setUserId("me");
        MamServer server = new MamServer(Uri.parse(BuildConfigHelper.mamApi()).getPort());
        try {
            IMMessage kept = new IMMessage();
            kept.setMid("m1");
            kept.setSId("0bob@app");
            kept.setFId("bob");
            kept.setType(MessageType.MESSAGE_CHAT.getTypeValue());
            kept.setSubType(MessageType.SubType.MESSAGE_CHAT_COMMON.getValue());
            kept.setBody("See you at ten");
            Favorites.getInstance(app).addFavorite(null, "me", Favorite.CHAT, kept.getSubType(), "Bob", kept.toString(), "Bob").blockingFirst();

            // as the chat's "+" panel opens them
            V5ChatActivity chat = Robolectric.buildActivity(V5ChatActivity.class,
                    V5ChatActivity.intent(app).sid("0carol@app").uid("carol").name("Carol").get()).setup().get();
            FavoritesActivity.Companion.startForChat(chat, chat.getIntent());
            Intent forChat = shadowOf(chat).getNextStartedActivity();
            FavoritesActivity screen = Robolectric.buildActivity(FavoritesActivity.class, forChat).setup().visible().get();
            RecyclerView list = await(() -> {
                for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
                    RecyclerView shown = page instanceof FavoritesListFragment && page.getView() != null ? page.getView().findViewById(R.id.list) : null;
                    if (shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() == 1) {
                        return shown;
                    }
                }
                return null;
            });
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 2000);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();

            Fragment page = androidx.fragment.app.FragmentManager.findFragment(list);
            DialogFragment dialog = await(() -> (DialogFragment) page.getChildFragmentManager().findFragmentByTag(FavoriteSendDialog.class.getSimpleName()));
            AlertDialog shown = (AlertDialog) dialog.getDialog();
            assertEquals(app.getString(R.string.p_favorites_send), shown.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        } finally {
            server.stop();
            DatabaseManager.release();
        }
    }
}
