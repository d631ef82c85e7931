/*
 * Retrofit interface declaring the assistant HTTP calls. Each method maps to a relative path
 * resolved against the Retrofit base URL and returns an RxJava Observable wrapping a Result. GET
 * methods pass their arguments as query parameters, while POST methods take a prebuilt okhttp
 * RequestBody, so callers choose the serialization and media type. With the usual RxJava call
 * adapter, a request is sent only when the returned Observable is subscribed.
 */
package com.drarezo.mrm.api.rest;

import com.drarezo.http.result.Result;
import com.drarezo.mrm.api.model.GroupAssistantDetailInfo;
import com.drarezo.mrm.api.model.GroupAssistantInfo;
import com.drarezo.mrm.api.model.GroupAssistantManager;
import com.drarezo.mrm.api.model.PersonAssistantAuthInfo;
import com.drarezo.mrm.api.model.PersonAssistantSettingInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit leaves query parameters passed as null out of the URL, so a null appKey or id sends no
 * such parameter rather than an empty one.
 */
public interface MrmRestClient {

    /**
     * 智能助手是否展示检查
     *
     * @param groupId 群ID
     */
    @GET("groupAssistant/checkAssistantStatus")
    Observable<Result<Boolean>> checkAssistantStatus(@Query("groupId") String groupId, @Query("id")String id,@Query("appKey")String appKey);

    /**
     * 重置AppKey
     */
    @POST("groupAssistant/resetKey")
    Observable<Result<String>> resetKey(@Body RequestBody body);

    /**
     * 获取群机器人
     */
    @GET("groupAssistant/getByGroupId")
    Observable<Result<List<GroupAssistantInfo>>> getByGroupId(@Query("groupId") String groupId, @Query("appKey")String appKey);

    /**
     * 保存机器人
     */
    @POST("groupAssistant/save")
    Observable<Result> saveAssistant(@Body RequestBody body);


    /**
     * 获取用户机器人列表
     */
    @POST("groupAssistant/getUserAssistant")
    Observable<Result<List<GroupAssistantManager>>> getUserAssistant(@Body RequestBody body);

    /**
     * get机器人设置详情
     *
     * @param groupId
     * @param id
     * @param appKey
     * @return {@link GroupAssistantDetailInfo}
     */
    @GET("groupAssistant/get")
    Observable<Result<GroupAssistantDetailInfo>> getAssistantDetail(@Query("groupId") String groupId, @Query("id") String id, @Query("appKey") String appKey);

    /**
     * Unlike the other group calls, groupId is a long here and is converted to its decimal text
     * for the query string.
     */
    @GET("groupAssistant/getAuth")
    Observable<Result<Boolean>> getAuth(@Query("groupId")long gropId, @Query("appKey")String appKey);
    //获取个人助手列表
    @GET("assistantBusiness/getEmpAuthBusiness")
    Observable<Result<List<PersonAssistantSettingInfo>>> getEmpAuthBusiness();
    //获取个人助手开关
    @GET("assistantBusiness/getBusinessEntrance")
    Observable<Result<PersonAssistantAuthInfo>> getBusinessEntrance();

    //修改个人助手状态
    @POST("assistantBusiness/saveBusinessEmpRel")
    Observable<Result<String>> saveBusinessEmpRel(@Body RequestBody body);
    //获取个人助手详情
    @GET("assistantBusiness/getEmpBusinessById")
    Observable<Result<PersonAssistantSettingInfo>> getEmpBusinessById(@Query("businessId") String businessId);

}
