/*
 * Declares HTTP endpoints as a Retrofit service interface, and Retrofit generates the
 * implementation. Each call returns either an RxJava Observable that sends the request when
 * subscribed or a Retrofit Call that the caller must execute or enqueue. Form-encoded endpoints
 * take a field map or single fields, while the others send a converted body or plain query
 * parameters. Paths that begin with "/" resolve against the host root instead of the base URL's
 * path, so those endpoints ignore any path segment in the base URL.
 */
package com.drarezo.biz

import com.drarezo.biz.model.MedalList
import com.drarezo.biz.model.SysConfig
import com.drarezo.http.result.Result
import com.drarezo.im.api.model.TeamShareFile
import com.drarezo.im.core.request.AddNetDiskReq
import com.drarezo.im.core.request.AddTeamShareFileReq
import com.drarezo.im.rest.ImResult
import com.drarezo.plugin.OnlineDocList
import com.branoro.commonui.event.WTokenEvent

import io.reactivex.Observable

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Responses come wrapped in Result or ImResult envelopes, and the generic argument is the payload
 * type, such as MedalList for the medal lookup.
 */
interface ExtClient {

    /**
     * 记忆名
     */
    @FormUrlEncoded
    @POST("contacts/v5/app/contacts/updateMemo")
    fun updateMemo(@FieldMap params: Map<String, String>): Observable<com.drarezo.http.result.Result<Any>>

    /**
     * Unlike most methods here this returns a Call, so nothing is sent until the caller executes
     * or enqueues it.
     */
    @POST("imm/ext/v5/app/file/netdisk/groupStore")
    fun saveGroupShareFile(@Body param: AddTeamShareFileReq?): Call<ImResult<TeamShareFile>>?

    @POST("imm/ext/v5/app/file/netdisk/p2pStore")
    fun tranNetDiskFile(@Body param: AddNetDiskReq?): Observable<Result<Any>>

    @FormUrlEncoded
    @POST("muc-extension/muc/v5/app/ext/emp/getToken")
    fun a4Login(@FieldMap param: Map<String, String>?):Observable<ImResult<WTokenEvent>>?

    @GET("xunzhang/app/emp/getXunZhang")
    fun getMedalList(@Query("employeeNumber") employeeNumber: String?): Observable<com.drarezo.http.result.Result<MedalList>>

    /**
     * 在线编辑
     */
    @POST("/mfm/v5/app/onlinedoc/getuseronlineedithistory")
    @Headers("Content-Type: application/json")
    fun getOnlineDocList(@Body doc: OnlineDocList): Observable<com.drarezo.http.result.Result<OnlineDocList>>

    /**
     * 获取隐私接口服务条款版本
     */
    @GET("/mam/v5/app/user/privacy/checkPriviledge")
    fun checkPriviledge(@Query("accessToken") accessToken: String?): Observable<com.drarezo.http.result.Result<com.drarezo.biz.model.CheckPriviledgeResult>>

    /**
     * 检查是否同意隐私接口服务条款
     */
    @GET("mam/v5/app/user/privacy/checkAgree")
    fun checkAgree(@Query("privacyVersion") privacyVersion: String?): Observable<com.drarezo.http.result.Result<com.drarezo.biz.model.AgreeResult>>

    /**
     * 用户同意隐私接口服务条款
     */
    @FormUrlEncoded
    @POST("mam/v5/app/user/privacy/setAgree")
    fun setAgree(@Field("privacyVersion") privacyVersion: String?, @Field("agree") agree: Boolean): Observable<com.drarezo.http.result.Result<com.drarezo.biz.model.AgreeResult>>


    /**
     * The argument named appKey is sent as the "code" query parameter.
     */
    @GET("/mam/v5/app/app/getSysConfigOtherByCode")
    fun checkCodeBySetting(@Query("code") appKey: String?): Observable<com.drarezo.http.result.Result<SysConfig>>
}
