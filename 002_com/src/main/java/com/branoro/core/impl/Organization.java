/*
 * Process-wide facade for the organization directory: a lazily created singleton that implements
 * both the asynchronous and synchronous organization interfaces and forwards each of their methods
 * to one OrganizationCoreImpl built from the application context. Callers obtain it through
 * getInstance, which records the context in OrgContextInitializer before the core exists. Two
 * static helpers sit beside the delegation: addRestInterceptors registers an OkHttp interceptor
 * for organization requests, and getMainPosition picks a user's primary position name. The only
 * behaviour added to forwarded calls is filling defaults: a null clientId for the short getUser
 * and start 0 for the short getDepartments.
 */
package com.branoro.core.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;

import com.drarezo.http.result.Result;
import com.branoro.IOrgContext;
import com.branoro.core.OrganizationCore;
import com.branoro.core.OrganizationCoreCompat;
import com.branoro.model.ContactGroup;
import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationNode;
import com.branoro.model.OrganizationUser;
import com.branoro.model.PagerUserData;
import com.branoro.model.SearchPage;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.rest.OrgRestClient;
import com.branoro.rest.interceptor.OrgExtInterceptors;

import app.core2.OrgContextInitializer;

import io.reactivex.Observable;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.Interceptor;

public final class Organization implements OrganizationCore, OrganizationCoreCompat {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile Organization instance;
    /**
     * Every interface call is forwarded to this object, which is created once in the constructor.
     */
    public OrganizationCoreImpl core;
    /**
     * Shared formatter for year-month-day hour:minute:second with a 24-hour clock, using the
     * default locale read when the class loads.
     */
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Sets the static application context on OrgContextInitializer before building the core, so it
     * is already in place while OrganizationCoreImpl is constructed; the core receives the
     * application context of whatever context is passed.
     */
    public Organization(Context context) {
        OrgContextInitializer.appContext = context;
        core = new OrganizationCoreImpl(context.getApplicationContext());
    }

    /**
     * 添加拦截器，用于拦截对组织架构的所有请求
     */
    public static void addRestInterceptors(Interceptor interceptor) {
        // Adds to OrgExtInterceptors, a static registry, so it needs no instance and can be called
        // before getInstance.
        OrgExtInterceptors.add(interceptor);
    }

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and the
     * second test inside the lock stops two racing first callers from each creating an instance.
     * Only the context from the first call is used; later arguments are ignored.
     */
    public static Organization getInstance(Context context) {
        if (instance == null) {
            synchronized (Organization.class) {
                if (instance == null) {
                    instance = new Organization(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public OrgRestClient getOrgClient() {
        return core.getOrgClient();
    }

    /**
     * The methods below forward their arguments unchanged to the core and return its result.
     */
    @Override
    public Observable<List<OrganizationNode>> getChildrenDept(OrganizationDepart org, int start) {
        return core.getChildrenDept(org, start);
    }

    @Override
    public Observable<Cursor> getChildrenDeptCursor(OrganizationDepart org, int start) {
        return core.getChildrenDeptCursor(org, start);
    }

    @Override
    public Observable<Cursor> getChildrenDeptCursor(OrganizationDepart org) {
        return core.getChildrenDeptCursor(org);
    }

    @Override
    public Observable<List<OrganizationDepart>> deptsAndEmpsInit(@NonNull OrgRequestHeaderBuilder builder, OrganizationUser lastTimeEmp) {
        return core.deptsAndEmpsInit(builder, lastTimeEmp);
    }

    @Override
    public Observable<SearchPage<OrganizationUser>> searchUserCursor(@NonNull OrgRequestHeaderBuilder builder, String query, String dpId,
                                                                     long lastTimeEmp, long lastTimeClient) {
        return core.searchUserCursor(builder, query, dpId, lastTimeEmp, lastTimeClient);
    }

    @Override
    public Observable<List<OrganizationUser>> getUsersByEmpIds(@NonNull OrgRequestHeaderBuilder builder,@NonNull String[] empIds) {
        return core.getUsersByEmpIds(builder, empIds);
    }

    @Override
    public Observable<List<OrganizationUser>> searchUser(@NonNull OrgRequestHeaderBuilder builder, String query, String dpId,
                                                         long lastTimeEmp, long lastTimeClient) {
        return core.searchUser(builder, query, dpId, lastTimeEmp, lastTimeClient);
    }

    @Override
    public Observable<List<OrganizationDepart>> searchDept(String query, long lastTimeEmp, long lastTimeClient) {
        return core.searchDept(query, lastTimeEmp, lastTimeClient);
    }

    @Override
    public Observable<List<OrganizationDepart>> getDepartments(String deptId) {
        // The one-argument form is served by the core's start-taking overload with start 0, not by
        // a one-argument core method.
        return core.getDepartments(deptId, 0);
    }

    @Override
    public Observable<List<OrganizationNode>> getChildren(@NonNull OrgRequestHeaderBuilder builder, OrganizationDepart org) {
        return core.getChildren(builder, org);
    }

    @Override
    public Observable<Cursor> getChildrenCursor(@NonNull OrgRequestHeaderBuilder builder, OrganizationDepart node) {
        return core.getChildrenCursor(builder, node);
    }

    @Override
    public Observable<Cursor> getChildrenCursorByPage(@NonNull PagerUserData.Storage storage, @NonNull OrgRequestHeaderBuilder builder, @NonNull OrganizationDepart node, int page) {
        return core.getChildrenCursorByPage(storage, builder, node, page);
    }


    @Override
    public Observable<List<OrganizationUser>> searchUser(@NonNull OrgRequestHeaderBuilder builder, String query, String dpId,
                                                         long lastTimeEmp, long lastTimeClient, int start) {
        return core.searchUser(builder, query, dpId, lastTimeEmp, lastTimeClient, start);
    }

    @Override
    public Observable<SearchPage<OrganizationUser>> searchUserCursor(@NonNull OrgRequestHeaderBuilder builder, String query, String dpId,
                                                                     long lastTimeEmp, long lastTimeClient, int start) {
        return core.searchUserCursor(builder, query, dpId, lastTimeEmp, lastTimeClient, start);
    }

    @Override
    public Observable<List<OrganizationDepart>> searchDept(String query, long lastTimeEmp, long lastTimeClient, int start) {
        return core.searchDept(query, lastTimeEmp, lastTimeClient, start);
    }

    @Override
    public Observable<List<OrganizationDepart>> getDepartments(String deptId, int start) {
        return core.getDepartments(deptId, start);
    }

    @Override
    public Observable<List<OrganizationNode>> getChildren(@NonNull OrgRequestHeaderBuilder builder, OrganizationDepart org, int start) {
        return core.getChildren(builder, org, start);
    }

    @Override
    public Observable<Cursor> getChildrenCursor(@NonNull OrgRequestHeaderBuilder builder, OrganizationDepart node, int start) {
        return core.getChildrenCursor(builder, node, start);
    }

    @Override
    public Observable<Cursor> getChildrenCursorByPage(@NonNull PagerUserData.Storage storage, @NonNull OrgRequestHeaderBuilder builder, @NonNull OrganizationDepart node, int page, int start) {
        return core.getChildrenCursorByPage(storage, builder, node, page, start);
    }

    @Override
    @WorkerThread
    public Observable<Boolean> accessFilter() {
        return core.accessFilter();
    }

    @Override
    public void redirect() {
        core.redirect();
    }

    @Override
    public Observable<Result<Integer>> userCount(String appKey) {
        return core.userCount(appKey);
    }

    @Override
    public Observable<OrganizationUser> getUser(@NonNull OrgRequestHeaderBuilder builder, @NonNull String empId, String deptId) {
        // Passes a null clientId, so this is equivalent to calling the four-argument getUser with
        // null.
        return core.getUser(builder, empId, deptId, null);
    }

    @Override
    public Observable<OrganizationUser> getUser(@NonNull OrgRequestHeaderBuilder builder, @NonNull String empId, String deptId, String clientId) {
        return core.getUser(builder, empId, deptId, clientId);
    }

    @Override
    public Observable<OrganizationUser> getUser5(@NonNull OrgRequestHeaderBuilder builder, @NonNull String empId, String deptId, String clientId) {
        return core.getUser5(builder, empId, deptId, clientId);
    }

    /**
     * Marked deprecated here; the getUsers overload with returnFields and incrementTime does the
     * lookup without a header builder.
     */
    @Override
    @Deprecated
    public Observable<List<OrganizationUser>> getUsers(@NonNull OrgRequestHeaderBuilder builder, @NonNull String[] ids) {
        return core.getUsers(builder, ids);
    }

    @Override
    public Observable<List<OrganizationUser>> getUsers(@NonNull String[] ids, @NonNull String[] returnFields, @Nullable String[] incrementTime) {
        return core.getUsers(ids, returnFields, incrementTime);
    }

    @Override
    public Observable<List<OrganizationUser>> getUsersByDepart(@NonNull OrgRequestHeaderBuilder builder, String deptid) {
        return core.getUsersByDepart(builder, deptid);
    }

    @Override
    public List<OrganizationUser> getUsersByIds(String... ids) {
        return core.getUsersByIds(ids);
    }

    /**
     * Returns the position name to show as a user's main one. Trace: if the entity itself is
     * flagged main, its own name; otherwise the first entry of otherPositions flagged main, so
     * entries A (not main) and B (main, named Lead) give Lead; if none is flagged or the list is
     * null, the entity's own name; a null entity gives null.
     */
    @Nullable
    public static String getMainPosition(OrganizationUser entity) {
        if (entity != null && entity.isMainPosition()) {
            return entity.getPositionname();
        } else {
            // Reached when the entity is null or is not the main position; the null case skips to
            // the final return of null.
            if (entity != null) {
                List<OrganizationUser> otherPositions = entity.getOtherPositions();
                if (otherPositions != null) {
                    Iterator<OrganizationUser> iterator = otherPositions.iterator();

                    while (iterator.hasNext()) {
                        OrganizationUser other = iterator.next();
                        if (other.isMainPosition()) {
                            return other.getPositionname();
                        }
                    }
                }
                // Fallback when no other position is flagged main, so a non-null entity gets its
                // own name here even if it is not the main one.
                return entity.getPositionname();
            }

            return null;
        }
    }

    /**
     * From here the OrganizationCoreCompat methods, including dialog and sync control, are
     * forwarded to the core the same way.
     */
    @Override
    public void reset() {
        core.reset();
    }

    @Override
    public void showProgressDialog(FragmentActivity context) {
        core.showProgressDialog(context);
    }

    @Override
    public void syncOrganization(boolean isStart) {
        core.syncOrganization(isStart);
    }

    @Override
    public boolean orgHasNew() {
        return core.orgHasNew();
    }

    @Override
    public Observable<Result<List<ContactGroup>>> getListContactsGroup(@NonNull OrgRequestHeaderBuilder builder) {
        return core.getListContactsGroup(builder);
    }

    @Override
    public SharedPreferences config() {
        return core.config();
    }

    @Override
    public List<OrganizationNode> getCurUserDeptList(String subDeptId, String empid) {
        return core.getCurUserDeptList(subDeptId, empid);
    }

    @Override
    public int version() {
        return core.version();
    }

    @NonNull
    @Override
    public IOrgContext getOrgContext() {
        return core.getOrgContext();
    }

    @Override
    public Observable<List<OrganizationNode>> getChildrenDept(OrganizationDepart org) {
        return core.getChildrenDept(org);
    }

    /**
     * The flag is passed as is; the one-argument overload goes to the core's one-argument method
     * rather than through this one.
     */
    @Override
    public void showProgressDialog(FragmentActivity context, boolean isShowDialog) {
        core.showProgressDialog(context, isShowDialog);
    }

    @Override
    public Observable<List<OrganizationDepart>> deptsAndEmpsInit(@NonNull OrgRequestHeaderBuilder builder, OrganizationUser lastTimeEmp, int start) {
        return core.deptsAndEmpsInit(builder, lastTimeEmp, start);
    }

    @Override
    public String getConfigContactAccess() {
        return core.getConfigContactAccess();
    }

    @Override
    public void unzipLocalOrgPackage() {
        core.unzipLocalOrgPackage();
    }

    @Override
    public List<OrganizationNode> getDeptParents(String deptId) {
        return core.getDeptParents(deptId);
    }

    @Override
    public OrganizationDepart getRoot() {
        return core.getRoot();
    }

    @Override
    public Set<String> getParentIds() {
        return core.getParentIds();
    }

    /**
     * SQLException from the core propagates to the caller unchanged.
     */
    @Override
    public List<OrganizationNode> getChildren(OrganizationNode node) throws SQLException {
        return core.getChildren(node);
    }

    @Override
    public List<OrganizationNode> getChildrenDepart(OrganizationNode node) throws SQLException {
        return core.getChildrenDepart(node);
    }



}
