package com.branoro.luckymoney.model;

/**
 * A red-packet cover: its code and name, its pictures, and whether it is the recommended one.
 */
public class LMCoverInfo {

    public String code;
    public String name;
    public String coverUrl;
    public String coverFullUrl;
    public String topUrl;
    public String bubbleUrl;
    public String previewUrl;
    public int isRecommend;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCoverFullUrl() {
        return coverFullUrl;
    }

    public String getTopUrl() {
        return topUrl;
    }

    public String getBubbleUrl() {
        return bubbleUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public int getIsRecommend() {
        return isRecommend;
    }
}
