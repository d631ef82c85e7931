package com.drarezo.sticker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.sticker.R;
import com.drarezo.sticker.model.StickerPackage;
import com.drarezo.util.BuildConfigHelper;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.SignInServer;
import stubserver.StickerServer;

/** From the sticker panel's add tab, packages are added, one is removed and the rest reordered on the sticker server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class StickerPackageListFragmentTest {

    private SignInServer muc;
    private StickerServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        if (muc != null) {
            muc.stop();
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    private static PackageListActivity next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(PackageListActivity.class, next).setup().get();
    }

    /** The package list of the screen, laid out, once it shows count packages. */
    private static RecyclerView packages(PackageListActivity screen, int count) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (StickerPackage p : ((StickerPackageListAdapter) list.getAdapter()).getCurrentList()) {
            ids.add(p.getId());
        }
        return ids;
    }

    @Test
    public void packagesAreAddedRemovedAndReorderedFromThePanelsAddTab() throws Exception {
        muc = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        server = new StickerServer(Uri.parse(BuildConfigHelper.immApi()).getPort())
                .addPackage("1", "Cats", new byte[]{1}).addPackage("2", "Dogs", new byte[]{2}).addPackage("3", "Birds", new byte[]{3});
        MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
        String token = MucSdk.accessToken();
        // the sticker panel, as a screen that offers stickers shows it
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, StickerFragment.newInstance()).commitNow();
        TabLayout tabs = host.findViewById(R.id.tab_layout);
        await(() -> tabs.getTabCount() > 0);
        tabs.getTabAt(0).select();

        PackageListActivity browse = next(host);
        RecyclerView all = packages(browse, 3);
        for (int i = 0; i < 3; i++) {
            all.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.add_btn).performClick();
        }
        await(() -> server.addedPackages(token).size() == 3);

        shadowOf(browse).clickMenuItem(R.id.manage);
        PackageListActivity mine = next(browse);
        RecyclerView added = packages(mine, 3);
        int dogs = ids(added).indexOf("2");
        added.findViewHolderForAdapterPosition(dogs).itemView.findViewById(R.id.remove_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> server.addedPackages(token).size() == 2);
        packages(mine, 2);

        shadowOf(mine).clickMenuItem(R.id.sort);
        List<String> before = ids(added);
        ((StickerPackageListAdapter) added.getAdapter()).onItemMove(0, 1);
        List<String> after = Arrays.asList(before.get(1), before.get(0));
        await(() -> ids(added).equals(after));
        shadowOf(mine).clickMenuItem(R.id.done);
        await(() -> server.addedPackages(token).equals(after));
    }
}
