package com.branoro.model;

import com.branoro.type.VideoStateType;

/**
 * One reading of a video message's file: its state, the local path when it is kept, and the
 * download progress from 0 to 1.
 */
public class VideoState {
    private VideoStateType stateType;
    private String videoPath;
    private float process;

    public VideoStateType getStateType() {
        return stateType;
    }

    public void setStateType(VideoStateType stateType) {
        this.stateType = stateType;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public float getProcess() {
        return process;
    }

    public void setProcess(float process) {
        this.process = process;
    }
}
