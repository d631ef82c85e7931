package com.drarezo.start.bean

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.branoro.bean.ModuleUIHelper
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.utils.AppUtil
import com.drarezo.app.activity.ModuleDetailActivity
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.session.widget.sessionshortcut.SessionShortcutAdapter
import com.drarezo.session.widget.sessionshortcut.SessionShortcutType
import com.drarezo.util.MMKVExtension
import com.drarezo.util.ToastUtils
import com.gedc.waychat.R
import androidx.fragment.app.FragmentActivity
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// The listeners and steps of ShortcutHelper: the module options popup, the add-to-home tips, the
// scan shortcut and the module shortcut.

/** A module's options when its card gives none: add it to the home screen, its detail, remove it. */
class ModuleOptionCallback(private val context: Context, private val module: ModuleInfo) : ShortcutHelper.Companion.OptionCallback {
    override fun add() {
        ShortcutHelper.requestAddShortcut(context, module)
    }

    override fun detail() {
        ModuleDetailActivity.start(context, module)
    }

    override fun removeSort() {
        ModuleBean.getInstance(context.applicationContext).removeFavorite(module)
    }
}

/** "Settings" of the add-to-home tip: the app's page in the system settings. */
class OpenSettingClickListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        ShortcutHelper.toSelfSetting(activity)
    }
}

/** "Do not remind again": the tip is not shown any more, a snackbar stands in for it. */
object NoLongerRemindClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        MMKVExtension.defaultMMKV().putBoolean("shortcut_setting_not_show_tip", true)
        dialog.dismiss()
    }
}

object BackClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

/** The snackbar's "Settings": the app's page in the system settings. */
class SnackbarActionListener(private val context: Context) : View.OnClickListener {
    override fun onClick(v: View) {
        ShortcutHelper.toSelfSetting(context)
    }
}

/** The scan shortcut, once the camera permission is answered: the scanner opens, the launcher closes. */
class CameraPermissionTerminateAction(private val launchActivity: Activity, private val context: Context) : Action {
    override fun run() {
        if (!AppUtil.hasCameraPermission(context)) {
            ToastUtils.showShort(context, com.branoro.wrap.R.string.permission_camera_failed)
        }
        val intent = Intent(context.packageName + ".CaptureActivity")
        intent.setPackage(context.packageName)
        if (intent.resolveActivity(context.packageManager) != null) {
            launchActivity.startActivity(intent)
        }
        launchActivity.finish()
    }
}

class CameraPermissionResultConsumer(private val launchActivity: Activity) : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (!granted) {
            ToastUtils.showShort(launchActivity, com.branoro.wrap.R.string.permission_camera_failed)
        }
    }
}

/** A module shortcut's module, looked up by its identifier; a module the server does not give fails. */
class WidgetDetailMapper(private val context: Context, private val identifier: String) : Function<Result<ModuleInfo>, ModuleInfo> {
    override fun apply(result: Result<ModuleInfo>): ModuleInfo {
        return result.data ?: throw IllegalStateException("no module $identifier")
    }
}

/** Opens the shortcut's module as the workplace does, then closes the launcher. */
class WidgetDetailConsumer(private val context: Context) : Consumer<ModuleInfo> {
    override fun accept(module: ModuleInfo) {
        if (context is FragmentActivity) {
            ModuleUIHelper.handleModuleClick(context, module)
            context.finish()
        }
    }
}

class WidgetDetailErrorConsumer(private val context: Context) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        MLog.e(e)
        ToastUtils.showShort(context, R.string.p_start_app_shortcut_unavailable)
        (context as? Activity)?.finish()
    }
}

/** The module options popup's rows, in light text over its dark background. */
class ShortcutOptionAdapter(data: List<SessionShortcutType>, private val types: List<SessionShortcutType>) : SessionShortcutAdapter(data) {
    override fun getTextColor(context: Context): Int = ContextCompat.getColor(context, android.R.color.white)
}

/** The long-pressed icon gets its colour back when the popup closes. */
class ShortcutPopupDismissListener(private val iconIv: ImageView?) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        iconIv?.drawable?.clearColorFilter()
    }
}

/** A row of the options popup runs its option and closes the popup. */
class ShortcutOptionClickListener(private val callback: ShortcutHelper.Companion.OptionCallback, private val popup: PopupWindow) : SessionShortcutAdapter.OnItemClickListener {
    override fun onItemClick(type: SessionShortcutType) {
        when (type) {
            SessionShortcutType.SHORTCUT_ADD_TO_DESKTOP -> callback.add()
            SessionShortcutType.SHORTCUT_MODULE_DETAIL -> callback.detail()
            SessionShortcutType.SHORTCUT_REMOVE_SORT -> callback.removeSort()
            else -> MLog.d("shortcut option $type")
        }
        popup.dismiss()
    }
}
