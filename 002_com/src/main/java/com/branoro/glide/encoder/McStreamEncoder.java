/*
 * Writes a Glide source InputStream into a disk-cache file through a pooled byte buffer, and for
 * streams that are ContentLengthInputStream instances it checks the written file against an MD5
 * string taken from the request Options under OkHttpStreamFetcher.Md5. encode returns true only
 * when the copy finishes and the optional check passes; any IOException, including a checksum
 * mismatch, is logged at debug level and turned into false.
 */
package com.branoro.glide.encoder;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.drarezo.util.AlgorithmUtils;
import com.branoro.glide.model.OkHttpStreamFetcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 编码数据,把二进制写入到缓存文件
 *
 */
public class McStreamEncoder implements Encoder<InputStream> {

    public static final String TAG = "StreamEncoder";

    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes; a larger file skips the checksum and is accepted as
     * written.
     */
    public static final long MAX_MD5_FILE_SIZE = 30 * 1024 * 1024; //做md5校验的文件最大30M

    public final ArrayPool arrayPool;

    public McStreamEncoder(ArrayPool arrayPool) {
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean encode(@NonNull InputStream data, @NonNull File file, @NonNull Options options) {
        boolean success = false;
        // Borrowed from the shared pool and handed back in the finally block, so the buffer must
        // not be kept past this call.
        byte[] buffer = arrayPool.get(ArrayPool.STANDARD_BUFFER_SIZE_BYTES, byte[].class);
        OutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            int count;
            while ((count = data.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            // Closed before hashing so every byte is on disk when the MD5 is computed; the second
            // close in finally covers the paths that throw before this line.
            fos.close();

            //MD5 文件有效性校验
            if (data instanceof ContentLengthInputStream) {
                String md5 = options.get(OkHttpStreamFetcher.Md5);
                if (!TextUtils.isEmpty(md5) && file.length() <= MAX_MD5_FILE_SIZE) {
                    boolean isMd5Match = md5.equalsIgnoreCase(AlgorithmUtils.MD5.getMd5(file));
                    if (!isMd5Match) {  //MD5不匹配，说明文件是无效的
                        // Throwing reuses the catch below, so a mismatch returns false in the same
                        // way a write error does.
                        throw new IOException("File md5 is invalid");
                    }
                }
            }
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            arrayPool.put(buffer);
        }
        return success;
    }
}
