package com.branoro.core.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;

import com.branoro.IOrgContext;
import com.branoro.database.OrgDatabaseHelper;
import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationNode;
import com.branoro.model.OrganizationUser;
import com.branoro.model.SearchPage;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.drarezo.http.rx.AbsRequestReLoginFunction;
import com.drarezo.http.rx.NeverRequestReLoginFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.DirectoryServer;

@RunWith(RobolectricTestRunner.class)
public class OrganizationCoreImplTest {

    private DirectoryServer server;
    private OrganizationCoreImpl core;

    /**
     * The application as the directory sees it: the org context, pointed at the stand-in server; the
     * user may see the whole tree under department 1.
     */
    private static final class OrgApp extends ContextWrapper implements IOrgContext {
        final String url;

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
        public AbsRequestReLoginFunction getReLoginFunction() { return new NeverRequestReLoginFunction<>(); }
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
        OrgDatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).close();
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
}
