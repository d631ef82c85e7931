package com.drarezo.imfile.api;

/**
 * 缩略图档位：1..MAX，0 为原图
 */
public final class ThumLevel {
    public static final int MAX = 3;

    private ThumLevel() {
    }

    /**
     * 下一档可用的缩略图：限制在 1..MAX 之内，所以最低档的下一档仍是它自己
     */
    public static int getSecondaryLevel(int level) {
        return Math.max(1, Math.min(MAX, level));
    }
}
