// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2; served only from JitPack, which is not reachable here):
// asks whether runtime permissions are held and emits the answer as an Observable.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {
    private final Activity mActivity;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public RxPermissions(Fragment fragment) {
        mActivity = fragment.getActivity();
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits true when every permission is held; the missing ones are asked of the system. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), 42);
            }
            return missing.isEmpty();
        });
    }

    /**
     * Emits one Permission for all the given ones: its name joins their names with ", ", it is
     * granted when every one is held, and it asks for a rationale when any missing one does.
     */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return request(permissions).map(granted -> {
            boolean rationale = false;
            for (String permission : permissions) {
                rationale |= !isGranted(permission) && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
            }
            return new Permission(android.text.TextUtils.join(", ", permissions), granted, rationale);
        });
    }

    /** Emits one Permission for each given one, in order, once the missing ones are asked for. */
    public Observable<Permission> requestEach(String... permissions) {
        return request(permissions).flatMap(asked -> Observable.fromArray(permissions).map(permission ->
                new Permission(permission, isGranted(permission),
                        !isGranted(permission) && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission))));
    }

    /** For each emission of the upstream (a click), asks for the permissions and emits one Permission each. */
    public <T> ObservableTransformer<T, Permission> ensureEach(String... permissions) {
        return upstream -> upstream.flatMap(trigger -> requestEach(permissions));
    }
}
