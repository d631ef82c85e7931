package com.drarezo.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.map.sdk.MapSDK;
import com.branoro.map.sdk.bean.ModuleBean;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.drarezo.app.activity.CardEditActivityCustom;
import com.drarezo.app.activity.TagEditActivityCustom;
import com.drarezo.app.card.AppGridCardViewCustom;
import com.drarezo.app.card.CardScaffold;
import com.drarezo.app.card.CardView;
import com.drarezo.app.card.EditCardView;
import com.drarezo.app.card.EmptyCardLineView;
import com.drarezo.app.card.WeexCardView;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;
import com.gedc.waychat.R;
import com.google.gson.JsonArray;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.taobao.weex.RenderContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubserver.ModuleServer;
import stubserver.SignInServer;

/** The workplace tab (the custom workplace): a tag's cards from the module server, an app opened from them, and the card and tag editors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class WorkplaceFragmentCustomTest {

    private ModuleServer server;

    @Before
    public void setUp() throws Exception {
        server = signInAndServeTheWorkplace();
    }

    /** Signs in, then serves a page whose one tag holds an app card of two apps (mail, and leave with its package). */
    public static ModuleServer signInAndServeTheWorkplace() throws Exception {
        SignInServer muc = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), BuildConfigHelper.appKey())
                .addAccount("alice", "secret", "Alice");
        try {
            MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
        } finally {
            // where the settings put the sign-in and module servers on one port, one is up at a time
            muc.stop();
        }
        ModuleDao.getInstance(RuntimeEnvironment.getApplication()).getDao().deleteBuilder().delete();
        ModuleServer server = new ModuleServer(Uri.parse(BuildConfigHelper.baseHost()).getPort());
        server.addPage("001", "cfg", true);
        server.addTag("cfg", json("id", "t1", "tagIdentifier", "office", "name", "Office", "tagType", 0, "isEdit", 1));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html>leave</html>".getBytes());
        }
        server.addModule("leave", "Leave", "Office", zip.toByteArray());
        server.addModule("mail", "Mail", "Office", null);
        // an app card configured for the tag: its apps are the tag's widgets
        JsonObject apps = json("id", "c1", "name", "Apps", "cardType", 0, "platformType", 1, "isTagConfig", 0, "cardIndex", 0);
        JsonArray widgets = new JsonArray();
        widgets.add(json("widgetIdentifier", "mail"));
        widgets.add(json("widgetIdentifier", "leave"));
        apps.add("tagWidgets", widgets);
        server.addCard("cfg", "office", apps);
        return server;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public static JsonObject json(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Number) {
                object.addProperty((String) pairs[i], (Number) pairs[i + 1]);
            } else {
                object.addProperty((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        return object;
    }

    public static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static List<Class<?>> kinds(CardScaffold scaffold) {
        List<Class<?>> kinds = new ArrayList<>();
        for (CardView card : scaffold.getCards()) {
            kinds.add(card.getClass());
        }
        return kinds;
    }

    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The workplace tab that the home screen opens on. */
    public static View workplaceTab(MainActivity main) {
        return main.getHomeFragment().getCurrentFragment().requireView();
    }

    /** The workplace tab's cards, once the tag's are shown. */
    public static CardScaffold workplace(MainActivity main) throws Exception {
        assertEquals(WorkplaceFragmentCustom.class, main.getHomeFragment().getCurrentFragment().getClass());
        idleUntil(() -> workplaceTab(main).findViewById(R.id.scaffold) != null
                && ((CardScaffold) workplaceTab(main).findViewById(R.id.scaffold)).getCards().size() > 1);
        CardScaffold scaffold = workplaceTab(main).findViewById(R.id.scaffold);
        assertNotNull(scaffold);
        layOut(scaffold);
        return scaffold;
    }

    @Test
    public void theTagsCardsComeFromTheServerAndAnInstalledAppOpens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CardScaffold scaffold = workplace(main);
        // the heading line, the tag's app card, and the edit card, as the tag may be edited
        assertEquals(List.of(EmptyCardLineView.class, AppGridCardViewCustom.class, EditCardView.class), kinds(scaffold));
        RecyclerView grid = scaffold.getCards().get(1).getView().findViewById(R.id.grid);
        layOut(grid);
        assertEquals("Mail", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("Leave", ((TextView) grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name_tv)).getText().toString());
        // each app's icon is drawn with a size (the default icon until its own loads), its name under it
        View cell = grid.findViewHolderForAdapterPosition(1).itemView;
        ImageView icon = cell.findViewById(R.id.icon_iv);
        assertTrue(icon.isShown() && icon.getWidth() > 0 && icon.getHeight() > 0 && icon.getDrawable() != null);
        assertTrue(cell.findViewById(R.id.name_tv).getTop() >= icon.getBottom());

        // the first tap downloads and installs the app, the next opens it
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ModuleBean modules = ModuleBean.getInstance(main);
        idleUntil(() -> modules.isExits(modules.getModuleByIdentifier("leave")) && !modules.getModuleByIdentifier("leave").isBusy());
        layOut(grid);
        // a tap, not a double tap; what was started before (on signing in) is left aside
        Thread.sleep(600);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("leave", opened.getStringExtra("identifier"));
    }

    @Test
    public void aCardAndATagAddedInTheEditorsShowOnTheWorkplace() throws Exception {
        ByteArrayOutputStream card = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(card)) {
            out.putNextEntry(new ZipEntry("index.js"));
            out.write("// the weather card".getBytes());
        }
        server.addModule("weather", "Weather", "Office", card.toByteArray());
        server.addWidget("weather", 7, "Today's weather");
        server.addOtherCard("cfg", "office", json("id", "c2", "name", "Weather card", "cardType", 1, "widgetId", "7", "cardIndex", 1));
        server.addOtherTag("cfg", json("id", "t2", "tagIdentifier", "sales", "name", "Sales", "tagType", 0, "isEdit", 1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CardScaffold scaffold = workplace(main);

        // the edit card opens the card editor for this tag: its card, then the one it may add
        scaffold.getCards().get(2).getView().findViewById(R.id.edit_card_btn).performClick();
        CardEditActivityCustom cards = Robolectric.buildActivity(CardEditActivityCustom.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = cards.findViewById(com.branoro.connect.R.id.content);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        layOut(list);
        assertEquals("Weather", ((TextView) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.card_name)).getText().toString());
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(com.branoro.wrap.R.id.add_btn).performClick();
        cards.onBackPressed();
        idleUntil(cards::isFinishing);
        // saved: the tag shows the added card before its edit card
        idleUntil(() -> kinds(scaffold).contains(WeexCardView.class));
        assertEquals(List.of(EmptyCardLineView.class, AppGridCardViewCustom.class, WeexCardView.class, EditCardView.class), kinds(scaffold));
        // the card installs its module, then shows the module's page
        WeexCardView weather = (WeexCardView) scaffold.getCards().get(2);
        idleUntil(weather::hasRendered);
        ViewGroup page = (ViewGroup) weather.getView();
        assertEquals(RenderContainer.class, page.getChildAt(0).getClass());
        assertTrue(new File(Uri.parse((String) page.getChildAt(0).getTag()).getPath()).isFile());

        // the tag editor, from the workplace's edit button: the user's tag, then the one it may add
        workplaceTab(main).findViewById(R.id.edit_app_img).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        TagEditActivityCustom tags = Robolectric.buildActivity(TagEditActivityCustom.class, asked.intent).setup().get();
        RecyclerView tagList = tags.findViewById(com.branoro.connect.R.id.content);
        idleUntil(() -> tagList.getAdapter() != null && tagList.getAdapter().getItemCount() == 4);
        layOut(tagList);
        assertEquals("Sales", ((TextView) tagList.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.card_name)).getText().toString());
        tagList.findViewHolderForAdapterPosition(3).itemView.findViewById(com.branoro.wrap.R.id.add_btn).performClick();
        tags.onBackPressed();
        idleUntil(tags::isFinishing);
        shadowOf(main).receiveResult(asked.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        TabLayout tabs = workplaceTab(main).findViewById(R.id.tab_layout);
        idleUntil(() -> tabs.getTabCount() == 2);
        assertEquals("Office", tabs.getTabAt(0).getText().toString());
        assertEquals("Sales", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void aFullReloadWithoutATagOfTheLastLoadShowsTheTagsLeft() throws Exception {
        server.addTag("cfg", json("id", "t2", "tagIdentifier", "sales", "name", "Sales", "tagType", 0, "isEdit", 1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        workplace(main);
        TabLayout tabs = workplaceTab(main).findViewById(R.id.tab_layout);
        idleUntil(() -> tabs.getTabCount() == 2);

        // the tag editor keeps Office only; it answers without its ids (the server refused the cards' edit), so the tab reloads in full
        workplaceTab(main).findViewById(R.id.edit_app_img).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        MapSDK.provideMapRestClient(main).saveUserTags(Collections.singletonMap("configId", "cfg"),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "[{\"id\":\"t1\"}]")).blockingFirst();
        shadowOf(main).receiveResult(asked.intent, 0x99, null);
        idleUntil(() -> tabs.getTabCount() == 1);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Office", tabs.getTabAt(0).getText().toString());
    }
}
