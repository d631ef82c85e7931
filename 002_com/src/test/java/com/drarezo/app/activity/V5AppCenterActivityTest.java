package com.drarezo.app.activity;

import static com.drarezo.app.fragment.WorkplaceFragmentCustomTest.idleUntil;
import static com.drarezo.app.fragment.WorkplaceFragmentCustomTest.layOut;
import static com.drarezo.app.fragment.WorkplaceFragmentCustomTest.workplace;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.map.sdk.model.ModuleHeader;
import com.branoro.map.sdk.model.ModuleInfo;
import com.drarezo.app.adapter.V5AppCenterAdapter;
import com.drarezo.app.card.CardScaffold;
import com.drarezo.app.fragment.WorkplaceFragmentCustomTest;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.muc.api.MucSdk;
import com.gedc.waychat.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.ModuleServer;

/** The app center, opened from the workplace tab: the frequent apps are edited (one added, one removed, reordered) and the server keeps them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class V5AppCenterActivityTest {

    private ModuleServer server;

    @Before
    public void setUp() throws Exception {
        server = WorkplaceFragmentCustomTest.signInAndServeTheWorkplace();
        server.addModule("meeting", "Meeting rooms", "Office", null);
        server.addModule("scan", "Scanner", "Tools", null);
        for (String app : new String[]{"leave", "mail", "scan"}) {
            server.addFavorite(MucSdk.accessToken(), app);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String names(V5AppCenterAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (ModuleInfo info : adapter.getData()) {
            names.add(info instanceof ModuleHeader ? "[" + ((ModuleHeader) info).category + "]" : info.name);
        }
        return String.join(" ", names);
    }

    private static int position(V5AppCenterAdapter adapter, String name) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (name.equals(adapter.getData().get(i).name)) {
                return i;
            }
        }
        return -1;
    }

    /** Whether the frequent apps are listed with their delete buttons (edit mode). */
    private static boolean editing(RecyclerView fav) {
        layOut(fav);
        // out of edit mode the frequent apps show as icons in their header
        RecyclerView.ViewHolder first = fav.findViewHolderForAdapterPosition(1);
        return first != null && first.itemView.findViewById(R.id.del_iv).getVisibility() == View.VISIBLE;
    }

    /** The app center, opened from the workplace's app card, once its frequent apps are listed. */
    private static V5AppCenterActivity openAppCenter(MainActivity main, String frequent) throws Exception {
        CardScaffold scaffold = workplace(main);
        scaffold.getCards().get(1).getView().findViewById(R.id.app_grid_all).performClick();
        V5AppCenterActivity center = Robolectric.buildActivity(V5AppCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView fav = center.findViewById(R.id.fav_list);
        idleUntil(() -> fav.getAdapter() != null && names((V5AppCenterAdapter) fav.getAdapter()).equals(frequent));
        assertEquals(frequent, names((V5AppCenterAdapter) fav.getAdapter()));
        return center;
    }

    @Test
    public void theFrequentAppsEditedInTheAppCenterAreKept() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String title = "[" + main.getString(R.string.p_app_workplace_fav_title) + "] ";
        V5AppCenterActivity center = openAppCenter(main, title + "Leave Mail Scanner");
        // the categories in the order the server names them
        TabLayout tabs = center.findViewById(R.id.tab_layout);
        assertEquals("Office", tabs.getTabAt(0).getText().toString());
        assertEquals("Tools", tabs.getTabAt(1).getText().toString());

        RecyclerView fav = center.findViewById(R.id.fav_list);
        V5AppCenterAdapter favAdapter = (V5AppCenterAdapter) fav.getAdapter();
        RecyclerView all = center.findViewById(R.id.all_list);
        V5AppCenterAdapter allAdapter = (V5AppCenterAdapter) all.getAdapter();
        layOut(fav);
        fav.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.set_layout).performClick();
        idleUntil(() -> editing(fav));
        // Mail removed, Meeting rooms added, and Scanner dragged before Leave
        fav.findViewHolderForAdapterPosition(position(favAdapter, "Mail")).itemView.findViewById(R.id.del_iv).performClick();
        layOut(all);
        all.findViewHolderForAdapterPosition(position(allAdapter, "Meeting rooms")).itemView.findViewById(R.id.add_iv).performClick();
        favAdapter.onItemMove(position(favAdapter, "Scanner"), position(favAdapter, "Leave"));
        assertEquals(title + "Scanner Leave Meeting rooms", names(favAdapter));
        shadowOf(center).clickMenuItem(R.id.action_done);
        idleUntil(() -> !editing(fav));

        // a new app center, from the server's list: the kept apps stay, in the new order
        center.finish();
        openAppCenter(main, title + "Scanner Leave Meeting rooms");
    }
}
