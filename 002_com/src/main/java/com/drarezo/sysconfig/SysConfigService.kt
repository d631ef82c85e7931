/*
 * Declares the Retrofit endpoints that fetch server configuration lists, wrapped in Result and
 * delivered as RxJava Observables. getServers filters by platform only, and getServersScope also
 * sends appKey and version. Retrofit leaves out any of these query parameters passed as null.
 */
package com.drarezo.sysconfig

import com.drarezo.http.result.Result
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface SysConfigService {

    /**
     * 获取不同环境的各项服务配置
     * @param platform app平台
     */
    @GET("sysconfig/v5/app/getServers")
    fun getServers(@Query("platform") platform: String?): Observable<Result<List<ServerInfoResult>>>

    /**
     * 按照参数获取指定目标的配置
     * @param platform app平台
     * @param appKey 应用公钥
     * @param version 应用版本
     */
    @GET("sysconfig/v5/app/getServers/scope")
    fun getServersScope(@Query("platform") platform: String?,
                        @Query("appKey") appKey: String?,
                        @Query("version") version: String?): Observable<Result<List<ServerInfoResult>>>
}
