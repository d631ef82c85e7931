package com.drarezo.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.map.sdk.model.GroupAppInfo;
import com.branoro.map.sdk.model.ModuleInfo;
import com.drarezo.im.api.model.Member;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.session.adapter.GroupAppAdapter;
import com.drarezo.session.bean.GroupAppBean;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.sticker.core.StickerCore;
import com.drarezo.widget.McSearchView;
import com.gedc.waychat.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.db.DatabaseManager;
import stubserver.ModuleServer;

/** A group's apps, as the module server keeps them: listed, edited by an owner, and searched. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GroupAppActivityTest.App.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class GroupAppActivityTest {

    /** base_host points at the test's module server. */
    public static class App extends TestConnectApplication {
        private Resources resources;

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            if (resources == null) {
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == getIdentifier("base_host", "string", getPackageName()) ? server.url() : super.getString(id);
                    }
                };
            }
            return resources;
        }
    }

    private static ModuleServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ModuleServer(0);
        server.addModule("leave", "Leave", "Office", null);
        server.addWidget("leave", 11, "Ask for days off");
        server.addModule("expense", "Expense", "Finance", null);
        server.addWidget("expense", 12, "Claim travel costs");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        DatabaseManager.release();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static GroupAppActivity open(boolean edit, String role) {
        Member member = new Member();
        member.setRole(role);
        GroupAppBean.Companion.setMember(member);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupAppActivity.class)
                .putExtra("sid", "g1").putExtra("isEditMode", edit);
        return Robolectric.buildActivity(GroupAppActivity.class, intent).setup().visible().get();
    }

    private static GroupAppAdapter adapter(RecyclerView list) {
        return (GroupAppAdapter) list.getAdapter();
    }

    /** The view of a row as the list binds it, once it takes taps (some wait for the app's module). */
    private static View row(RecyclerView list, int position, int id) throws InterruptedException {
        GroupAppAdapter adapter = adapter(list);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        View view = holder.itemView.findViewById(id);
        await(view::hasOnClickListeners);
        return view;
    }

    @Test
    public void theGroupsAppsAndTheUsersAppsAreListed() throws Exception {
        server.setGroupApps("g1", "11");
        GroupAppActivity activity = open(false, Member.ROLE_NORMAL);
        RecyclerView added = activity.findViewById(R.id.added_list);
        RecyclerView all = activity.findViewById(R.id.all_list);
        await(() -> adapter(all).getItemCount() == 3);

        // each list starts with its header
        assertEquals(2, adapter(added).getItemCount());
        assertEquals("11", adapter(added).getItem(1).getWidgetId());
        assertEquals(3, adapter(all).getItemCount());
        assertEquals("Claim travel costs", GroupAppBean.Companion.getCacheModules().get("12").summary);
    }

    @Test
    public void anOwnerRemovesOneAppAddsAnotherAndSaves() throws Exception {
        server.setGroupApps("g1", "11");
        GroupAppActivity activity = open(true, Member.ROLE_OWNER);
        RecyclerView added = activity.findViewById(R.id.added_list);
        RecyclerView all = activity.findViewById(R.id.all_list);
        await(() -> adapter(all).getItemCount() == 2 && adapter(added).getItemCount() == 2);

        row(added, 1, R.id.group_app_edit_del).performClick();
        row(all, 1, R.id.group_app_item_handle).performClick();
        assertEquals("12", adapter(added).getItem(1).getWidgetId());
        assertEquals("11", adapter(all).getItem(1).getWidgetId());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        await(() -> server.groupApps("g1").equals(Arrays.asList("12")) && !adapter(added).isEditMode());
        assertEquals(Arrays.asList("12"), server.groupApps("g1"));
    }

    @Test
    public void theSearchListsTheAppsWhoseNameOrSummaryHoldsTheWord() throws Exception {
        ArrayList<GroupAppInfo> addedApps = new ArrayList<>();
        ArrayList<GroupAppInfo> allApps = new ArrayList<>();
        for (String id : new String[]{"11", "12"}) {
            ModuleInfo module = new ModuleInfo();
            module.widgetId = Long.parseLong(id);
            module.name = id.equals("11") ? "Leave" : "Expense";
            module.summary = id.equals("11") ? "Ask for days off" : "Claim travel costs";
            GroupAppBean.Companion.getCacheModules().put(id, module);
            GroupAppInfo app = new GroupAppInfo();
            app.setWidgetId(id);
            (id.equals("11") ? addedApps : allApps).add(app);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupAppSearchActivity.class)
                .putExtra("sid", "g1").putParcelableArrayListExtra("extra_search_add_data", addedApps)
                .putParcelableArrayListExtra("extra_search_all_data", allApps);
        UserInfo me = new UserInfo();
        me.setUid("me");
        MucSdk.getInstance().getLoginInfo().setUserInfo(me);
        GroupAppSearchActivity activity = Robolectric.buildActivity(GroupAppSearchActivity.class, intent).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.all_list);
        View searchView = activity.findViewById(R.id.search_view);
        EditText box = ((McSearchView) searchView).getEditText();

        box.setText("travel");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> adapter(list).getItemCount() == 1);
        assertEquals("12", adapter(list).getItem(0).getWidgetId());

        box.setText("Payroll");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View empty = activity.findViewById(R.id.empty_view);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(activity.getString(R.string.no_app), ((TextView) empty).getText().toString());
        // the box stands at the top, "No apps" under it
        assertTrue(searchView.getHeight() > 0 && empty.getTop() >= searchView.getBottom());
    }

    @Test
    public void aGroupChatShowsTheGroupsApps() throws Exception {
        server.setGroupApps("1team", "11", "12");
        UserInfo me = new UserInfo();
        me.setUid("me");
        MucSdk.getInstance().getLoginInfo().setUserInfo(me);
        StickerCore.init(RuntimeEnvironment.getApplication(), "http://localhost/", "app");
        StickerCore.getInstance().setUserId("me");
        Intent intent = V5ChatActivity.intent(RuntimeEnvironment.getApplication()).sid("1team").uid("1team").name("Project").get();
        V5ChatActivity chat = Robolectric.buildActivity(V5ChatActivity.class, intent).setup().get();
        RecyclerView apps = chat.findViewById(R.id.group_app_list);
        await(() -> apps.getAdapter() != null && apps.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, apps.getVisibility());
        assertEquals("12", adapter(apps).getItem(1).getWidgetId());
    }
}
