package com.branoro.web.plugin;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.drarezo.plugin.PermissionResultConsumer;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.apache.cordova.CordovaPlugin;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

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

    /** Runs the work on an io thread; its result is dropped, a failure goes to onError. */
    public void runOnBackground(Callable<?> work, Consumer<Throwable> onError) {
        Completable.fromCallable(work).subscribeOn(Schedulers.io()).subscribe(Functions.EMPTY_ACTION, onError);
    }

    /** Plugins that come with this one (registered beside it); none unless a plugin names some. */
    @Nullable
    public List<CordovaPlugin> attachSubPluginList() {
        return null;
    }
}
