/*
 * Declares the Retrofit endpoints for online document work: upload, create, info, send, forward,
 * group send, preview and edit. Each call returns an RxJava Observable, so no request goes out
 * until it is subscribed. Upload and create give typed Result wrappers holding UploadWpsBean or
 * CreateWpsBean. Preview and edit give a Result of String, and the other calls give a raw
 * JsonElement that the caller must parse.
 */
package com.drarezo.onlinewps

import com.google.gson.JsonElement
import com.drarezo.http.result.Result
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface OnLineWpsRestClient {
    //上传文档
    @Multipart
    @POST("/eom/online/edit/file/upload")
    fun uploadWpsToOnLine(@Part file: MultipartBody.Part, @Part("fileName") fileName: RequestBody): Observable<Result<UploadWpsBean>>

    //获取文档信息
    @FormUrlEncoded
    @POST("/eom/online/edit/file/info")
    fun getOnlineEditFileInfo(@Field("fileWpsId") fileWpsId: String): Observable<JsonElement>

    //发送wps消息
    @POST("/eom/online/edit/file/send")
    fun sendOnLineWps(@Body body: RequestBody): Observable<JsonElement>

    //转发消息
    @POST("/eom/online/edit/file/transfer")
    fun transferOnLineWps(@Body body: RequestBody): Observable<JsonElement>

    //群发
    @POST("/eom/online/edit/file/transfer/team")
    fun tranGroupWpsFile(@Body body: RequestBody): Observable<JsonElement>

    //查看
    @FormUrlEncoded
    @POST("/eom/online/edit/file/preview")
    fun previewOnLineWps(@Field("fileWpsId") fileWpsId: String): Observable<Result<String>>

    //编辑
    @FormUrlEncoded
    @POST("/eom/online/edit/file/edit")
    fun editOnLineWps(@Field("fileWpsId") fileWpsId: String): Observable<Result<String>>


    //新建文档
    @POST("/eom/online/edit/file/create")
    fun createOnLineWps(@Body body: RequestBody): Observable<Result<CreateWpsBean>>


}
