package com.branoro.map.sdk.rest.result;

import com.branoro.map.sdk.MapSDK;
import com.drarezo.http.rx.McObserver;

/**
 * The observer of the module SDK's requests: McObserver's handling of results and errors, bound
 * to the SDK's (application) context, so callers need not hand one in.
 */
public abstract class MapObserver<T> extends McObserver<T> {
    public MapObserver() {
        super(MapSDK.getContext());
    }
}
