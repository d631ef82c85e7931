package com.branoro.core.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.contacts.activity.OrganizationActivity;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.contacts.fragment.ContactsFragment;
import com.drarezo.contacts.fragment.OrganizationFragment;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.chat.V5ChatActivityTest;
import com.drarezo.session.chat.V5ChatFragmentTest;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.widget.dialog.McActionSheet;
import com.gedc.waychat.R;

import com.branoro.IOrgContext;
import com.branoro.database.OrgDatabaseHelper;
import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationNode;
import com.branoro.model.OrganizationUser;
import com.branoro.model.SearchPage;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.drarezo.http.rx.AbsRequestReLoginFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.Observable;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okhttp3.mockwebserver.MockWebServer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

import stubserver.DirectoryServer;
import stubserver.SignInServer;

@RunWith(RobolectricTestRunner.class)
public class OrganizationCoreImplTest {

    private DirectoryServer server;
    private OrganizationCoreImpl core;
    /** The stand-ins on the settings' ports, when a test starts them. */
    private SignInServer muc;
    private DirectoryServer directory;

    /**
     * The application as the directory sees it: the org context, pointed at the stand-in server; the
     * user may see the whole tree under department 1.
     */
    private static final class OrgApp extends ContextWrapper implements IOrgContext {
        final String url;
        int reLogins;

        OrgApp(Context base, String url) {
            super(base);
            this.url = url;
        }

        public String getAccessToken() { return "token"; }
        public String getEmpId() { return "e0"; }
        public String getUid() { return "me"; }
        public String getBaseAppKey() { return "key"; }
        public int getOrgVersion() { return 2; }
        public String getOrgServerUrl() { return url; }
        public String getHost() { return url; }
        public String getContactAccessList() { return "[{\"code\":\"CONTACT_DEPART_INCLUDE\",\"deptIdPath\":\"1\"}]"; }
        public boolean isFullPathMode() { return false; }
        public void reportException(Throwable e) { }
        /** Signs in again once (counted) for each expired token, then lets the request go again. */
        public AbsRequestReLoginFunction getReLoginFunction() {
            return new AbsRequestReLoginFunction<Object>() {
                @Override
                public Observable apply(Observable<? extends Throwable> errors) {
                    return errors.flatMap(e -> {
                        if (e instanceof com.drarezo.http.error.AccessTokenExpiredException && reLogins < maxRetryCount) {
                            reLogins++;
                            return Observable.just(reLogins);
                        }
                        return Observable.error(e);
                    });
                }
            };
        }
    }

    @Before
    public void setUp() throws Exception {
        server = DirectoryServer.start(0)
                .addDept("1", null, "Head office")
                .addDept("2", "1", "Sales")
                .addEmp("u1", "e1", "Alice", "1", "key", "13800000001")
                .addEmp("u2", "e2", "Wang Wei", "2", "key", "13800000002")
                .addEmp("u3", "e3", "Wang Fang", "2", "key", "13800000003")
                .addEmp("u4", "e4", "Wang Lei", "2", "key", "13800000004");
        core = new OrganizationCoreImpl(new OrgApp(RuntimeEnvironment.getApplication(), server.baseUrl()));
    }

    @After
    public void tearDown() {
        server.stop();
        if (directory != null) {
            directory.stop();
        }
        if (muc != null) {
            muc.stop();
        }
        OrgDatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).close();
    }

    /** Lets the main looper and the background work run until the condition holds (10 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /** Taps the row of the tree that shows the named department or member, once it is shown. */
    private static void tap(OrganizationFragment tree, String name) throws InterruptedException {
        int[] row = {-1};
        await(() -> {
            for (int i = 0; i < tree.mAdapter.getItemCount(); i++) {
                row[0] = name.equals(tree.mAdapter.getItem(i).getName()) ? i : row[0];
            }
            return row[0] >= 0;
        });
        tree.orgList.measure(0, 0);
        tree.orgList.layout(0, 0, 480, 4000);
        // the tree's header row comes first
        tree.orgList.findViewHolderForAdapterPosition(row[0] + 1).itemView.performClick();
    }

    private static V5VCardActivity card(AppCompatActivity from) throws InterruptedException {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(V5VCardActivity.class.getName(), next.getComponent().getClassName());
        V5VCardActivity card = Robolectric.buildActivity(V5VCardActivity.class, next).setup().get();
        await(() -> card.getHeaderAdapter().isVisible());
        return card;
    }

    @Test
    @Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
            instrumentedPackages = "com.microsoft.cognitiveservices.speech")
    public void fromTheContactsTabTheTreeOpensColleaguesCardsToMessageOneAndCallAnother() throws Exception {
        String appKey = BuildConfigHelper.appKey();
        muc = SignInServer.start(Uri.parse(BuildConfigHelper.mucApi()).getPort(), appKey).addAccount("alice", "secret", "Alice");
        directory = DirectoryServer.start(Uri.parse(BuildConfigHelper.contactsApi()).getPort())
                .addDept("1", null, "Head office").addDept("2", "1", "Sales")
                .addEmp("alice", "alice", "Alice", "1", appKey, null)
                .addEmp("u2", "e2", "Wang Wei", "2", appKey, "13800000002")
                .addEmp("u3", "e3", "Li Na", "2", appKey, "13800000003");
        MucSdk.getInstance().pwdLogin("alice", "secret").blockingFirst();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getHomeFragment().binding.bottomNavigationView.setSelectedItemId(R.id.tab_contacts);
        shadowOf(Looper.getMainLooper()).idle();
        ContactsFragment contacts = (ContactsFragment) main.getHomeFragment().getCurrentFragment();
        contacts.headerView.findViewById(R.id.organization_layout).performClick();
        OrganizationActivity screen = Robolectric.buildActivity(OrganizationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        OrganizationFragment tree = (OrganizationFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        tap(tree, "Sales");
        tap(tree, "Wang Wei");
        V5VCardActivity wang = card(screen);
        // a colleague without a photo gets the picture the app draws from the directory's record
        await(() -> {
            V5ChatActivityTest.layout(wang.getWindow().getDecorView());
            return V5ChatFragmentTest.showsPicture(wang.getHeaderBinding().ivProfilePicture);
        });
        wang.findViewById(R.id.btn_chat).performClick();
        Intent chat = shadowOf(wang).getNextStartedActivity();
        assertEquals(V5ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u2", chat.getStringExtra(V5ChatActivity.EXTRA_UID));
        assertEquals("Wang Wei", chat.getStringExtra(V5ChatActivity.EXTRA_NAME));

        tap(tree, "Li Na");
        V5VCardActivity li = card(screen);
        assertEquals(View.VISIBLE, li.findViewById(R.id.btn_call).getVisibility());
        li.findViewById(R.id.btn_call).performClick();
        await(() -> li.getSupportFragmentManager().findFragmentByTag(McActionSheet.TAG) != null);
        RecyclerView numbers = ((McActionSheet) li.getSupportFragmentManager().findFragmentByTag(McActionSheet.TAG)).optionList;
        numbers.measure(0, 0);
        numbers.layout(0, 0, 480, 1000);
        numbers.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("tel:13800000003", shadowOf(li).getNextStartedActivity().getDataString());
    }

    @Test
    public void looksUpAUserOnTheServerAndKeepsIt() {
        OrganizationUser user = core.getUser(OrgRequestHeaderBuilder.min(), "u1", "key").blockingFirst();
        assertEquals("Alice", user.getName());
        assertEquals("1", user.getDeptId());

        server.stop();
        OrganizationUser again = core.getUser(OrgRequestHeaderBuilder.min(), "u1", "key").blockingFirst();
        assertEquals("Alice", again.getName());
        assertEquals(1, core.getUsersByIds("u1").size());
    }

    @Test
    public void aUserTheServerDoesNotKnowIsMarkedRemoved() {
        OrganizationUser user = core.getUser(OrgRequestHeaderBuilder.min(), "nobody", "key").blockingFirst();
        assertTrue(user.isRemoved());
        assertEquals(0, core.getUsersByIds("nobody").size());
    }

    @Test
    public void loadsADepartmentsSubDepartmentsAndMembers() {
        OrganizationDepart root = new OrganizationDepart();
        root.setDeptId("1");
        List<String> names = new ArrayList<>();
        for (OrganizationNode node : core.getChildren(OrgRequestHeaderBuilder.min(), root).blockingFirst()) {
            names.add(node.getName());
        }
        assertEquals("[Sales, Alice]", names.toString());

        List<OrganizationDepart> roots = core.getDepartments(null).blockingFirst();
        assertEquals(1, roots.size());
        assertEquals("Head office", roots.get(0).getName());
    }

    @Test
    public void searchesUsersPageByPageAndKeepsWhatItFound() {
        SearchPage<OrganizationUser> first = core.searchUserCursor(OrgRequestHeaderBuilder.min(), "Wang", "key", 2, 0).blockingFirst();
        assertEquals(2, first.getList().size());
        assertEquals(2, first.getCursor().getCount());
        first.getCursor().close();

        SearchPage<OrganizationUser> second = core.searchUserCursor(OrgRequestHeaderBuilder.min(), "Wang", "key", 2, 2).blockingFirst();
        assertEquals(1, second.getList().size());
        Cursor all = second.getCursor();
        assertEquals(3, all.getCount());
        all.close();

        assertEquals("Sales", core.searchDept("Sal", 10, 0).blockingFirst().get(0).getName());
    }

    @Test
    public void localSearchTakesWildcardsLiterally() {
        core.searchUser(OrgRequestHeaderBuilder.min(), "Wang", "key", 10, 0).blockingFirst();
        Cursor cursor = core.userDao.queryByKeyword("_", "key");
        assertEquals(0, cursor.getCount());
        cursor.close();
        cursor = core.userDao.queryByKeyword("Wang F", "key");
        assertEquals(1, cursor.getCount());
        cursor.close();
    }

    @Test
    public void anExpiredTokenSignsInAgainAndRetries() throws Exception {
        try (MockWebServer web = new MockWebServer()) {
            web.enqueue(new MockResponse().setBody("{\"code\":60004,\"msg\":\"token expired\"}"));
            web.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"uid\":\"u9\",\"empId\":\"e9\",\"cn\":\"Zhao\",\"deptId\":\"1\"}}"));
            web.start();
            OrgApp app = new OrgApp(RuntimeEnvironment.getApplication(), web.url("/").toString());
            OrganizationUser user = new OrganizationCoreImpl(app).getUser(OrgRequestHeaderBuilder.min(), "u9", "key").blockingFirst();
            assertEquals("Zhao", user.getName());
            assertEquals(1, app.reLogins);
            assertEquals(2, web.getRequestCount());
        }
    }

    /** A zip holding one file of length-delimited records, each record given as field/value pairs. */
    private static byte[] packageOf(String file, Object[]... records) throws Exception {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        for (Object[] record : records) {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            for (int k = 0; k < record.length; k += 2) {
                int field = (Integer) record[k];
                if (record[k + 1] instanceof Long) {
                    varint(message, field << 3);
                    varint(message, (Long) record[k + 1]);
                } else {
                    byte[] text = ((String) record[k + 1]).getBytes(StandardCharsets.UTF_8);
                    varint(message, field << 3 | 2);
                    varint(message, text.length);
                    message.write(text);
                }
            }
            varint(stream, message.size());
            message.writeTo(stream);
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(file));
            out.write(stream.toByteArray());
            out.closeEntry();
        }
        return zip.toByteArray();
    }

    private static void varint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7fL) != 0) {
            out.write((int) (value & 0x7f) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }

    @Test
    public void aFullSyncInstallsTheDownloadedPackages() throws Exception {
        byte[] depts = packageOf("orgs.pb",
                new Object[]{1, 1L, 3, "1", 4, "Head office"},
                new Object[]{1, 2L, 2, 1L, 3, "1_2", 4, "Sales"});
        byte[] emps = packageOf("emps.pb",
                new Object[]{1, 2L, 2, "1_2", 9, 1L, 15, "u7", 16, "e7", 17, "Qian"});
        try (MockWebServer web = new MockWebServer()) {
            web.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    String path = request.getRequestUrl().encodedPath();
                    byte[] body = path.endsWith("pb/orgs") ? depts : path.endsWith("pb/emps") ? emps : null;
                    return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new Buffer().write(body));
                }
            });
            web.start();
            OrganizationCoreImpl.cachedBasePath = null;
            OrganizationCoreImpl sync = new OrganizationCoreImpl(new OrgApp(RuntimeEnvironment.getApplication(), web.url("/").toString()));

            sync.syncOrganization(true);
            for (int i = 0; i < 100 && (sync.syncing.get() || sync.getUsersByIds("u7").isEmpty()); i++) {
                Thread.sleep(100);
            }

            assertEquals("Qian", sync.getUsersByIds("u7").get(0).getName());
            OrganizationDepart sales = sync.departmentDao.getDao().queryForId("2");
            assertEquals("Sales", sales.getName());
            assertEquals("1", sales.getParentId());
            assertEquals("Head office", sync.departmentDao.getDao().queryForId("1").getName());
            // only the department the user may see the tree under is a root
            assertEquals("1", sync.departmentDao.getDao().queryForId("1").getIsRoot());
            assertEquals(null, sales.getIsRoot());
        }
    }
}
