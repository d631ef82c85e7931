package com.drarezo.im.api.utils;

/**
 * 按条目数限制的 LRU 缓存
 */
public class LruCache<K, V> extends android.util.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
