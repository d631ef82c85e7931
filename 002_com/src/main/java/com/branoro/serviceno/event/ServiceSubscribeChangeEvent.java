package com.branoro.serviceno.event;

/** The subscribed service numbers changed: one was added or deleted, or the list was reloaded. */
public class ServiceSubscribeChangeEvent {
    public enum Action {
        ADD, DELETE, REFRESH
    }

    private final Action action;
    private String serviceId;

    public ServiceSubscribeChangeEvent(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
