package com.branoro.serviceno.info;

/**
 * What a MIKA push shows, parsed by Gson from ServicePushInfo.msgMika. Written with only the
 * members its callers in the build use so far.
 */
public class ServiceMikaInfo {

    public int viewType;

    public ServiceMikaInfo() {
    }

    public int getViewType() {
        return viewType;
    }
}
