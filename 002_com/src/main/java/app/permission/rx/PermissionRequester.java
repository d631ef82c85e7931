package app.permission.rx;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

/**
 * Asks for runtime permissions on behalf of an activity and emits whether all of them are held.
 * The asking itself is handed on to RxPermissions.
 */
public class PermissionRequester {
    private final RxPermissions rxPermissions;

    public PermissionRequester(FragmentActivity activity) {
        rxPermissions = new RxPermissions(activity);
    }

    /** Emits true when every permission is held; missing ones are requested from the system. */
    public Observable<Boolean> request(String... permissions) {
        return rxPermissions.request(permissions);
    }

    /**
     * Asks for all the permissions at once and emits one result for them together: granted when
     * all are held, its name the permissions' names joined with ", ".
     */
    public Observable<Permission> requestCombined(String... permissions) {
        return rxPermissions.requestEachCombined(permissions);
    }
}
