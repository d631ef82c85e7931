package com.branoro.serviceno.rest;

import com.branoro.serviceno.info.ServiceInfo;

import java.util.List;

/** One page of service numbers, and whether the server has a next one. */
public class ServicePage {
    public List<ServiceInfo> list;
    public boolean hasNextPage;

    public List<ServiceInfo> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }
}
