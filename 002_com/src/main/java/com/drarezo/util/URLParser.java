/*
 * Wraps an Android Uri so its query parameters can be read, added, removed and replaced. When the
 * URL has a non-empty fragment, the fragment text is parsed as its own URL by a nested parser, and
 * most reads and writes also reach into it. Reads put outer query values first and fragment values
 * after them. Writes rebuild mUri through a Uri.Builder kept in mUriBuilder. Fragment changes
 * reach mUri only when toString or toStringWithOutEncode writes the nested parser's text back as
 * the fragment.
 */
package com.drarezo.util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class URLParser {
    public Uri mUri;
    /**
     * Null when the URL has no fragment or an empty one; otherwise it owns the parsed fragment,
     * and fragment edits live here until the URL is printed.
     */
    public URLParser mFragmentParser;
    /**
     * Holds the builder from the last write, and updateParams appends to the one removeParams has
     * just set.
     */
    public Uri.Builder mUriBuilder;

    public URLParser(@NonNull String uri) {
        mUri = Uri.parse(uri);
        if (!TextUtils.isEmpty(mUri.getFragment())) {
            mFragmentParser = new URLParser(mUri.getFragment());
        }
    }

    //添加参数值
    public void addParam(@NonNull String key, @NonNull String value) {
        addParams(key, Collections.singletonList(value));
    }

    //添加参数值
    public void addParams(@NonNull String key, @NonNull List<String> value) {
        // With a fragment parser present, new values go only into the fragment, never the outer
        // query.
        if (mFragmentParser != null) {
            mFragmentParser.addParams(key, value);
        } else {
            // buildUpon starts from the current URI so existing pairs stay; each value becomes a
            // separate key=value pair and duplicates are kept.
            mUriBuilder = mUri.buildUpon();
            for (String v : value) {
                mUriBuilder.appendQueryParameter(key, v);
            }
            mUri = mUriBuilder.build();
        }
    }

    public String getCharset() {
        return StandardCharsets.UTF_8.toString();
    }

    public String getHost() {
        return mUri.getHost();
    }

    public String getParam(String key) {
        String value = getRawParam(key);
        if (value == null) {
            return null;
        }
        // Undoes the Uri.encode applied in getRawParams, giving the first decoded value.
        return Uri.decode(value);
    }

    public List<String> getParams(String key) {
        // Copied into a new list so fragment values can be appended after the outer ones.
        List<String> values = new ArrayList<>(mUri.getQueryParameters(key));
        if (mFragmentParser != null) {
            values.addAll(mFragmentParser.getParams(key));
        }
        return values;
    }

    public String getPath() {
        return mUri.getPath();
    }

    public Integer getPort() {
        return mUri.getPort();
    }

    public String getProtocol() {
        return mUri.getScheme();
    }

    public String getQuery() {
        return mUri.getQuery();
    }

    public String getRawParam(String key) {
        List<String> values = getRawParams(key);
        // getRawParams never returns null here, so in practice this returns null only when the key
        // is absent everywhere.
        if (values == null || values.isEmpty()) {
            return null;
        }
        return values.get(0);
    }

    public List<String> getRawParams(@NonNull String key) {
        List<String> rawValues = mUri.getQueryParameters(key);
        List<String> values = new ArrayList<>();
        for (String rawValue : rawValues) {
            // getQueryParameters yields decoded values, so they are re-encoded: "a b" comes back
            // as "a%20b".
            values.add(Uri.encode(rawValue));
        }
        if (mFragmentParser != null) {
            values.addAll(mFragmentParser.getRawParams(key));
        }
        return values;
    }

    public Map<String, String> getSimple() {
        Map<String, String> params = new HashMap<>();
        for (String key : mUri.getQueryParameterNames()) {
            if (!params.containsKey(key)) {
                // getQueryParameter gives only the first value of a repeated key.
                params.put(key, mUri.getQueryParameter(key));
            }
        }
        if (mFragmentParser != null) {
            // putAll lets a fragment value overwrite an outer value with the same key.
            params.putAll(mFragmentParser.getSimple());
        }
        return params;
    }

    public String getUserInfo() {
        return mUri.getUserInfo();
    }

    /**
     * 移除参数
     */
    public void removeParams(@NonNull String key) {
        mUriBuilder = mUri.buildUpon();
        Set<String> keys = mUri.getQueryParameterNames();
        // The query is cleared and each other key is re-added with only its first value, so extra
        // values of kept keys are dropped.
        mUriBuilder.clearQuery();
        for (String paramKey : keys) {
            if (!paramKey.equals(key)) {
                mUriBuilder.appendQueryParameter(paramKey, mUri.getQueryParameter(paramKey));
            }
        }
        mUri = mUriBuilder.build();
        if (mFragmentParser != null) {
            mFragmentParser.removeParams(key);
        }
    }

    /**
     * 输出经过url编码过的URL
     */
    @NonNull
    @Override
    public String toString() {
        if (mFragmentParser != null) {
            // Writes the fragment parser's current text into mUri, so this call also changes the
            // stored URI.
            mUri = mUri.buildUpon().fragment(mFragmentParser.toString()).build();
        }
        return mUri.toString();
    }

    /**
     * 输出不经过url编码过的URL
     */
    public String toStringWithOutEncode() {
        if (mFragmentParser != null) {
            // encodedFragment inserts the text as is, and the whole string is then decoded once by
            // Uri.decode.
            mUri = mUri.buildUpon().encodedFragment(mFragmentParser.toStringWithOutEncode()).build();
        }
        return Uri.decode(mUri.toString());
    }

    public void updateParams(@NonNull String key, String... vars) {
        // Only when the outer query is empty and a fragment exists does the fragment receive the
        // update; otherwise the outer query does.
        if (TextUtils.isEmpty(mUri.getQuery()) && mFragmentParser != null) {
            mFragmentParser.removeParams(key);
            mFragmentParser.updateParams(key, vars);
        } else {
            // Must run first: it strips the key and sets mUriBuilder to the cleaned URI that the
            // loop appends to.
            removeParams(key);
            for (String var : vars) {
                mUriBuilder.appendQueryParameter(key, var);
            }
            mUri = mUriBuilder.build();
        }
    }


    /**
     * @param vars 参数值不编码
     */
    public void updateParamsWithOutEncode(@NonNull String key, String... vars) {
        if (TextUtils.isEmpty(mUri.getQuery()) && mFragmentParser != null) {
            mFragmentParser.removeParams(key);
            mFragmentParser.updateParamsWithOutEncode(key, vars);
        } else {
            removeParams(key);
            // The encoded query keeps existing escapes, while vars are appended unescaped: "x=1"
            // with key k and vars "a b","c" becomes "x=1&k=a b&k=c".
            String encodeParam = mUri.getEncodedQuery();
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(encodeParam)) {
                sb.append(encodeParam);
            }
            for (String var : vars) {
                String keyVar = key + "=" + var;
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(keyVar);
            }
            mUriBuilder.clearQuery();
            mUriBuilder.encodedQuery(sb.toString());
            mUri = mUriBuilder.build();
        }
    }
}
