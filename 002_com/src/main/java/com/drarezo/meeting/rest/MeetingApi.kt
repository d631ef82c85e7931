/*
 * Declares the Retrofit endpoints for the meeting backend: creating and inviting, joining, ending,
 * syncing status, listing started or current meetings, fetching one meeting's detail, account
 * info, and user info for an accountId. Every call returns an RxJava Observable of MeetingResult
 * wrapping its payload. Callers reach the endpoints through the lazily built client in the
 * companion, and every request it sends carries the header added by MeetingInterceptor. Each path
 * begins with a slash, so Retrofit resolves it from the root of the base host. Any path segment in
 * the base URL is dropped.
 */
package com.drarezo.meeting.rest

import app.eventbus.network.retrofit.builder.RetrofitBuilder
import com.drarezo.meeting.model.AccountInfo
import com.drarezo.meeting.model.MeetingDetail
import com.drarezo.meeting.model.MeetingResult
import com.drarezo.meeting.model.ZMSdkUserInfo
import com.drarezo.meeting.rest.request.MeetingCreateRequest
import com.drarezo.meeting.rest.request.MeetingEndRequest
import com.drarezo.meeting.rest.request.MeetingInviteRequest
import com.drarezo.meeting.rest.request.MeetingJoinRequest
import com.drarezo.meeting.rest.request.MeetingSyncStatusRequest
import com.drarezo.util.BuildConfigHelper
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MeetingApi {
    //创会
    @POST("/vmm/v5/app/createAndInviteMeeting")
    fun create(@Body request: MeetingCreateRequest): Observable<MeetingResult<MeetingDetail>>

    //邀请
    @POST("/vmm/v5/app/invite")
    fun invite(@Body request: MeetingInviteRequest): Observable<MeetingResult<String>>

    //加入
    @POST("/vmm/v5/app/join")
    fun join(@Body request: MeetingJoinRequest): Observable<MeetingResult<MeetingDetail>>

    //结束会议
    @POST("/vmm/v5/app/terminateMeeting")
    fun end(@Body request: MeetingEndRequest): Observable<MeetingResult<String?>>

    //同步状态
    @POST("/vmm/v5/app/syncMeetingStatus")
    fun syncStatus(@Body request: MeetingSyncStatusRequest): Observable<MeetingResult<String?>>


    //已开始的会议列表
    @GET("/vmm/v5/app/reservation/join/started")
    fun userStartedMeeting(): Observable<MeetingResult<List<MeetingDetail>>>

    //查询用户当前会议
    @GET("/vmm/v5/app/hc/userCurrentMeeting")
    fun currentMeeting(): Observable<MeetingResult<List<MeetingDetail>>>

   /**
    * The Kotlin parameter is meetingId, but it goes out as the meetingInfoId query parameter.
    */
   @GET("/vmm/v5/app/reservation/detail") // 获取会议详情
    fun detail(@Query("meetingInfoId") meetingId: String): Observable<MeetingResult<MeetingDetail>>

    //查询账号信息
    @GET("/vmm/v5/app/meeting/getAccountInfo")
    fun getAccountInfo(): Observable<MeetingResult<AccountInfo>>

    //获取ZMSDK用户信息
    @GET("/vmm-zm/zm/meeting/getUserInfo")
    fun getUserInfo(@Query("accountId") accountId:String): Observable<MeetingResult<ZMSdkUserInfo>>

    companion object {
        // Built once, on first access, under a lock, so concurrent first callers share one
        // instance. The OkHttp builder gets MeetingInterceptor before RetrofitBuilder receives it.
        // The base host comes from BuildConfigHelper.baseHost().
        internal val client: MeetingApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val builder = OkHttpClient.Builder()
                .addInterceptor(
                    MeetingInterceptor()
                )
            RetrofitBuilder()
                .baseUrl(BuildConfigHelper.baseHost())
                .client(builder)
                .create(MeetingApi::class.java)
        }
    }
}
