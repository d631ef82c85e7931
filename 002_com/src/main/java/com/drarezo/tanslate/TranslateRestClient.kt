/*
 * Declares the translation service's two POST endpoints, relative to the base URL that
 * TranslateHelper sets. trans sends TranslateParams as the request body, and getSupportLan sends
 * one form-encoded target field.
 */
package com.drarezo.tanslate

import com.drarezo.http.result.Result
import com.drarezo.start.bean.LanguageItemBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * @FileName com.drarezo.tanslate.TranslateRestClient
 */


interface TranslateRestClient {
    @POST("getTransRes")
    fun trans(@Body msgData: TranslateParams):Observable<Result<TranslateResult>>

    @FormUrlEncoded
    @POST("getSupportLan")
    fun getSupportLan(@Field("target") target:String):Observable<Result<List<LanguageItemBean>>>
}
