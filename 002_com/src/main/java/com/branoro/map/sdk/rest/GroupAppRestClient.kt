/*
 * Retrofit endpoint declarations for a group's applications and widget cards. Each call returns an
 * RxJava Observable that emits the server's Result wrapper. The read calls use GET with the group
 * id as a query parameter, while save and both widget lookups POST a request body.
 */
package com.branoro.map.sdk.rest

import com.drarezo.http.result.Result
import com.branoro.map.sdk.model.GroupAdminApps
import com.branoro.map.sdk.model.GroupAppInfo
import com.branoro.map.sdk.model.ModuleInfo
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GroupAppRestClient {

    /**
     * 获取群的应用列表
     */
    @GET("groupApplication/get")
    fun get(
            @Query("groupId") groupId: String?,
            @Query("roleAuth") roleAuth: Boolean
    ): Observable<Result<MutableList<GroupAppInfo>?>>

    /**
     * 获取用户应用列表
     */
    @GET("groupApplication/getUserApps")
    fun getUserApps(
            @Query("groupId") groupId: String?
    ): Observable<Result<MutableList<GroupAppInfo>?>>

    /**
     * 获取群主&管理员应用列表
     */
    @GET("groupApplication/getAdminApps")
    fun getAdminApps(
            @Query("groupId") groupId: String?
    ): Observable<Result<GroupAdminApps?>>

    /**
     * 保存列表
     */
    @POST("groupApplication/save")
    fun save(@Body request: GroupAppInfo.SaveRequest): Observable<Result<Any?>>

    /**
     *获取卡片详细信息,按卡片id获取
     */
    @POST("widget/getWidgetsWithLangByIds")
    fun getWidgetByIds(@Body ids: Array<String?>): Observable<Result<MutableList<ModuleInfo>?>>

    /**
     * This works like getWidgetByIds but looks cards up by identifier strings instead of ids. The
     * whole array is sent as the POST body, and the list inside Result may be null.
     */
    @POST("widget/getWidgetsWithLangByIdentifiers")
    fun getWidgetsWithLangByIdentifirs(@Body identifiers: Array<String?>): Observable<Result<MutableList<ModuleInfo>?>>
}
