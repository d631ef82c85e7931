/*
 * Pushes the signed-in user's credentials from a remote application interface into the WebView
 * cookie store, and gives helpers to reduce a host to a cookie domain, to wipe WebView data
 * folders, and to hold a shared map of extra cookies. setCookiesForAcceptedDomain reads a
 * comma-separated domain list from system config and, when it is empty, falls back to one domain
 * made by getDomain. Every error in that method is caught and logged, so the caller gets no sign
 * of failure. The extra-cookie map is one static HashMap shared by setCookie, getCookies and
 * clear.
 */
package com.drarezo.hybird;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import com.drarezo.log.MLog;
import com.drarezo.util.FileUtils;
import com.branoro.IApplication;
import com.branoro.web.WebAidlManger;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.Map;

public class CookieExtBean {

    public static final Map<String, String> extCookies = new HashMap<>();

    public static void setCookiesForAcceptedDomain(@NonNull Context context) {
        try {
            IApplication iapp = WebAidlManger.getInterface().getIApplication();
            if (iapp == null) {
                return;
            }
            String acceptedDomains = iapp.getSysConfigValue("acceptedDomains", "domains");
            // An empty or null config value gives a one-element array built from a fixed IP host,
            // which getDomain returns unchanged. Otherwise the list is split on commas with no
            // trimming, so "a.com, b.com" yields " b.com" with a leading space.
            String[] domains = TextUtils.isEmpty(acceptedDomains) ? new String[]{getDomain(Uri.parse("http://172.16.42.1").getHost())} : acceptedDomains.split(",");

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            for (String domain : domains) {
                // Each domain gets four fixed cookies and then one per entry of iapp.getCookies().
                // A null value is joined in as the text "null".
                cookieManager.setCookie(domain, "token=" + iapp.getAccessToken());
                cookieManager.setCookie(domain, "extraToken=" + iapp.getExtraToken());
                cookieManager.setCookie(domain, "username=" + iapp.getLastUid());
                cookieManager.setCookie(domain, "appkey=" + iapp.getAppkey());
                Map<String, String> map = iapp.getCookies();
                for (String key : map.keySet()) {
                    cookieManager.setCookie(domain, key + "=" + map.get(key));
                }
            }
            // Flushing writes the new cookies to storage right away rather than waiting for the
            // WebView to do it.
            CookieManager.getInstance().flush();
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    @NonNull
    public static String getDomain(@NonNull String host) {
        // find() matches anywhere in the host, so any host that contains an IP-like run is
        // returned as it is, without a leading dot.
        if (Patterns.IP_ADDRESS.matcher(host).find()) {
            return host;
        }
        String[] val = host.split("\\.");
        // Only the last two labels are kept: "m.news.example.com" gives ".example.com", while
        // "example.com" has two labels and also gives ".example.com".
        if (val.length > 2) {
            return "." + val[val.length - 2] + "." + val[val.length - 1];
        }
        return "." + host;
    }

    public static void forceClearWebViewCache(@NonNull Context context) {
        // getDir makes the folder if needed, so its parent is the app's data folder. The filter
        // then picks every entry there whose name starts with "app_webview".
        File cacheDir = context.getDir("webview", Context.MODE_PRIVATE);
        if (cacheDir.exists()) {
            File root = cacheDir.getParentFile();
            if (root != null && root.exists()) {
                File[] files = root.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return pathname.getName().startsWith("app_webview");
                    }
                });
                if (files != null) {
                    for (File file : files) {
                        FileUtils.deleteAllInDir(file);
                    }
                }
            }
        }
    }

    public static void setCookie(String key, String value) {
        // Entries go into the shared static map with no locking, and a key that is already present
        // is overwritten.
        extCookies.put(key, value);
    }

    public static Map<String, String> getCookies() {
        // Returns the live map rather than a copy, so changes the caller makes affect every other
        // user.
        return extCookies;
    }

    public static void clear() {
        extCookies.clear();
    }
}
