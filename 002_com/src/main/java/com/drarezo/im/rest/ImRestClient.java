/*
 * Declares the Retrofit endpoints for group, group-type, permission, roaming-message and
 * group-file calls, each answered in an ImResult envelope. Methods returning Observable fit
 * reactive chains, where ImFunction can turn a non-zero result code into an error; methods
 * returning Call are run by the caller with execute or enqueue. Paths are relative, so the base
 * URL given when the Retrofit instance is built decides the server.
 */
package com.drarezo.im.rest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.drarezo.im.api.model.CategoryTeams;
import com.drarezo.im.api.model.GroupTypeDetail;
import com.drarezo.im.api.model.GroupTypeInfo;
import com.drarezo.im.api.model.ImBizMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.model.TeamShareFile;
import com.drarezo.im.api.model.UserCfgNetwork;
import com.drarezo.im.core.request.AddTeamShareFileReq;
import com.drarezo.im.core.request.RemoveTeamShareFileReq;
import com.drarezo.im.model.DepartmentGroup;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ImRestClient {

    String PREFIX = "roaming";

    /**
     * Form-encoded post; Retrofit sends each entry of deptIds as its own depts field, and a null
     * business_type is left out.
     */
    @FormUrlEncoded
    @POST("group/createByDepart")
    Observable<ImResult<TeamInfo>> createByDepart(@Field("appKey") String appKey, @Field("depts") String[] deptIds, @Field("name") String teamName, @Field("business_type") Integer type);

    @POST("security/checkCfgNetwork")
    Observable<ImResult<UserCfgNetwork>> checkCfgNetwork();

    @FormUrlEncoded
    @POST("group/createDeptGroup")
    Observable<ImResult<TeamInfo>> createDeptGroup(@Field("deptId") String deptId);

    /**
     * 获取部门群
     */
    @POST("group/deptGroupList")
    Observable<ImResult<List<DepartmentGroup>>> getDeptGroupList();

    /**
     * Combines a locale query parameter with a JSON-serialised request body on the same POST.
     */
    @POST("groupType/getTypeInfoForApp")
    Observable<ImResult<List<GroupTypeDetail>>> getTypeInfoForApp(@Query("locale") String local, @Body GroupTypeDetail.Request request);

    /**
     * 获取双端统一标准群类型
     */
    @GET("groupType/get")
    Observable<ImResult<List<GroupTypeInfo>>> getTypeInfo(@Query("haveDeptGroup") Boolean haveDeptGroup, @Query("locale") String app);

    /**
     * 判断双端统一标准群类型是否存在
     */
    @GET("groupType/groupTypeIsExist")
    Observable<ImResult<Boolean>> groupTypeExist(@Query("id") String id);

    /**
     * 查询用户权限信息
     */
    @POST("access/getUserAppAccess")
    Observable<ImResult<JsonElement>> getAppAccess();

    /**
     * Full form of the roaming query: the fixed from=a in the path is merged with the query
     * parameters, each subType entry is sent as a repeated subType parameter, and a null beginId,
     * endId, sort or sApp is omitted while the int and long values are always sent.
     */
    @GET("messages/queryRoamingMessagesWithUidV2?from=a")
    Observable<ImResult<ImBizMessage>> queryRoamingMessagesWithUid(@Query("sId") String targetId,
                                                                   @Query("beginId") String beginId, @Query("endId") String endId,
                                                                   @Query("beginTimestamp") long beginTimestamp, @Query("type") int type, @Query("sort") String sort,
                                                                   @Query("pageSize") int pageSize, @Query("pageNum") int pageNum, @Query("max") int max,
                                                                   @Query("subType") int[] subType, @Query("sApp") String clientId);

    /**
     * Fixes type=1 and ascending order in the path, so only the start timestamp, limit, subType
     * and client id vary; it yields a list of messages, unlike queryRoamingMessagesWithUid, which
     * yields a single ImBizMessage.
     */
    @GET("messages/queryRoamingMessagesWithUidV2?type=1&sort=asc&from=a")
    Call<ImResult<List<ImBizMessage>>> getRoamingChatMessages(@Query("sId") String targetId,
                                                              @Query("beginTimestamp") long beginTimestamp, @Query("max") int max,
                                                              @Query("subType") String subType, @Query("sApp") String clientId);

    /**
     * Pages backwards: descending order from endId, up to max messages.
     */
    @GET("messages/queryRoamingMessagesWithUidV2?type=1&sort=desc&from=a")
    Call<ImResult<List<ImBizMessage>>> getRoamingChatMessagesByEndId(@Query("sId") String targetId, @Query("endId") String endId,
                                                                     @Query("max") int max, @Query("subType") String subType, @Query("sApp") String clientId);

    /**
     * Pages forwards in ascending order from beginId.
     */
    @GET("messages/queryRoamingMessagesWithUidV2?type=1&sort=asc&from=a")
    Call<ImResult<List<ImBizMessage>>> getRoamingChatMessagesByBeginId(@Query("sId") String targetId, @Query("beginId") String beginId,
                                                                       @Query("max") int max, @Query("subType") String subType, @Query("sApp") String clientId);

    /**
     * Observable counterparts of the two ascending Call methods; the overloads differ only by a
     * long timestamp versus a String id, so a numeric argument selects this one.
     */
    @GET("messages/queryRoamingMessagesWithUidV2?type=1&sort=asc&from=a")
    Observable<ImResult<List<ImBizMessage>>> queryRoamingChatMessages(@Query("sId") String targetId,
                                                                      @Query("beginTimestamp") long beginTimestamp, @Query("max") int max,
                                                                      @Query("subType") String subType, @Query("sApp") String clientId);

    @GET("messages/queryRoamingMessagesWithUidV2?type=1&sort=asc&from=a")
    Observable<ImResult<List<ImBizMessage>>> queryRoamingChatMessages(@Query("sId") String targetId,
                                                                      @Query("beginId") String beginId,
                                                                      @Query("max") int max,
                                                                      @Query("subType") String subType, @Query("sApp") String clientId);

    /**
     * Multipart upload: the team id goes as a text part named teamId, while the attachment part
     * carries its own name and file body.
     */
    @Multipart
    @POST("group/portrait/updateFile")
    Observable<ImResult<String>> uploadGroupHead(@Part("teamId") RequestBody teamId, @Part MultipartBody.Part attachment);

    /**
     * Serialises the request object as the JSON body; the envelope carries the saved file record.
     */
    @POST("group/file/saveFileInfo")
    Call<ImResult<TeamShareFile>> saveGroupShareFile(@Body AddTeamShareFileReq req);

    /**
     * Uses the raw ImResult type, so any payload is left untyped.
     */
    @POST("group/file/delete")
    Call<ImResult> deleteGroupShareFile(@Body RemoveTeamShareFileReq req);

    /**
     * Paged search returning an untyped JsonObject the caller must read itself; pageno and
     * pagesize follow the server's lowercase names.
     */
    @GET("group/file/search")
    Call<ImResult<JsonObject>> getGroupShareFile(@Query("team_id") String groupId, @Query("filename") String filedName, @Query("pageno") int pageNumber, @Query("pagesize") int pageSize);

    /**
     * 获取默认分类和群列表
     */
    @GET("group/category/list")
    Observable<ImResult<CategoryTeams>> getCategoryGroupList();

    /**
     * Adds or removes a team by id with a GET; both return a raw ImResult, so success is judged
     * from its code.
     */
    @GET("group/category/add")
    Observable<ImResult> addCategory(@Query("teamId") String teamId);

    @GET("group/category/delete")
    Observable<ImResult> deleteCategory(@Query("teamId") String teamId);
}
