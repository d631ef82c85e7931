/*
 * Declares the Retrofit calls for envelope covers: a posted list query, a count update, a lookup
 * by code and a recommendation, each emitted as an RxJava Observable. The paths are relative and
 * resolve against the base URL of the Retrofit instance that creates this interface.
 */
package com.branoro.luckymoney.rest;

import com.branoro.luckymoney.model.LMBase;
import com.branoro.luckymoney.model.LMCoverInfo;
import com.branoro.luckymoney.model.LMListInfo;
import com.branoro.luckymoney.model.LMObjectInfo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LMCoverRxRestClient {
    /**
     * The body goes out exactly as given, and its content type comes from the RequestBody itself.
     */
    @POST("red-packet-cover/app/redPacketCover/get")
    Observable<LMListInfo<LMCoverInfo>> getRedPackCoverList(@Body RequestBody body);


    @GET("red-packet-cover/app/redPacketCover/setCount")
    Observable<LMBase> setCoverCount(@Query("code") String code);

    @GET("red-packet-cover/app/redPacketCover/getCode")
    Observable<LMObjectInfo<LMCoverInfo>> getCoverByCode(@Query("code") String code);

    @GET("red-packet-cover/app/redPacketCover/getRecommend")
    Observable<LMObjectInfo<LMCoverInfo>> getRecommend();
}
