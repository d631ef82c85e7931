/*
 * Base for loaders of "mc" URIs: subclasses check SCHEME in handles, and TAG is a memory-only
 * Glide option.
 */
package com.branoro.glide.model;

import android.net.Uri;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.model.ModelLoader;

public abstract class McUriLoader<T> implements ModelLoader<Uri, T> {
    public static final String SCHEME = "mc";
    public static final Option<Object> TAG = Option.memory("com.drarezo.glide.McUriLoader.Tag");
}
