/*
 * Declares the asynchronous organization directory API for users, departments, child nodes,
 * searches and contact groups, each returned as an RxJava Observable that callers subscribe to for
 * the result. Most remote lookups take an OrgRequestHeaderBuilder for request headers. Several
 * methods come in pairs that differ only by a trailing int start argument, and a few return
 * database Cursors instead of model lists. The facade class in this document implements it
 * together with the synchronous OrganizationCoreCompat and forwards each of these methods to a
 * single core object.
 */
package com.branoro.core;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.drarezo.http.result.Result;
import com.branoro.IOrgContext;
import com.branoro.model.ContactGroup;
import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationNode;
import com.branoro.model.OrganizationUser;
import com.branoro.model.PagerUserData;
import com.branoro.model.SearchPage;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.rest.OrgRestClient;

import io.reactivex.Observable;

import java.util.List;

public interface OrganizationCore {
    int version();

    /**
     * Annotated to run on a worker thread, so callers must not invoke it from the main thread; the
     * outcome arrives as a Boolean stream.
     */
    @WorkerThread
    Observable<Boolean> accessFilter();

    OrgRestClient getOrgClient();

    @NonNull
    IOrgContext getOrgContext();

    /**
     * Contact groups come wrapped in a Result, as does userCount, unlike most methods here, which
     * emit model objects directly.
     */
    Observable<Result<List<ContactGroup>>> getListContactsGroup(@NonNull OrgRequestHeaderBuilder builder);

    /**
     * Same lookup as the four-argument overload; the facade implements this one by passing a null
     * clientId.
     */
    Observable<OrganizationUser> getUser(@NonNull OrgRequestHeaderBuilder builder, @NonNull String empId, String deptId);

    Observable<OrganizationUser> getUser(@NonNull OrgRequestHeaderBuilder builder, @NonNull String empId, String deptId, String clientId);

    /**
     * Shares the getUser parameter list but is a separate operation that the facade forwards to
     * its own core method.
     */
    Observable<OrganizationUser> getUser5(@NonNull OrgRequestHeaderBuilder builder, @NonNull String empId, String deptId, String clientId);

    Observable<List<OrganizationUser>> getUsers(@NonNull OrgRequestHeaderBuilder builder, @NonNull String[] ids);

    /**
     * Variant without a header builder: returnFields selects what to fetch, and incrementTime may
     * be null.
     */
    Observable<List<OrganizationUser>> getUsers(@NonNull String[] ids,@NonNull String[] returnFields, @Nullable String[] incrementTime);

    Observable<List<OrganizationUser>> getUsersByDepart(@NonNull OrgRequestHeaderBuilder builder, String deptid);

    Observable<List<OrganizationNode>> getChildren(@NonNull OrgRequestHeaderBuilder builder, OrganizationDepart org);
    Observable<Cursor> getChildrenCursor(@NonNull OrgRequestHeaderBuilder builder, OrganizationDepart node);
    /**
     * Paged child listing that also takes a PagerUserData.Storage and a page number, producing a
     * Cursor rather than a node list.
     */
    Observable<Cursor> getChildrenCursorByPage(@NonNull PagerUserData.Storage storage, @NonNull OrgRequestHeaderBuilder builder, @NonNull OrganizationDepart node, int page);

    Observable<List<OrganizationNode>> getChildrenDept(OrganizationDepart org);

    Observable<Cursor> getChildrenDeptCursor(OrganizationDepart org);

    Observable<List<OrganizationDepart>> getDepartments(String deptId);

    /**
     * searchUserCursor wraps matches in a SearchPage while searchUser emits a plain list; both
     * take the query, a department id and two long timestamps named for employees and clients.
     */
    Observable<SearchPage<OrganizationUser>> searchUserCursor(@NonNull OrgRequestHeaderBuilder builder, String query, String deptId, long lastTimeEmp, long lastTimeClient);

    Observable<List<OrganizationUser>> searchUser(@NonNull OrgRequestHeaderBuilder builder, String query, String deptId, long lastTimeEmp, long lastTimeClient);

    Observable<List<OrganizationDepart>> searchDept(String query, long lastTimeEmp, long lastTimeClient);

    Observable<List<OrganizationUser>> getUsersByEmpIds(@NonNull OrgRequestHeaderBuilder builder,@NonNull  String[] empIds);

    void redirect();

    Observable<Result<Integer>> userCount(String appKey);
    
    Observable<List<OrganizationDepart>> deptsAndEmpsInit(@NonNull OrgRequestHeaderBuilder builder, OrganizationUser lastTimeEmp);
    
    Observable<List<OrganizationDepart>> deptsAndEmpsInit(@NonNull OrgRequestHeaderBuilder builder, OrganizationUser lastTimeEmp,int start);

    /**
     * The overloads from here on repeat earlier methods with a trailing int start; for
     * getDepartments the facade maps the short form onto start 0.
     */
    Observable<List<OrganizationNode>> getChildren(@NonNull OrgRequestHeaderBuilder builder, OrganizationDepart node, int start);
    Observable<Cursor> getChildrenCursor(@NonNull OrgRequestHeaderBuilder builder, OrganizationDepart node, int start);

    Observable<Cursor> getChildrenCursorByPage(@NonNull PagerUserData.Storage storage, @NonNull OrgRequestHeaderBuilder builder, @NonNull OrganizationDepart node, int page, int start);

    Observable<List<OrganizationNode>> getChildrenDept(OrganizationDepart org, int start);

    Observable<Cursor> getChildrenDeptCursor(OrganizationDepart org, int start);

    Observable<List<OrganizationDepart>> getDepartments(String deptId, int start);

    
    Observable<SearchPage<OrganizationUser>> searchUserCursor(@NonNull OrgRequestHeaderBuilder builder, String query, String deptId, long lastTimeEmp, long lastTimeClient, int start);

    Observable<List<OrganizationUser>> searchUser(@NonNull OrgRequestHeaderBuilder builder, String query, String deptId, long lastTimeEmp, long lastTimeClient, int start);
    
    Observable<List<OrganizationDepart>> searchDept(String query, long lastTimeEmp, long lastTimeClient, int start);
}
