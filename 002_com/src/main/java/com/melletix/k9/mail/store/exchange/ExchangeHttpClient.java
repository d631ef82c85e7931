/*
 * Wraps a single OkHttpClient and runs requests on it, with static helpers that ask for
 * gzip-encoded responses and unwrap them. A caller adds the Accept-Encoding header through
 * modifyRequestToAcceptGzipResponse, runs the request through executeOverride, then reads the body
 * through getUngzippedContent.
 */
package com.melletix.k9.mail.store.exchange;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ExchangeHttpClient {
    public OkHttpClient mClient;

    public ExchangeHttpClient(OkHttpClient.Builder builder) {
        mClient = builder.build();
    }

    /**
     * Get ungziped content from a response
     * return null if anything is wrong
     */
    public static InputStream getUngzippedContent(Response response) throws IOException {
        // Unsuccessful responses give null, not an exception, so callers must check for null
        // before reading.
        if (!response.isSuccessful()) {
            return null;
        }
        InputStream responseStream = response.body().byteStream();
        if (responseStream == null) {
            return null;
        }

        Headers headers = response.headers();
        if (headers == null) {
            return responseStream;
        }
        String contentEncoding = headers.get("Content-Encoding");

        if (contentEncoding == null) {
            return responseStream;
        }
        // A substring check, so any Content-Encoding value containing gzip is decompressed.
        if (contentEncoding.contains("gzip")) {
            Log.i("k9", "Response is gzipped");
            responseStream = new GZIPInputStream(responseStream);
        }

        return responseStream;
    }

    public static void modifyRequestToAcceptGzipResponse(Request.Builder request) {
        Log.i("k9", "Requesting gzipped data");
        // OkHttp leaves a body compressed when the caller sets Accept-Encoding itself, so
        // responses must be read through getUngzippedContent.
        request.addHeader("Accept-Encoding", "gzip");
    }

    public static class ExchangeHttpClientFactory {
        public ExchangeHttpClientFactory() {
        }

        public ExchangeHttpClient create(OkHttpClient.Builder builder) {
            return new ExchangeHttpClient(builder);
        }
    }

    /*
    * Proxy client.execute
    */
    public Response executeOverride(Request.Builder builder) throws IOException {
        Request request = builder.build();
        // Runs synchronously on the calling thread; the caller owns the returned Response and must
        // close it.
        return mClient.newCall(request).execute();
    }

    public OkHttpClient getClient() {
        return mClient;
    }
}
