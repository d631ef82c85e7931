package app.eventbus.http.cookies

import okhttp3.Cookie
import okhttp3.HttpUrl
import java.util.concurrent.ConcurrentHashMap

/**
 * The cookies of the process, kept by domain: a newer cookie with the same name, domain and path
 * replaces the older one, and expired cookies are dropped when they are read.
 */
class CookieStorage {
    private val cookies = ConcurrentHashMap<String, MutableList<Cookie>>()

    @Synchronized
    fun saveCookie(url: HttpUrl, cookie: Cookie) {
        val list = cookies.getOrPut(cookie.domain()) { mutableListOf() }
        list.removeAll { it.name() == cookie.name() && it.path() == cookie.path() }
        if (cookie.expiresAt() > System.currentTimeMillis()) list.add(cookie)
    }

    @Synchronized
    fun loadCookies(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        val result = mutableListOf<Cookie>()
        for (list in cookies.values) {
            list.removeAll { it.expiresAt() <= now }
            list.filterTo(result) { it.matches(url) }
        }
        return result
    }
}
