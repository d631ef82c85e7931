/*
 * Describes, as Retrofit endpoints, the calls an object storage client makes: getting a
 * certification, checking whether an object exists, a multipart upload, setting expiry, reading
 * metadata and getting a presigned download link. Most request classes fill app id, bucket and
 * certification through default arguments, which Kotlin evaluates each time an instance is built,
 * so a request carries the values current at construction. The upload id returned by uploadInit is
 * what uploadPart, uploadPartList and uploadComplete take, so init must run first. Replies arrive
 * wrapped in BaseResult.
 */
package com.branoro.oss.rest

import android.os.Parcelable
import com.drarezo.im.api.utils.Md5Util
import app.upload.task.OssManager
import app.upload.task.defaultAppId
import app.upload.task.defaultBucket
import com.branoro.oss.model.PartsBean
import kotlinx.android.parcel.Parcelize
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every method returns a Call, so nothing is sent until the caller executes or enqueues it;
 * uploadPart alone computes header and path values from default arguments on each call, sends raw
 * bytes as its body and expects no reply body.
 */
internal interface RestApi {
    /**
     * 获取证书
     */
    @POST("/v1/appmanager/certification/create")
    fun certification(@Body certificationRequest: CertRequest): Call<BaseResult<CertResult>>

    /**
     * 判断文件是否存在
     */
    @POST("/v1/appmanager/object/isexist")
    fun isExist(@Body isExistRequest: IsExistRequest): Call<BaseResult<IsExistResult>>

    /**
     * 上传初始化
     */
    @POST("/v1/appmanager/multiupload/init")
    fun uploadInit(@HeaderMap headers: Map<String, String>,@Body uploadInitRequest: UploadInitRequest): Call<BaseResult<UploadInitResult>>

    /**
     * 切片上传
     */
    @PUT("/v1/oss/object/uploadpart/{appid}/{bucket}/{object}")
    fun uploadPart(
        @Header("certification") certification: String = CertManager.get(),
        @Header("Date") date: String = gmtDate(),
        @Path("appid") appid: String = defaultAppId(),
        @Path("bucket") bucket: String = defaultBucket(),
        @Path("object") `object`: String,
        @Query("partNumber") partNumber: String,
        @Query("uploadId") uploadId: String,
        @Body byteArray: RequestBody
    ): Call<Void?>

    /**
     *上传完成
     */
    @POST("/v1/appmanager/multiupload/complete")
    fun uploadComplete(@Body uploadCompleteRequest: UploadCompleteRequest): Call<BaseResult<Unit>>

    /**
     * 上传分块列表查询
     */
    @POST("/v1/appmanager/multiupload/list ")
    fun uploadPartList(@Body uploadPartListRequest: UploadPartListRequest): Call<BaseResult<UploadPartListResult>>

    /**
     * 生命周期设置
     */
    @POST("/v1/appmanager/lifecycle/set_expire")
    fun setExpire(@Body setExpireRequest: SetExpireRequest): Call<BaseResult<Unit>>

    /**
     * The reply maps each metadata key to an array of values, so one key can carry several.
     */
    @POST("/v1/appmanager/object/meta/get")
    fun getMetadata(@Body request: MetaDataRequest): Call<BaseResult<Map<String, Array<String>>>>

    /**
     * Returns the presigned URL inside DownloadLinkResult.
     */
    @POST("/v1/appmanager/object/get_presignedurl")
    fun downloadLink(@Body downloadLinkRequest: DownloadLinkRequest): Call<BaseResult<DownloadLinkResult>>

    /**
     * Defaults ask for expire 7200 and acl "wr"; a null appId still signs, since a string template
     * renders it as "null".
     */
    @Parcelize
    data class CertRequest(
        var appId: String? = defaultAppId(),
        var expire: Int = 7200,
        var acl: String? = "wr"
    ) : Parcelable {
        // Declared before signature because body initializers run in order; placed below it,
        // signature would read ts before assignment. Being outside the primary constructor, ts and
        // signature are left out of equals, copy's parameters and Parcelize output, and copy
        // recomputes both.
        var ts: String = getTs()
        // Hashes appId, ts and the configured secret key joined with no separator, e.g. appId
        // "a1", ts "100", key "k" gives the MD5 of "a1100k"; the key is read from OssManager at
        // construction.
        var signature: String = Md5Util.getMd5("$appId$ts${OssManager.ossConfig.secretKey}")
    }

    @Parcelize
    data class CertResult(
        var certification: String,
        var expire: Long
    ) : Parcelable

    /**
     * Only object lacks a default; the uploadid in the reply feeds UploadPartListRequest and
     * UploadCompleteRequest.
     */
    @Parcelize
    data class UploadInitRequest(
        var appid: String = defaultAppId(),
        var bucket: String = defaultBucket(),
        var certification: String =  CertManager.get(),
        var `object`: String
    ) : Parcelable

    @Parcelize
    data class UploadInitResult(
        var uploadid: String
    ) : Parcelable

    /**
     * parts defaults to null; UploadPartListResult returns a list of the same PartsBean type that
     * can be passed here.
     */
    @Parcelize
    data class UploadCompleteRequest(
        var appid: String = defaultAppId(),
        var bucket: String = defaultBucket(),
        var certification: String? = CertManager.get(),
        var `object`: String?,
        var uploadid: String?,
        var callback: String? = null,
        var callback_var: String? = null,
        var parts: List<PartsBean>? = null
    ) : Parcelable

    @Parcelize
    data class UploadPartListRequest(
        var appid: String = defaultAppId(),
        var bucket: String = defaultBucket(),
        var certification: String? = CertManager.get(),
        var `object`: String?,
        var uploadid: String?
    ) : Parcelable
    @Parcelize
    data class UploadPartListResult(
        var parts: List<PartsBean>? = null
    ) : Parcelable

    /**
     * Unlike CertRequest, ts and signature have no defaults, so the caller must compute and pass
     * them; the other fields fall back to fixed values.
     */
    @Parcelize
    data class SetExpireRequest(
        var appid: String = defaultAppId(),
        var bucket: String = defaultBucket(),
        var seqid: Int = 1,
        var activity: Int = 1,
        var expire_type: Int = 1,
        var deadline: String = "30",
        var prefix: String,
        var include_prefix: Boolean = true,
        var ts: String,
        var signature: String
    ) : Parcelable

    @Parcelize
    data class IsExistRequest(
        var `object`: String,
        var isupdate: String = "0",
        var appid: String = defaultAppId(),
        var bucket: String = defaultBucket(),
        var certification: String = CertManager.get()
    ) : Parcelable {
        /**
         * A body property, so like CertRequest's it is set at each construction and excluded from
         * equals, copy's parameters and parcelling.
         */
        var ts: String = getTs()
    }
    @Parcelize
    data class IsExistResult(
        val name: String,
        val size: Long,
        val createtime: String,
    ) : Parcelable
    @Parcelize
    data class MetaDataRequest(
        var appid: String = defaultAppId(),
        var bucket: String = defaultBucket(),
        var certification: String? = CertManager.get(),
        var `object`: String?
    ) : Parcelable

    /**
     * acl defaults to "private" rather than the "wr" used by CertRequest.
     */
    @Parcelize
    data class DownloadLinkRequest(
        var `object`: String,
        var appid: String = defaultAppId(),
        var bucket: String = defaultBucket(),
        var certification: String = CertManager.get(),
        var acl: String? = "private"
    ) : Parcelable
    @Parcelize
    data class DownloadLinkResult(val url:String) : Parcelable
}
