// Stand-in for Umeng share's UMImage (Umeng's SDK is served by no registry): a picture to share, as
// JPEG bytes.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class UMImage extends BaseMediaObject {
    private final byte[] bytes;

    public UMImage(Context context, byte[] bytes) {
        this.bytes = bytes;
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
        return getTitle() == null ? "" : getTitle();
    }
}
