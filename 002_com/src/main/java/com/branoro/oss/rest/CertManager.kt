/*
 * Caches a certification string from the server and refetches it when none is held or the cached
 * one is over an hour old. get refreshes first, so it returns a current value or throws.
 */
package com.branoro.oss.rest

internal object CertManager {

    private var lastCert: String? = null

    private var lastCertAt: Long = -1

    fun get(): String {
        reset(false)
        return lastCert!!
    }

    fun needReset() = lastCert == null || System.currentTimeMillis() - lastCertAt > 1000 * 60 * 60

    @Synchronized
    fun reset(force: Boolean = false) {
        if (force || needReset()) {
            val t = System.currentTimeMillis()
            val certResp = RestClient.instance.restApi.certification(RestApi.CertRequest()).execute().body()
            val info = certResp?.data?.certification
                    ?: throw RuntimeException("return cert is null")
            lastCert = info
            lastCertAt = t
        }
    }

}
