package com.drarezo.muc.api.model;

/**
 * The answer to a photo upload: where the new photo is.
 */
public class UploadPhotoInfo {

    public String url;

    public String getUrl() {
        return url;
    }
}
