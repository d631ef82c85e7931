package com.branoro.web.plugin;

import androidx.fragment.app.FragmentActivity;

import com.drarezo.plugin.PermissionResultConsumer;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.apache.cordova.CordovaPlugin;

import io.reactivex.Observable;

/**
 * A Cordova plugin that asks for runtime permissions before it acts. A permanent refusal leads the
 * user to the system settings, as the plugin fragments do.
 */
public abstract class PermissionPlugin extends CordovaPlugin {

    public Observable<Boolean> requestPermissions(String... permissions) {
        FragmentActivity activity = cordova.getActivity();
        return new RxPermissions(activity)
                .request(permissions)
                .doOnNext(new PermissionResultConsumer(activity, permissions));
    }
}
