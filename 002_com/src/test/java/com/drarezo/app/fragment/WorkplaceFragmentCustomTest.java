package com.drarezo.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.activity.McBaseActivity;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.map.sdk.model.ModuleInfo;
import com.drarezo.app.activity.CardEditActivityCustom;
import com.drarezo.app.card.AppGridCardViewCustom;
import com.drarezo.app.card.CardScaffold;
import com.drarezo.app.card.CardView;
import com.drarezo.app.card.EditCardView;
import com.drarezo.app.card.EmptyCardLineView;
import com.drarezo.util.BuildConfigHelper;
import com.gedc.waychat.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.ModuleServer;

/** The custom workplace: the page's tags from the module server, a tag's app card showing the tag's apps from the store, and its edit card opening the card editor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class WorkplaceFragmentCustomTest {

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
            getSupportFragmentManager().beginTransaction().add(content.getId(), new WorkplaceFragmentCustom()).commitNow();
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

    private static JsonObject json(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.addProperty((String) pairs[i], pairs[i + 1] instanceof Number ? (Number) pairs[i + 1] : null);
            if (pairs[i + 1] instanceof String) {
                object.addProperty((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        return object;
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aTagShowsTheFrequentAppsAndItsEditCardOpensTheCardEditor() throws Exception {
        ModuleDao.getInstance(RuntimeEnvironment.getApplication()).getDao().deleteBuilder().delete();
        module("leave", "Leave", 0, false);
        module("mail", "Mail", 0, false);

        ModuleServer server = new ModuleServer(Uri.parse(BuildConfigHelper.baseHost()).getPort());
        try {
            server.addPage("001", "cfg", true);
            server.addTag("cfg", json("id", "t1", "tagIdentifier", "office", "name", "Office", "tagType", 0, "isEdit", 1));
            server.addModule("leave", "Leave", "Office", null);
            server.addModule("mail", "Mail", "Office", null);
            // an app card configured for the tag: its apps are the tag's widgets, from the store
            JsonObject apps = json("id", "c1", "cardType", 0, "platformType", 1, "isTagConfig", 0, "cardIndex", 0);
            JsonArray widgets = new JsonArray();
            widgets.add(json("widgetIdentifier", "mail"));
            widgets.add(json("widgetIdentifier", "leave"));
            apps.add("tagWidgets", widgets);
            server.addCard("cfg", "office", apps);

            Host host = Robolectric.buildActivity(Host.class).setup().get();
            EventBus.getDefault().post(new MdEvent.RefreshModuleEvent());
            idleUntil(() -> host.findViewById(R.id.scaffold) != null
                    && !((CardScaffold) host.findViewById(R.id.scaffold)).getCards().isEmpty());
            CardScaffold scaffold = host.findViewById(R.id.scaffold);
            assertNotNull(scaffold);

            List<Class<?>> kinds = new ArrayList<>();
            for (CardView card : scaffold.getCards()) {
                kinds.add(card.getClass());
            }
            // the heading line, the tag's app card, and the edit card, as the tag may be edited
            assertEquals(List.of(EmptyCardLineView.class, AppGridCardViewCustom.class, EditCardView.class), kinds);

            scaffold.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            scaffold.layout(0, 0, 1080, 4000);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView grid = scaffold.getCards().get(1).getView().findViewById(R.id.grid);
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 2000);
            assertEquals("Mail", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name_tv)).getText().toString());
            assertEquals("Leave", ((TextView) grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name_tv)).getText().toString());

            scaffold.getCards().get(2).getView().findViewById(R.id.edit_card_btn).performClick();
            Intent editor = shadowOf(host).getNextStartedActivity();
            assertEquals(CardEditActivityCustom.class.getName(), editor.getComponent().getClassName());
            assertEquals("office", editor.getStringExtra("tagIdentifier"));
            assertEquals("cfg", editor.getStringExtra("configId"));
            assertEquals(List.of("c1"), editor.getStringArrayListExtra("ids"));
        } finally {
            server.stop();
        }
    }
}
