/*
 * Sends recorded audio to the speech-recognition service in two ways: getConvertClient builds a
 * REST client whose OkHttp interceptor adds the cuid, curtime, checksum and content-type headers
 * to each request, while uploadFile posts a file's raw bytes over an HttpURLConnection that
 * openConnection2 prepares with the same headers. Both paths sign through AsrSigner, taking one
 * timestamp per request for both curtime and checksum. getInstance creates the shared instance
 * lazily, and that instance caches the client after its first build.
 */
package app.asr;

import app.eventbus.network.rest.client.RestClientBuilder;

import com.google.gson.GsonBuilder;

import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.voice.ConvertRestClient;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class SpeechConvertManager {
    public static SpeechConvertManager instance;

    public static SpeechConvertManager getInstance(){
        if (instance == null) {
            instance = new SpeechConvertManager();
        }
        return instance;
    }

    public ConvertRestClient convertClient;

    public ConvertRestClient getConvertClient() {
        // Built once and cached, so speechApi() is read only on this first build and later calls
        // share the same interceptor.
        if (convertClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // A fresh timestamp per request; the same value feeds both curtime and the
                    // checksum so the two headers agree.
                    String curTime = AsrSigner.currentTimestamp();
                    Headers.Builder builder = new Headers.Builder();
                    builder.add("cuid", MucSdk.uid());
                    builder.add("curtime", curTime);
                    builder.add("checksum", AsrSigner.checksum(curTime));
                    builder.add("content-type", "audio");

                    // headers(...) replaces the request's whole header set with these four, so any
                    // header set earlier on the request is dropped.
                    return chain.proceed(chain.request().newBuilder().headers(builder.build()).build());
                }
            });
            convertClient = new RestClientBuilder()
                    .gson(new GsonBuilder().setLenient().create())
                    .client(builder)
                    .baseUrl(BuildConfigHelper.speechApi())
                    .create(ConvertRestClient.class);
        }
        return convertClient;
    }

    public String uploadFile(File file) throws IOException {
        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;
        try {
            // The path is appended with no separator, so speechApi() is expected to end with "/".
            String urlStr = BuildConfigHelper.speechApi() + "api_standard";
            String params = "appkey=YOUR_APP_KEY&lan=zh&domain=common&engine=smn16k";
            connection = (HttpURLConnection) openConnection2(urlStr + "?" + params);
            outputStream = new DataOutputStream(connection.getOutputStream());

            // A null file still sends the request, with an empty body.
            if (file != null) {
                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = fileInputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.write("\r\n".getBytes());
                }
            }
            // Closed before the response is read: the JVM's connection closes the chunked body
            // itself when the response is read, and closing it again then throws.
            outputStream.close();
            // Reading the code completes the request; only a 200 response has its body read, so
            // any other status returns an empty string.
            int code = connection.getResponseCode();
            StringBuffer result = new StringBuffer();
            MLog.d("状态码：" + code);
            if (code == 200) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String str;
                // readLine strips line breaks, so the lines are joined with none between them.
                while ((str = bufferedReader.readLine()) != null) {
                    result.append(new String(str.getBytes(), "UTF-8"));
                }
                bufferedReader.close();
                MLog.d("结果：" + result.toString());
            }
            connection.disconnect();
            return result.toString();
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            MLog.e(e);
        }
        return null;
    }

    public URLConnection openConnection2(String uriString)
            throws IOException,
            NoSuchAlgorithmException,
            KeyManagementException {
        URL url = new URL(uriString);
        HttpURLConnection urlConnection = (HttpURLConnection) (url.openConnection());
        // Both timeouts are 1000 * 500 = 500000 ms, that is 500 seconds.
        urlConnection.setReadTimeout(1000 * 500);
        urlConnection.setConnectTimeout(1000 * 500);
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        urlConnection.setUseCaches(false);
        urlConnection.setAllowUserInteraction(false);
        // A chunk length of 0 selects the default chunk size, so the body streams in chunks
        // without a Content-Length and without buffering the whole file.
        urlConnection.setChunkedStreamingMode(0);
        urlConnection.setRequestMethod("POST");
        urlConnection.setRequestProperty("connection", "keep-alive");
        String curTime = AsrSigner.currentTimestamp();
        urlConnection.setRequestProperty("content-type", "audio");
        urlConnection.setRequestProperty("cuid", MucSdk.uid());
        urlConnection.setRequestProperty("curtime", curTime);
        urlConnection.setRequestProperty("checksum", AsrSigner.checksum(curTime));
        return urlConnection;
    }
}
