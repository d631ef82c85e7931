package com.drarezo.mam;

import com.branoro.map.sdk.rest.result.DataEraseInfo;
import com.drarezo.http.result.Result;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app management (MAM) server's REST calls.
 */
public interface MamRestClient {

    /** The data erases waiting for this device of the app. */
    @GET("mam/v5/dataErase/waitingExecute")
    Observable<Result<List<DataEraseInfo>>> waitingExecute(@Query("deviceId") String deviceId, @Query("appKey") String appKey);

    /** Reports the erase done. */
    @POST("mam/v5/dataErase/complete")
    Observable<Result> dataEraseComplete(@Query("id") String id);

    /** Reports the erase failed, with why. */
    @POST("mam/v5/dataErase/error")
    Observable<Result> dataEraseError(@Query("id") String id, @Query("errMsg") String errMsg);
}
