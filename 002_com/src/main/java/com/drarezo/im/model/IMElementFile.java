/*
 * Holds a message attachment's metadata: file key, name, size and, by media type, dimensions,
 * duration, share-file data and video keys. It turns into JSON through IMMessage's shared Gson.
 * Numeric fields that may be missing are boxed, so they stay null when absent. Their getters map
 * null to 0, and their setters box primitives. Unless told otherwise, construction also fills
 * bucketId from the IM bucket in FileSDK.
 */
package com.drarezo.im.model;

import com.google.gson.annotations.JsonAdapter;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.imfile.FileSDK;
import com.drarezo.imfile.api.request.From;

import app.im.core.gson.IntegerAdapter;

import java.io.Serializable;

/**
 * 消息附件信息
 */
public class IMElementFile implements Serializable {
    public String fileKey;
    public String fName;
    public long fSize;
    public String protocol;
    public String _id;
    public String appId;
    public String text;
    public Integer online;
    /**
     * 视频类型的：视频文件封面地址
     */
    public String coverFName;


    /**
     * 图片、视频类 宽
     */
    @JsonAdapter(IntegerAdapter.class)
    public Integer width;

    /**
     * 图片、视频类 高
     */
    @JsonAdapter(IntegerAdapter.class)
    public Integer height;

    /** 音频。视频时长  */
    public Long duration;

    /** 群文件 */
    public Long sharefileId;

    /** 群文件过期时间 */
    public Long expiredDay;

    //小视频
    public String videoFileKey;

    public String bucketId;

    public String taskId;

    public String videoTaskId;

    /**
     * Gson uses a no-argument constructor when one exists, so deserialized attachments also begin
     * with the IM bucket id until the JSON supplies its own bucketId.
     */
    public IMElementFile(){
       this(true);
    }

    /**
     * Passing false skips the FileSDK lookup and leaves bucketId null.
     */
    public IMElementFile(boolean withBucket){
        if (withBucket) {
            this.bucketId = FileSDK.getBucket(From.IM).getId();
        }

    }

    public long getDuration() {
        // A missing duration reads as 0, so callers cannot tell absent from zero; the other boxed
        // getters work the same way.
        return  null==duration?0:duration;
    }

    public long getExpiredDay() {
        return  null==expiredDay?0:expiredDay;
    }

    public int getHeight() {
        return  null==height?0:height;
    }

    public long getShareFileId() {
        return  null==sharefileId?0:sharefileId;
    }

    public int getWidth() {
        return  null==width?0:width;
    }

    /**
     * Once a setter runs, the field holds a boxed value and is no longer null, so it is written to
     * JSON even when it is 0.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setExpiredDay(long expiredDay) {
        this.expiredDay = expiredDay;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setShareFileId(long sharefileId) {
        this.sharefileId = sharefileId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String toJson() {
        // Goes through IMMessage's Gson, so any adapters and settings registered there, along with
        // the IntegerAdapter on width and height, shape the output.
        return IMMessage.getGson().toJson(this);
    }


    @Override
    public String toString() {
        return IMMessage.getGson().toJson(this);
    }

}
