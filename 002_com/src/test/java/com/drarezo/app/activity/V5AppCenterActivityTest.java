package com.drarezo.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.map.sdk.database.MapDatabaseHelper;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.model.CategoryInfo;
import com.branoro.map.sdk.model.ModuleHeader;
import com.branoro.map.sdk.model.ModuleInfo;
import com.drarezo.app.adapter.V5AppCenterAdapter;
import com.drarezo.base.BaseApplication;
import com.gedc.waychat.R;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The app center lists the stored apps under their categories, with a tab for each, and adds an app to the frequent apps in edit mode. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = V5AppCenterActivityTest.App.class)
public class V5AppCenterActivityTest {

    public static class App extends BaseApplication {
    }

    private static void category(String name, int seq) throws Exception {
        CategoryInfo category = new CategoryInfo();
        category.name = name;
        category.seq = seq;
        MapDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDao(CategoryInfo.class).createOrUpdate(category);
    }

    private static void module(String identifier, String name, String category, int seqShopping, boolean favorite, boolean hidden) throws Exception {
        ModuleInfo info = new ModuleInfo();
        info.identifier = identifier;
        info.name = name;
        info.categoryName = category;
        info.seqShopping = seqShopping;
        info.favorite = favorite;
        info.hidden = hidden;
        ModuleDao.getInstance(RuntimeEnvironment.getApplication()).insertOrUpdate(info);
    }

    private static String names(V5AppCenterAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (ModuleInfo info : adapter.getData()) {
            names.add(info instanceof ModuleHeader ? "[" + ((ModuleHeader) info).category + "]" : info.name);
        }
        return String.join(" ", names);
    }

    @Test
    public void theAppsShowUnderTheirCategoriesInOrderAndAnAppIsAddedToTheFrequentApps() throws Exception {
        // the store is one for the whole run: apps other tests stored are cleared first
        ModuleDao.getInstance(RuntimeEnvironment.getApplication()).getDao().deleteBuilder().delete();
        MapDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDao(CategoryInfo.class).deleteBuilder().delete();
        category("Tools", 2);
        category("Office", 1);
        module("scan", "Scanner", "Tools", 1, true, false);
        module("meeting", "Meeting rooms", "Office", 2, false, false);
        module("leave", "Leave", "Office", 1, false, false);
        module("old", "Old app", "Office", 0, false, true);

        V5AppCenterActivity activity = Robolectric.buildActivity(V5AppCenterActivity.class).setup().get();
        RecyclerView all = activity.findViewById(R.id.all_list);
        for (int i = 0; i < 100 && (all.getAdapter() == null || all.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        V5AppCenterAdapter allAdapter = (V5AppCenterAdapter) all.getAdapter();
        // categories by their seq, apps within one by seqShopping; the hidden app is left out
        assertEquals("[Office] Leave Meeting rooms [Tools] Scanner", names(allAdapter));
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Office", tabs.getTabAt(0).getText().toString());
        assertEquals("Tools", tabs.getTabAt(1).getText().toString());

        RecyclerView fav = activity.findViewById(R.id.fav_list);
        V5AppCenterAdapter favAdapter = (V5AppCenterAdapter) fav.getAdapter();
        assertEquals("[" + activity.getString(R.string.p_app_workplace_fav_title) + "] Scanner", names(favAdapter));

        EventBus.getDefault().post(new V5AppCenterAdapter.FavEditEvent(true));
        shadowOf(Looper.getMainLooper()).idle();
        all.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        all.layout(0, 0, 1080, 4000);
        View leave = all.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Leave", ((TextView) leave.findViewById(R.id.name_tv)).getText().toString());
        leave.findViewById(R.id.add_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[" + activity.getString(R.string.p_app_workplace_fav_title) + "] Scanner Leave", names(favAdapter));
    }
}
