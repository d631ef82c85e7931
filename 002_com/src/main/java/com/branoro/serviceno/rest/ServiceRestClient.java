package com.branoro.serviceno.rest;

import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.info.ServiceWelcomeInfo;
import com.drarezo.http.result.Result;

import java.util.List;

import io.reactivex.Observable;
import java.util.Map;

import com.google.gson.JsonElement;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** The service-number server's REST API (appKey and locale are added to every call). */
public interface ServiceRestClient {
    /** One page of every service number, subscribed or not. */
    @GET("service/list")
    Observable<Result<ServicePage>> getServiceAll(@Query("pageNo") int pageNo);

    /** Service numbers whose name contains name, one page. */
    @GET("service/search")
    Observable<Result<ServiceSearchResult>> getServiceForName(@Query("name") String name, @Query("pageNo") int pageNo,
                                                              @Query("pageSize") int pageSize);

    /** The service numbers the user subscribed to. */
    @GET("subscription/list")
    Observable<Result<List<ServiceInfo>>> getSubService();

    @GET("service/detail")
    Observable<Result<ServiceInfo>> getServiceById(@Query("sid") String sid);

    @POST("subscription/add")
    Observable<Result<Object>> addSubcription(@Query("sid") String sid);

    @POST("subscription/delete")
    Observable<Result<Object>> delSubcription(@Query("sid") String sid);

    /** The welcome (type 1) or default reply (type 2) text of a service number. */
    @GET("service/welcome")
    Observable<Result<ServiceWelcomeInfo>> welcome(@Query("sid") String sid, @Query("type") int type);

    /** A message of the message center by its id (a push's "mpm" message), at a full URL. */
    @POST
    Observable<Result<JsonElement>> queryFromUrl(@Url String url, @Body Map<String, String> body);
}
