package com.branoro.map.sdk.rest.result;

import android.content.Context;

import com.branoro.map.sdk.MapSDK;
import com.drarezo.http.rx.McObserver;
import com.drarezo.log.MLog;

/**
 * The observer of the module SDK's requests: McObserver's handling of results and errors, bound
 * to the SDK's (application) context, so callers need not hand one in. A failure that a subclass
 * wants reported goes to the log.
 */
public abstract class MapObserver<T> extends McObserver<T> {
    public MapObserver() {
        super(MapSDK.getContext());
    }

    @Override
    public void report(Context context, Throwable e) {
        MLog.e(e);
    }
}
