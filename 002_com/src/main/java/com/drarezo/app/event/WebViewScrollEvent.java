/*
 * Mutable event carrying a scroll report made of an action string, a top position, a height and a
 * device pixel ratio. The constructor sets all four values, which are also reachable as public
 * fields and through getters and setters. Top and height are ints while the ratio is a float, and
 * the event itself does no conversion between them.
 */
package com.drarezo.app.event;

public class WebViewScrollEvent {

    public String action;
    public int top;
    public int height;
    public float devicePixelRatio;


    public WebViewScrollEvent(String action,int top,int height,float devicePixelRatio){

        this.action = action;
        this.top = top;
        this.height = height;
        this.devicePixelRatio = devicePixelRatio;
    }

    public String getAction() {
        return action;
    }

    public float getDevicePixelRatio() {
        return devicePixelRatio;
    }

    public int getTop() {
        return top;
    }

    public int getHeight() {
        return height;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDevicePixelRatio(float devicePixelRatio) {
        this.devicePixelRatio = devicePixelRatio;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
