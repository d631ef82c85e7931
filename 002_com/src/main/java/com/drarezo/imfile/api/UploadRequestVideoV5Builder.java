package com.drarezo.imfile.api;

import com.drarezo.imfile.api.request.From;

import io.reactivex.Observable;

/**
 * A video upload: its cover goes first (same tag), then the video; the events of both follow.
 */
public class UploadRequestVideoV5Builder extends UploadRequestV5Builder {
    private String coverFilePath;

    public UploadRequestVideoV5Builder(From from, String filePath, Object tag) {
        super(from, filePath, tag);
    }

    public void setCoverFilePath(String coverFilePath) {
        this.coverFilePath = coverFilePath;
    }

    @Override
    public Observable<IMFileEvent> get() {
        if (coverFilePath == null) {
            return super.get();
        }
        return Observable.concat(new UploadRequestV5Builder(from, coverFilePath, tag).listener(listener).get(), super.get());
    }
}
