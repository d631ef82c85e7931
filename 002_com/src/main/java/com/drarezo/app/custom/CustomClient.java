/*
 * Retrofit service with one form-encoded POST endpoint, declared twice: once as an RxJava
 * Observable and once as a Retrofit Call. Both send userName and password as query parameters,
 * username as a form field and accessToken as a header, and expect a Result wrapping a string map.
 */
package com.drarezo.app.custom;

import com.drarezo.http.result.Result;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 定制化接口
 */
public interface CustomClient {

    @FormUrlEncoded
    @POST("/daotantan/muc/v5/app/getAuthCode")
    Observable<Result<Map<String,String>>> getAuthCode(@Query("userName") String userName, @Query("password") String password,
            @Field("username") String username, @Header("accessToken")String accessToken);

    @FormUrlEncoded
    @POST("/daotantan/muc/v5/app/getAuthCode")
    Call<Result<Map<String,String>>> getAuthCode2(@Query("userName") String userName, @Query("password") String password,
            @Field("username") String username, @Header("accessToken")String accessToken);
}
