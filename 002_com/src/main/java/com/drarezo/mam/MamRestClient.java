package com.drarezo.mam;

import com.branoro.map.sdk.rest.result.CheckUpdate;
import com.branoro.map.sdk.rest.result.DataEraseInfo;
import com.branoro.map.sdk.model.AdPage;
import com.branoro.map.sdk.rest.result.Snapshot;
import com.branoro.model.SearchPage;
import com.drarezo.http.result.Result;
import com.drarezo.mam.model.Comment;
import com.drarezo.mam.model.CommentAndScore;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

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

    /** The start-page ads now running. */
    @GET("mam/v5/startPage/list")
    Observable<Result<List<AdPage.Advertisement>>> getStartPage();

    /** Any GET of the MAM user at a full url (a module's task count). */
    @GET
    Observable<Result<Object>> getFromUrl(@Url String url);

    /** The ads of the workplace's banner card. */
    @GET("mam/v5/homePage/list")
    Observable<Result<com.branoro.map.sdk.model.AdPage>> getHomePage();

    /** The ads of a workplace tag's banner card. */
    @GET("mam/v5/homePage/tagList")
    Observable<Result<com.branoro.map.sdk.model.AdPage>> tagPage(@Query("tagIdentifier") String tagIdentifier);

    /** A module's comment count and score. */
    @GET("mam/v5/comment/score")
    Observable<Result<CommentAndScore>> getCommentAndScore(@Query("identifier") String identifier);

    /** One page (from 0) of a module's comments. */
    @GET("mam/v5/comment/list")
    Observable<Result<SearchPage<Comment>>> getCommentList(@Query("identifier") String identifier, @Query("page") int page);

    /** Scores a module, with a comment that may be empty and may be anonymous. */
    @POST("mam/v5/comment/add")
    Observable<Result> addComment(@Query("identifier") String identifier, @Query("score") int score,
                                  @Query("content") String content, @Query("anonymous") boolean anonymous);

    /** The screenshots of a module's version. */
    @GET("mam/v5/snapshot/list")
    Observable<Result<List<Snapshot>>> getSnapshots(@Query("identifier") String identifier, @Query("version") String version);

    /** A user's feedback: its text and screenshots. */
    @Multipart
    @POST("mam/v5/feedback/add")
    Observable<Result<Object>> addFeedback(@Part("content") RequestBody content, @Part List<MultipartBody.Part> images);

    /** The app's latest released version, to compare with this build. */
    @GET("mam/v5/version/checkUpdate")
    Observable<Result<CheckUpdate>> checkUpdate();
}
