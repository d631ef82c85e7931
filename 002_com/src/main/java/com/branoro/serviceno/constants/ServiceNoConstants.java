package com.branoro.serviceno.constants;

import app.serviceno.ServiceNoHelper;

/**
 * Service numbers in the session list: their session sid is the service id behind "service_no_".
 */
public final class ServiceNoConstants {

    private ServiceNoConstants() {
    }

    public static String getSessionSid(String serviceId) {
        return ServiceNoHelper.servicePrefix + serviceId;
    }
}
