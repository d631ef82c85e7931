package com.branoro.rest.interceptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;

/**
 * Interceptors that the app adds (Organization.addRestInterceptors) to every request of the
 * directory client; OrganizationCoreImpl puts them on the client it builds.
 */
public final class OrgExtInterceptors {

    private static final List<Interceptor> INTERCEPTORS = new CopyOnWriteArrayList<>();

    private OrgExtInterceptors() {
    }

    public static void add(Interceptor interceptor) {
        if (interceptor != null && !INTERCEPTORS.contains(interceptor)) {
            INTERCEPTORS.add(interceptor);
        }
    }

    public static List<Interceptor> get() {
        return INTERCEPTORS;
    }
}
