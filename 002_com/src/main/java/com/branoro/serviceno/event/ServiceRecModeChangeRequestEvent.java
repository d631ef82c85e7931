package com.branoro.serviceno.event;

/** Asks to store a new receive mode for a service number. */
public class ServiceRecModeChangeRequestEvent {
    private final String serviceId;
    private final int mode;

    public ServiceRecModeChangeRequestEvent(String serviceId, int mode) {
        this.serviceId = serviceId;
        this.mode = mode;
    }

    public String getServiceId() {
        return serviceId;
    }

    public int getMode() {
        return mode;
    }
}
