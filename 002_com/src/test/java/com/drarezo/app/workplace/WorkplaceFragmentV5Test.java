package com.drarezo.app.workplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.activity.McBaseActivity;
import com.branoro.activity.ModuleWebActivity;
import com.branoro.common.sdk.util.URL;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.map.sdk.model.ModuleInfo;
import com.drarezo.app.card.AppGridCardView;
import com.drarezo.app.card.CardPagerView;
import com.drarezo.app.card.CardScaffold;
import com.drarezo.app.card.CardView;
import com.drarezo.app.card.EmptyCardView;
import com.gedc.waychat.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The workplace tab: a refreshed module list shows as its cards, the frequent apps in the app grid,
 * highest seq first; an installed app opens from the grid in its own page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class WorkplaceFragmentV5Test {

    public static class Host extends McBaseActivity {
        @Override
        public boolean hasActionbar() {
            return false;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(View.generateViewId());
            setContentView(content);
            getSupportFragmentManager().beginTransaction().add(content.getId(), new WorkplaceFragmentV5()).commitNow();
        }
    }

    private static void module(String identifier, String name, int seq, boolean favorite) throws Exception {
        ModuleInfo info = new ModuleInfo();
        info.identifier = identifier;
        info.name = name;
        info.seq = seq;
        info.favorite = favorite;
        ModuleDao.getInstance(RuntimeEnvironment.getApplication()).insertOrUpdate(info);
    }

    @Test
    public void theRefreshedModulesShowAsCardsWithTheFrequentAppsInTheGrid() throws Exception {
        // the module table is kept by a singleton that other tests of this run may have filled
        ModuleDao.getInstance(RuntimeEnvironment.getApplication()).getDao().deleteBuilder().delete();
        module("com.drarezo.native.app", "Apps", 0, false);
        module("leave", "Leave", 1, true);
        module("mail", "Mail", 5, true);
        module("news", "News", 3, false);

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        CardScaffold scaffold = host.findViewById(R.id.scaffold);
        assertNotNull(scaffold);
        EventBus.getDefault().post(new MdEvent.RefreshModuleEvent());
        for (int i = 0; i < 100 && scaffold.getCards().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<Class<?>> kinds = new ArrayList<>();
        for (CardView card : scaffold.getCards()) {
            kinds.add(card.getClass());
        }
        // no favourite cards: the empty card first, then the card pager, then the app grid
        assertEquals(List.of(EmptyCardView.class, CardPagerView.class, AppGridCardView.class), kinds);

        scaffold.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        scaffold.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        View gridCard = scaffold.getCards().get(2).getView();
        RecyclerView grid = gridCard.findViewById(R.id.grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);
        assertEquals("Mail", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("Leave", ((TextView) grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name_tv)).getText().toString());

        // "Leave" is installed: a tap opens its page through the content provider
        new File(URL.getModulePath("leave")).mkdirs();
        shadowOf(host).clearNextStartedActivities();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(host).getNextStartedActivity();
        Class<?> screen = Class.forName(host.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        assertTrue(screen.getName(), ModuleWebActivity.class.isAssignableFrom(screen));
        assertEquals("leave", page.getStringExtra("identifier"));

        // the app's page hides the tool bar; its Close, at the top end, shows and closes the page
        ModuleWebActivity web = Robolectric.buildActivity(ModuleWebActivity.class, page).setup().get();
        View[] close = new View[1];
        for (int i = 0; i < 200 && ((close[0] = web.findViewById(R.id.action_close)) == null || close[0].getWidth() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(close[0].getWidth() > 0 && close[0].isShown());
        close[0].performClick();
        assertTrue(web.isFinishing());
    }
}
