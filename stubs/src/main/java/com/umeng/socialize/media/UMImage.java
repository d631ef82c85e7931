// Stand-in for Umeng share's UMImage (Umeng's SDK is served by no registry): a picture to share, as
// JPEG bytes.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class UMImage extends BaseMediaObject {
    private final byte[] bytes;
    private String url;

    public UMImage(Context context, byte[] bytes) {
        this.bytes = bytes;
    }

    /** A picture given by its address: shared as that address, its bytes are not fetched. */
    public UMImage(Context context, String url) {
        this.bytes = null;
        this.url = url;
    }

    /** A picture file: shared as its bytes. */
    public UMImage(Context context, java.io.File file) {
        byte[] read;
        try {
            read = java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            read = null;
        }
        this.bytes = read;
    }

    public UMImage(Context context, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        this.bytes = out.toByteArray();
    }

    public byte[] toBytes() {
        return bytes;
    }

    @Override
    public String toText() {
        return getTitle() != null ? getTitle() : url != null ? url : "";
    }
}
