package com.branoro.serviceno.event;

import com.branoro.serviceno.info.ServiceInfo;

/** A service number was blocked or deleted on the server; carries its new flags. */
public class ServiceDisableEvent {
    private final ServiceInfo serviceInfo;

    public ServiceDisableEvent(ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }
}
