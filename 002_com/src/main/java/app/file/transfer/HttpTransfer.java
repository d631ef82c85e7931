/*
 * Performs HTTP transfers with OkHttp for requests built elsewhere: upload posts a file's raw
 * bytes with the request's headers, and download streams a response into a file under a local
 * downloadDir. Both copy every header from the request, print the URL and headers to standard
 * output and run the call synchronously. On a non-success status each prints the body and returns
 * null. One client, created in the constructor, serves every call.
 */
package app.file.transfer;

import com.drarezo.imfile.api.IHttpDownloader;
import com.drarezo.imfile.api.IHttpUploader;
import com.drarezo.imfile.api.request.HttpDownloadRequest;
import com.drarezo.imfile.api.request.HttpUploadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpTransfer implements IHttpUploader, IHttpDownloader {

    public OkHttpClient client = null;

    public HttpTransfer() {
        client = new OkHttpClient();
    }
    @Override
    public String upload(HttpUploadRequest httpUploadRequest) throws IOException {

        // The whole file is the request body with content type application/octet-stream, not a
        // multipart form.
        RequestBody build = RequestBody.create(MediaType.parse("application/octet-stream"),new File(httpUploadRequest.getFilePath()));

        Request.Builder builder = new Request.Builder().url(httpUploadRequest.getUrl());

        Set<Map.Entry<String, String>> entrys = httpUploadRequest.getHeader().entrySet();
        System.out.println("URL:");
        System.out.println(httpUploadRequest.getUrl());
        System.out.println("Header:");
        for (Map.Entry<String, String> entry : entrys) {
            builder.addHeader(entry.getKey(),entry.getValue());
            System.out.println(entry.getKey()+":"+entry.getValue());
        }
        // All headers are added before build, and the request is a POST carrying the file body.
        Request request = builder.post(build).build();
        Call call = this.client.newCall(request);
        Response response = null;

        // execute blocks the calling thread until the server responds; network errors surface as
        // IOException.
        response = call.execute();


        if (response.isSuccessful()) {
            // On a success status the response body text is the return value.
            return response.body().string();
        } else {
            System.out.println(response.body().string());
        }
        return null;
    }


    @Override
    public String getDownloadPath(HttpDownloadRequest httpDownloadRequest) {

        // The directory is relative, so it is resolved against the process working directory.
        String downloadDir = "downloadDir";
        String downloadPath = downloadDir + "/" + httpDownloadRequest.getFileName();
        boolean inside;
        try {
            // Example: file name "a.txt" gives downloadDir/a.txt, which is accepted; "../a.txt"
            // resolves beside downloadDir and is rejected with IllegalArgumentException.
            inside = isInside(new File(downloadDir), new File(downloadPath));
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid file name: " + httpDownloadRequest.getFileName(), e);
        }
        if (!inside) {
            throw new IllegalArgumentException("Invalid file name: " + httpDownloadRequest.getFileName());
        }
        return downloadPath;
    }

    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Because the separator is appended, the base directory itself does not count as inside,
        // and a sibling such as downloadDirX is not taken for a child.
        return targetPath.startsWith(basePath + File.separator);
    }

    @Override
    public String download(HttpDownloadRequest httpDownloadRequest) throws IOException {
        String downloadPath = this.getDownloadPath(httpDownloadRequest);
        File dest = new File(downloadPath);

        // Any earlier file at this path is removed, and a new empty one is created along with its
        // parent directories before the request is made.
        if (dest.exists()) {
            dest.delete();
        }

        File parentDir = dest.getParentFile();
        parentDir.mkdirs();
        dest.createNewFile();
        Request.Builder builder = new Request.Builder();
        Set<Map.Entry<String, String>> entrys = httpDownloadRequest.getHeader().entrySet();
        System.out.println("URL:");
        System.out.println(httpDownloadRequest.getUrl());
        System.out.println("Header:");
        for (Map.Entry<String, String> entry : entrys) {
            builder.addHeader(entry.getKey(),entry.getValue());
            System.out.println(entry.getKey()+":"+entry.getValue());
        }
        Request request = builder.url(httpDownloadRequest.getUrl()).build();
        Call call = this.client.newCall(request);
        Response response = call.execute();
        InputStream is = null;
        // The body is copied in 2048-byte chunks until read returns -1.
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fileOutputStream = null;
        if (response.isSuccessful()) {
            try {
                is = response.body().byteStream();
                fileOutputStream = new FileOutputStream(dest);
                while ((len = is.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, len);
                }
                fileOutputStream.flush();
            } catch (IOException e) {
                // Copy errors are printed and rethrown; the finally block still closes both
                // streams, and errors while closing are only printed.
                e.printStackTrace();
                throw e;
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }

                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            // The download path is returned only when the copy completed
            return downloadPath;
        } else {
            // A non-success status prints the body and returns null instead of throwing.
            System.out.println(response.body().string());
            return null;
        }
    }
}
