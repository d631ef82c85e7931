/*
 * A contract for a parcelable item whose image can be streamed and cancelled, with a non-null
 * render id, a sequence number and an optional text value.
 */
package com.drarezo.sticker.model;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

public interface StickerImageRender extends Parcelable {

    void cancel();

    InputStream getInputStream(Context context) throws IOException;

    @NonNull
    String getRenderId();

    int getSeq();

    @Nullable
    String value();
}
