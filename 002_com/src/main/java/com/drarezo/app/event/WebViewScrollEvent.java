package com.drarezo.app.event;

public class WebViewScrollEvent {

    public String action;
    public int h1;
    public int h2;
    public float devicePixelRatio;


    public WebViewScrollEvent(String action,int h1,int h2,float devicePixelRatio){

        this.action = action;
        this.h1 = h1;
        this.h2 = h2;
        this.devicePixelRatio = devicePixelRatio;
    }

    public String getAction() {
        return action;
    }

    public float getDevicePixelRatio() {
        return devicePixelRatio;
    }

    public int getH1() {
        return h1;
    }

    public int getH2() {
        return h2;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDevicePixelRatio(float devicePixelRatio) {
        this.devicePixelRatio = devicePixelRatio;
    }

    public void setH1(int h1) {
        this.h1 = h1;
    }

    public void setH2(int h2) {
        this.h2 = h2;
    }
}
