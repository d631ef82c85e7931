/*
 * Bridges three cookie systems through one CookieStorage. It installs itself as the default
 * java.net CookieManager, serves as an OkHttp CookieJar, and copies each saved cookie into the
 * WebView cookie manager. Cookies from put and saveFromResponse are stored per URL, and get and
 * loadForRequest read them back from that same storage. Use instance rather than the constructor,
 * since every construction replaces the process-wide default handler.
 */
package com.drarezo.http.cookies

import app.eventbus.http.cookies.CookieStorage
import java.net.CookieManager
import java.net.CookieStore
import java.net.URI
import java.util.Collections
import kotlin.LazyThreadSafetyMode
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class CookiesManager : CookieManager(), CookieJar {
    companion object {
        /**
         * Created once, on first access, even with concurrent callers.
         */
        val instance: CookiesManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CookiesManager()
        }
    }

    private val cookieStore = CookieStorage()
    private val webCookieManager = android.webkit.CookieManager.getInstance()

    init {
        // Registers this object as the system-wide CookieHandler, so HttpURLConnection requests go
        // through get and put.
        setDefault(this)
        webCookieManager.setAcceptCookie(true)
    }

    override fun get(uri: URI?, requestHeaders: Map<String, List<String>>?): MutableMap<String, List<String>> {
        if (uri == null || requestHeaders == null) throw IllegalArgumentException("Argument is null")

        val url = HttpUrl.parse(uri.toString()) ?: throw IllegalArgumentException("Argument is null")
        // Build the Cookie header from the cookies stored for this URL
        val cookieHeaders = mutableListOf<String>()
        val result = mutableMapOf<String, List<String>>()
        val cookies = cookieStore.loadCookies(url)
        // With no cookies an empty map is returned; otherwise the map is read-only.
        if (cookies.isEmpty()) return result
        // Each cookie becomes its own list entry such as "sid=abc", rather than all of them being
        // joined into one header value.
        for (cookie in cookies) cookieHeaders.add(cookie.name() + "=" + cookie.value())
        result["Cookie"] = cookieHeaders
        return Collections.unmodifiableMap(result)
    }

    override fun getCookieStore(): CookieStore {
        throw UnsupportedOperationException()
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return cookieStore.loadCookies(url)
    }

    override fun put(uri: URI?, responseHeaders: Map<String, List<String>>?) {
        if (uri == null) return
        val url = HttpUrl.parse(uri.toString())
        val cookies = mutableListOf<Cookie>()
        // A URI that HttpUrl cannot parse is ignored without error.
        url ?: return
        // Null headers lead to an empty list, which saveFromResponse returns from at once.
        responseHeaders ?: run {
            saveFromResponse(url, cookies)
            return
        }
        for ((key, value) in responseHeaders) {
            // The match is case-sensitive substring matching, so "Set-Cookie2" matches but a
            // lower-case "set-cookie" key is skipped.
            if (key.contains("Set-Cookie")) {
                for (header in value) {
                    // Headers that Cookie.parse rejects are dropped silently.
                    Cookie.parse(url, header)?.let { cookies.add(it) }
                }
            }
        }
        saveFromResponse(url, cookies)
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        if (cookies.isEmpty()) return
        for (cookie in cookies) {
            cookieStore.saveCookie(url, cookie)
            // The full cookie string, attributes included, is written to the WebView store under
            // the request URL.
            webCookieManager.setCookie(url.toString(), cookie.toString())
        }
    }
}
