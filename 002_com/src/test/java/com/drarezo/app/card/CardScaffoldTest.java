package com.drarezo.app.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.branoro.activity.McBaseActivity;
import com.branoro.connect.R;
import com.branoro.map.sdk.model.ModuleInfo;
import com.drarezo.base.BaseApplication;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** The workplace's cards in their list: the card pager shows its modules as tabs with their open task counts. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = CardScaffoldTest.App.class)
public class CardScaffoldTest {

    public static class App extends BaseApplication {
    }

    public static class Host extends McBaseActivity {
        CardScaffold scaffold;

        @Override
        public boolean hasActionbar() {
            return false;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            scaffold = new CardScaffold(this);
            setContentView(scaffold);
        }
    }

    private static ModuleInfo module(String identifier, String name, int cardSeq, int taskCount) {
        ModuleInfo info = new ModuleInfo();
        info.identifier = identifier;
        info.name = name;
        info.cardSeq = cardSeq;
        info.taskCount = taskCount;
        return info;
    }

    private static TabLayout layOut(Host host) {
        host.scaffold.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        host.scaffold.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return host.scaffold.findViewById(R.id.tab_layout);
    }

    @Test
    public void theCardPagerShowsItsModulesByCardOrderWithTheirTaskCounts() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        CardPagerView pager = new CardPagerView(host, new ArrayList<>(Arrays.asList(
                module("todo", "Todo", 1, 3), module("news", "News", 2, 0))));
        host.scaffold.setData(Arrays.asList(pager, new EmptyCardView(host)));

        TabLayout tabs = layOut(host);
        assertEquals(2, host.scaffold.getAdapter().getItemCount());
        assertEquals(2, tabs.getTabCount());
        assertEquals("News", tabs.getTabAt(0).getText().toString());
        assertEquals("Todo(3)", tabs.getTabAt(1).getText().toString());

        host.scaffold.updateBadge(Collections.singletonMap("news", 2));
        assertEquals("News(2)", tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void aCardGivenAgainKeepsItsViewAndTakesTheNewModules() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        CardPagerView first = new CardPagerView(host, new ArrayList<>(Collections.singletonList(module("todo", "Todo", 1, 0))));
        host.scaffold.setData(Collections.singletonList(first));
        layOut(host);
        View shown = first.getView();

        host.scaffold.setData(Collections.singletonList(new CardPagerView(host, new ArrayList<>(Arrays.asList(
                module("todo", "Todo", 1, 0), module("mail", "Mail", 5, 1))))));
        TabLayout tabs = layOut(host);

        assertTrue(host.scaffold.getCards().get(0) == first);
        assertTrue(first.getView() == shown);
        assertEquals("Mail(1)", tabs.getTabAt(0).getText().toString());
    }
}
