package com.drarezo.favorites

import com.drarezo.http.result.Result
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The favorites calls of the MAM server (BuildConfigHelper.mamApi()): add one favorite, delete some
 * by id, and list a page of them filtered by FavoritesParam's entries.
 */
interface FavoritesClient {
    @FormUrlEncoded
    @POST("mam/v5/favorite/add")
    fun addFavorite(@Field("mip") mip: String?, @Field("userName") userName: String?,
                    @Field("favoriteType") type: Int, @Field("favoriteSubtype") subtype: Int,
                    @Field("title") title: String?, @Field("content") content: String,
                    @Field("sourceName") sourceName: String?): Observable<Result<String>>

    @POST("mam/v5/favorite/delete")
    fun delFavorite(@Query("id") vararg id: String): Observable<Result<Any>>

    @GET("mam/v5/favorite/list")
    fun getFavoriteList(@QueryMap params: FavoritesParam): Observable<Result<Page>>
}
