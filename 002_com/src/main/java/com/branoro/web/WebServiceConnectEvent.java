package com.branoro.web;

/** The binding to the web service came up or went down. */
public class WebServiceConnectEvent {
    public enum Status {
        Connected, Disconnected
    }

    public final Status status;

    public WebServiceConnectEvent(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
