package com.drarezo.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.main.activity.MainActivityTest;
import com.drarezo.me.fragment.V5MeFragment;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import imserver.ImServerStandIn;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.MamServer;
import stubserver.SeedData;
import stubserver.SignInServer;
import stubserver.StandIns;

/** The favorites: Me > Favorites lists them and deletes those picked in select mode; one picked from a chat is sent to that chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class FavoritesActivityTest {

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the main looper run the layout that the last change asked for. */
    private static void drawn() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The view is on the screen with room to be seen and tapped. */
    private static View shown(View view) {
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        return view;
    }

    @Test
    public void aFileKeptIsDeletedInSelectModeFromMeFavorites() throws Throwable {
        StandIns all = StandIns.start();
        try {
            MucSdk.getInstance().pwdLogin("alice", SeedData.PASSWORD).blockingFirst();
            // a file from bob that alice kept
            IMElementFile element = new IMElementFile();
            element.fName = "report.pdf";
            element.fSize = 2048;
            IMMessage kept = new IMMessage();
            kept.setMid("f1");
            kept.setFId("bob");
            kept.setFName("Bob");
            kept.setType(MessageType.MESSAGE_CHAT.getTypeValue());
            kept.setSubType(MessageType.SubType.MESSAGE_CHAT_FILE.getValue());
            kept.setBody(element.toJson());
            Favorites.getInstance(RuntimeEnvironment.getApplication()).addFavorite("bob", "Bob", Favorite.CHAT,
                    kept.getSubType(), null, kept.toString(), "Bob").blockingFirst();

            // Me > Favorites: the row shows the file's icon, its name over its size beside it
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent().putExtra(MainActivity.EXTRA_TAB_POSITION, 3)).setup().visible().get();
            // taps within half a second of the start are dropped (SafeClickListener)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ((V5MeFragment) main.getHomeFragment().getCurrentFragment()).getBinding().optionFav.performClick();
            FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class,
                    MainActivityTest.next(FavoritesActivity.class)).setup().visible().get();
            View page = ((FavoritesPagerAdapter) ((ViewPager) favorites.findViewById(R.id.viewpager)).getAdapter()).getItem(0).requireView();
            RecyclerView list = page.findViewById(R.id.list);
            idleUntil(() -> list.getAdapter().getItemCount() > 0);
            drawn();
            View row = shown(list.findViewHolderForAdapterPosition(0).itemView);
            TextView name = (TextView) shown(row.findViewById(R.id.name));
            View size = shown(row.findViewById(R.id.size));
            assertEquals("report.pdf", name.getText().toString());
            assertTrue(shown(row.findViewById(R.id.icon)).getRight() <= name.getLeft() && name.getBottom() <= size.getTop());

            // a long press starts select mode; the row picked, Delete deletes it
            row.performLongClick();
            drawn();
            shown(page.findViewById(R.id.select_all));
            shown(list.findViewHolderForAdapterPosition(0).itemView).performClick();
            drawn();
            View delete = shown(page.findViewById(R.id.action_delete));
            assertTrue(delete.isEnabled() && shown(page.findViewById(R.id.action_forward)).isEnabled());
            delete.performClick();
            idleUntil(() -> all.get(MamServer.class).favorites.isEmpty() && list.getAdapter().getItemCount() == 0);
            assertTrue(all.get(MamServer.class).favorites.isEmpty());
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(View.GONE, page.findViewById(R.id.bottom_bar).getVisibility());
        } finally {
            MIMClient.disconnect();
            all.stop();
        }
    }

    @Test
    public void aFavoritePickedInAChatIsSentToIt() throws Throwable {
        ImServerStandIn im = new ImServerStandIn(BuildConfigHelper.imMsgPort());
        MamServer mam = null;
        try {
            SignInServer muc = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                    .addAccount("alice", "secret", "Alice");
            try {
                MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
            } finally {
                // where the settings put the sign-in and MAM servers on one port, one is up at a time
                muc.stop();
            }
            mam = new MamServer(Uri.parse(BuildConfigHelper.mamApi()).getPort());
            idleUntil(() -> MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS);
            // a text from bob that alice kept, as the chat's favorite action keeps it
            IMMessage kept = new IMMessage();
            kept.setMid("m1");
            kept.setFId("bob");
            kept.setFName("Bob");
            kept.setType(MessageType.MESSAGE_CHAT.getTypeValue());
            kept.setSubType(MessageType.SubType.MESSAGE_CHAT_COMMON.getValue());
            kept.setBody("See you at ten");
            Favorites.getInstance(RuntimeEnvironment.getApplication()).addFavorite("bob", "Bob", Favorite.CHAT,
                    kept.getSubType(), null, kept.toString(), "Bob").blockingFirst();
            List<IMMessage> sent = new CopyOnWriteArrayList<>();
            MIMClient.registerListener(new MessageListener() {
                @Override
                public void sending(IMMessage message) {
                    sent.add(message);
                }
            });

            // the chat with carol opens its favorites, as the chat panel's favorites entry does
            Activity chat = Robolectric.buildActivity(Activity.class,
                    new Intent().putExtra("sid", "0carol@app").putExtra("uid", "carol").putExtra("name", "Carol")).setup().get();
            FavoritesActivity.Companion.startForChat(chat, chat.getIntent());
            FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class,
                    shadowOf(chat).getNextStartedActivity()).setup().get();
            RecyclerView list = favorites.findViewById(R.id.list);
            idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 2000);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

            // the send runs on a busy io thread: only after the dialog has closed and left the screen
            ExecutorService busyIo = Executors.newSingleThreadExecutor();
            CountDownLatch dialogGone = new CountDownLatch(1);
            busyIo.execute(() -> {
                try {
                    dialogGone.await();
                } catch (InterruptedException ignored) {
                }
            });
            RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(busyIo));
            try {
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            } finally {
                RxJavaPlugins.setIoSchedulerHandler(null);
                dialogGone.countDown();
                busyIo.shutdown();
            }
            idleUntil(() -> !sent.isEmpty());
            assertEquals("carol", sent.get(0).getToId());
            assertEquals("See you at ten", sent.get(0).getBody());
            // the favorites close once the sent tip has shown
            for (int i = 0; i < 100 && !favorites.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(favorites.isFinishing());
        } finally {
            MIMClient.disconnect();
            im.close();
            if (mam != null) {
                mam.stop();
            }
        }
    }
}
