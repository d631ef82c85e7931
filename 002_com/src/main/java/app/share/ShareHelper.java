/*
 * Shares an image either to a chosen platform or to an in-app contact chooser. Each public entry
 * point starts a worker thread that writes the image into the app's cache directory, the external
 * one when available, under a name derived from a hash code. The data-URL path goes through
 * shareImage, which either opens the chooser or decodes a downsampled bitmap and posts a
 * ShareAction on the UI thread. The download path always opens the chooser.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.log.MLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ShareHelper {

    public static ShareHelper instance;


    /**
     * Locking on the class makes concurrent first calls create only one instance.
     */
    public static ShareHelper getInstance() {
        synchronized (ShareHelper.class) {
            if (instance == null) instance = new ShareHelper();
            return instance;
        }
    }


    private void shareImage(Activity act, File imageFile, SHARE_MEDIA mediaType) {

        // A null platform means sharing within the app: the chooser gets the file path instead of
        // a bitmap.
        if (null == mediaType) {
            ChooseActivity.intent(act).actionType(7).supportCustomerTitle(true).isSingle(true).qrCodePath(imageFile.getAbsolutePath()).start();
            return;
        }

        // A sample size of 2 halves each side, so a 1000x800 image decodes to 500x400, a quarter
        // of the pixels.
        Bitmap _img = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), createDecodeOptions(2));

        // Posted to the UI thread because the only caller runs this method on a worker thread.
        act.runOnUiThread(() ->
        {
            new ShareAction(act).setPlatform(mediaType).withMedia(new UMImage(act, _img)).share();
        });


    }


    private BitmapFactory.Options createDecodeOptions(int sampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = sampleSize;
        return options;
    }

    public boolean fileExists(String path) {
        try {
            // Any exception, such as the one from a null path, yields false instead of
            // propagating.
            return new File(path).exists();
        } catch (Exception e) {
            return false;
        }
    }

    public void saveAndShareBase64Image(Activity activity, String url, SHARE_MEDIA mediaType) {
        final Context ctx = (activity.getApplicationContext());
        (new Thread(() ->
        {
            // The prefix is cut off by length without being checked, so the input must start with
            // exactly that PNG data-URL prefix.
            String base64 = url.substring("data:image/png;base64,".length());
            // Equal data gives the same name, so a repeated share reuses the cached file; hash
            // codes can be negative, giving names such as "-123.png".
            String fileName = base64.hashCode() + ".png";

            File file = new File(ctx.getExternalCacheDir() != null ? ctx.getExternalCacheDir() : ctx.getCacheDir(), fileName);
            FileOutputStream fileOutputStream = null;
            try {

                // Decoding and copying happen only for a new file; an existing file is shared as
                // is.
                if (!file.exists()) {
                    file.createNewFile();
                    byte[] decodeBytes = Base64.decode(base64, Base64.DEFAULT);
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(decodeBytes);
                    byte[] data = new byte[1024];
                    fileOutputStream = new FileOutputStream(file);
                    while (true) {
                        int len = inputStream.read(data);
                        if (len == -1) {
                            break;
                        }

                        fileOutputStream.write(data, 0, len);
                    }
                }

                shareImage(activity, file, mediaType);
            } catch (IOException e) {
                MLog.e(e);
            } finally {

                // Closing in finally releases the file even when writing or sharing throws an
                // IOException.
                if (null != fileOutputStream) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        MLog.e(e);
                    }
                }
            }

        })).start();
    }

    public void downloadAndShareImage(Activity activity, String url) {
        final Context ctx = (activity.getApplicationContext());
        (new Thread(() ->
        {
            // An empty or null URL ends the thread with nothing done.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            try {
                URLConnection connection = new URL(url).openConnection();
                InputStream inputStream = connection.getInputStream();
                // The content length is -1 when the server does not report it; it is only logged.
                Log.e("", "文件长度 = " + connection.getContentLength());

                String fileName = url.hashCode() + ".png";
                File file = new File(ctx.getExternalCacheDir() != null ? ctx.getExternalCacheDir() : ctx.getCacheDir(), fileName);
                if (!fileExists(fileName)) {
                    byte[] data = new byte[1024];
                    int len;
                    OutputStream outputStream = new FileOutputStream(file.getAbsolutePath());

                    while ((len = inputStream.read(data)) != -1) {
                        outputStream.write(data, 0, len);
                    }

                    outputStream.close();
                    inputStream.close();

                    ChooseActivity.intent(activity).actionType(7).supportCustomerTitle(true).isSingle(true).qrCodePath(file.getAbsolutePath()).start();
                } else {
                    ChooseActivity.intent(activity).actionType(7).supportCustomerTitle(true).isSingle(true).qrCodePath(file.getAbsolutePath()).start();
                }

            } catch (Exception e) {
                MLog.e(e);
            }


        })).start();
    }

}
