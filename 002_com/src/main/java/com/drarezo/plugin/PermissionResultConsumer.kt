/*
 * Reacts to a denied request by taking, in array order, the first permission that is still not
 * granted and for which no rationale can be shown, opening a settings dialog for it, and stopping.
 * Grants, and denials where every permission allows a rationale, do nothing.
 */
package com.drarezo.plugin

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.branoro.fragment.PermissionSettingDialog
import io.reactivex.functions.Consumer

class PermissionResultConsumer(private val activity: FragmentActivity, val permissions: Array<out String>) :
    Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (!granted) {
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        continue
                    }
                    // 权限被永久拒绝，引导用户到设置页开启
                    PermissionSettingDialog().showDialog(activity.supportFragmentManager, permission)
                    return;
                }
            }

        }
    }

}
