/*
 * Declares the Retrofit endpoints for the sticker service. They cover listing packages and adding,
 * removing and sorting them for the user, uploading, pinning and removing custom stickers, listing
 * the stickers of a package, downloading images, and saving and listing reply stickers. Most calls
 * return an RxJava Observable wrapping a Result envelope, so no request is sent until something
 * subscribes. The two image downloads instead return a raw Call that the caller executes or
 * enqueues.
 */
package com.drarezo.sticker.core;

import androidx.annotation.NonNull;

import com.drarezo.http.result.Result;
import com.drarezo.sticker.model.PackageRequest;
import com.drarezo.sticker.model.PackageSortRequest;
import com.drarezo.sticker.model.ReplySticker;
import com.drarezo.sticker.model.Sticker;
import com.drarezo.sticker.model.StickerPackage;
import com.drarezo.sticker.model.TopCustomRequest;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * <p>
 * 文件描述：贴图接口
 */
public interface StickerClient {

    int VALUE_ONE = 1;
    int VALUE_TWO = 2;
    int VALUE_THREE = 3;

    //贴图包
    @GET("emoticon/packageList")
    Observable<Result<List<StickerPackage>>> getPackageList(@Query("appKey") String appKey);

    @POST("emoticon/addEmoticonPackageToUser")
    Observable<Result<Object>> addEmoticonPackageToUser(@Body PackageRequest packageRequest);

    @POST("emoticon/removeEmoticonPackageToUser")
    Observable<Result<Object>> removeEmoticonPackageToUser(@Body PackageRequest packageRequest);

    @POST("emoticon/topCustomEmoticon")
    Observable<Result<List<Integer>>> topCustomEmoticon(@Body @NonNull TopCustomRequest request);

    @POST("emoticon/removeCustomEmoticon")
    Observable<Result<Object>> removeCustomEmoticon(@Body @NonNull TopCustomRequest request);

    @POST("emoticon/addCustomEmoticon")
    Observable<Result<Sticker>> addCustomEmoticon(@Body RequestBody image);

    @GET("emoticon/listCustomEmoticon")
    Observable<Result<List<Sticker>>> listCustomEmoticon();

    @GET("emoticon/showEmoticonList")
    Observable<Result<List<Sticker>>> showEmoticonList(@Query("id") String id);

    /**
     * Streaming leaves the body unbuffered, so the caller reads the image from the ResponseBody
     * and must close it. The thumbnail flag is passed through unchanged as an int query value.
     */
    @GET("emoticon/showBigpicByEmotId")
    @Streaming
    Call<ResponseBody> showBigPicByEmotionId(@Query("id") String id, @Query("thumbnail") int thumbnail);

    /**
     * The Url parameter replaces the relative path. A full URL is used as given, and a relative
     * one is resolved against the base URL of the Retrofit instance.
     */
    @GET
    @Streaming
    Call<ResponseBody> getFromUrl(@Url String url);

    @POST("emoticon/sortPackage")
    Observable<Result<Object>> sortPackage(@Body PackageSortRequest request);

    /**
     * The map is encoded as the request body by the converter configured on the Retrofit instance.
     */
    @POST("emoticon/reply/save")
    Observable<Result<Object>> saveReplySticker(@Body Map<String, String> options);

    @GET("emoticon/reply/list")
    Observable<Result<List<ReplySticker>>> getReplyStickerList(@Query("mid") String mid);

}
