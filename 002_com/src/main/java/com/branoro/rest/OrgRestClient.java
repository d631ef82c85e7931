package com.branoro.rest;

import com.drarezo.http.result.Result;
import com.google.gson.JsonObject;
import com.branoro.model.ContactGroup;
import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationUser;
import com.branoro.model.SearchPage;
import com.branoro.model.VCardExtInfo;
import com.branoro.rest.result.EmpExtInfo;
import com.branoro.rest.result.UserAccess;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The directory server's REST interface. The "fields" header (OrgRequestHeaderBuilder.build())
 * names the member fields to return; the timestamp asks for changes since then (0: all).
 */
public interface OrgRestClient {

    String FIELDS = "fields";

    @GET("v2/emp")
    Observable<Result<OrganizationUser>> getEmp(@Header(FIELDS) String fields, @Query("uid") String uid,
                                                @Query("deptId") String deptId, @Query("timestamp") long timestamp);

    @GET("v2/emp/uid")
    Observable<Result<OrganizationUser>> getEmpByUid(@Header(FIELDS) String fields, @Query("uid") String uid,
                                                     @Query("appkey") String appKey, @Query("deptId") String deptId,
                                                     @Query("timestamp") long timestamp);

    @GET("v2/emps")
    Observable<Result<List<OrganizationUser>>> getEmps(@Header(FIELDS) String fields, @Query("appkey") String appKey,
                                                       @Query("uids") String uids, @Query("requester") String requester);

    @GET("v2/emps/batch")
    Observable<Result<List<OrganizationUser>>> getEmps(@Query("uids") String uids, @Query("appkeys") String appKeys,
                                                       @Query("empIds") String empIds);

    @GET("v2/emps/empids")
    Observable<Result<List<OrganizationUser>>> getEmpsByEmpids(@Header(FIELDS) String fields, @Query("appkey") String appKey,
                                                               @Query("empIds") String empIds, @Query("requester") String requester);

    @GET("v2/dept/emps")
    Observable<Result<List<OrganizationUser>>> getEmpsByDept(@Header(FIELDS) String fields, @Query("deptId") String deptId,
                                                             @Query("timestamp") long timestamp);

    @GET("v2/dept/emps/page")
    Observable<Result<SearchPage<OrganizationUser>>> pageEmpsByDept(@Query("deptId") String deptId, @Query("page") int page,
                                                                    @Query("type") int type);

    @GET("v2/depts")
    Observable<Result<List<OrganizationDepart>>> getDepts(@Query("deptId") String deptId, @Query("timestamp") long timestamp,
                                                          @Query("type") int type);

    @GET("v2/init/depts")
    Observable<Result<List<OrganizationDepart>>> deptsForInit(@Query("deptId") String deptId, @Query("type") int type);

    @GET("v2/init/emps")
    Observable<Result<List<OrganizationUser>>> empsForInit(@Header(FIELDS) String fields, @Query("deptId") String deptId,
                                                           @Query("type") int type);

    @GET("v2/search/emps")
    Observable<Result<SearchPage<OrganizationUser>>> search(@Header(FIELDS) String fields, @Query("keyword") String keyword,
                                                            @Query("page") long page, @Query("size") long size,
                                                            @Query("type") int type);

    @GET("v2/search/depts")
    Observable<Result<SearchPage<OrganizationDepart>>> searchDept(@Query("keyword") String keyword, @Query("page") long page,
                                                                  @Query("size") long size, @Query("type") int type);

    @GET("v2/access")
    Observable<Result<List<UserAccess>>> getUserAccessList();

    @GET("v2/emp/card")
    Observable<Result<VCardExtInfo>> checkUserDetailAccess(@Query("locale") String locale, @Query("empId") String empId);

    @GET("v2/emp/ext")
    Observable<Result<EmpExtInfo>> getPersonalExtInfoObservable(@Query("appkey") String appKey, @Query("uid") String uid);

    @GET("v2/contacts/groups")
    Observable<Result<List<ContactGroup>>> getListContactsGroupByEmpId();

    @FormUrlEncoded
    @POST("v2/contacts/add")
    Observable<Result<Object>> addContact(@Field("appkey") String appKey, @Field("uid") String uid,
                                          @Field("contactUid") String contactUid, @Field("contactAppkey") String contactAppKey,
                                          @Field("groupId") String groupId);

    @FormUrlEncoded
    @POST("v2/contacts/remove")
    Observable<Result<Object>> removeContact(@Field("appkey") String appKey, @Field("uid") String uid,
                                             @Field("contactUid") String contactUid, @Field("contactAppkey") String contactAppKey);

    @FormUrlEncoded
    @POST("v2/contacts/groups/remove")
    Observable<Result<Object>> removeGroup(@Field("appkey") String appKey, @Field("groupId") String groupId);

    /** A server config of the host (a full URL, not under the directory's base URL). */
    @GET
    Call<Result<JsonObject>> queryFromUrl(@Url String url);
}
