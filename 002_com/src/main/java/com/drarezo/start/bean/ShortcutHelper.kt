/*
 * Publishes and handles the app's launcher shortcuts. On Android 7.1 and later it sets four fixed
 * dynamic shortcuts. For a workplace module it shows a long-press popup menu, and it can ask the
 * launcher to pin a home-screen shortcut whose bitmap is loaded off the main thread. Every
 * shortcut built here targets McLaunchActivity with an "identifier" extra, and start() reads that
 * extra back: the four fixed identifiers go to their screens, and any other value is looked up as
 * a module through ModuleBean. The MMKV flag "shortcut_setting_not_show_tip" is read both by
 * requestAddShortcut and by addShortcut's final step.
 */
package com.drarezo.start.bean

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gedc.waychat.R
import com.google.android.material.snackbar.Snackbar
import com.drarezo.contacts.activity.OrganizationActivity
import com.drarezo.log.MLog
import com.drarezo.me.activity.MyQrCodeActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.search.V5SearchActivity
import com.drarezo.session.widget.sessionshortcut.SessionShortcutAdapter
import com.drarezo.session.widget.sessionshortcut.SessionShortcutDecoration
import com.drarezo.session.widget.sessionshortcut.SessionShortcutType
import com.drarezo.start.activity.McLaunchActivity
import com.drarezo.start.widget.ShortcutReceiver
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import com.drarezo.util.ScreenUtils
import com.drarezo.util.SizeUtils
import com.drarezo.util.ToastUtils
import com.branoro.glide.GlideApp
import com.branoro.glide.GlideUtil
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.utils.AppUtil
import com.drarezo.statusbar.StatusBarHelper
import app.eventbus.stack.ActivityStack
import app.eventbus.analytics.EventTracker
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.math.absoluteValue

/**
 * Shortcut 动态方式
 */
class ShortcutHelper {
    companion object {
        const val IDENTIFIER = "identifier"
        const val IDENTIFIER_MYQRCODE = "mc://com.drarezo.shortcut.myqrcode"
        const val IDENTIFIER_ORG = "mc://com.drarezo.shortcut.org"
        const val IDENTIFIER_SEARCH = "mc://com.drarezo.shortcut.search"
        const val IDENTIFIER_SCAN = "mc://com.drarezo.shortcut.scan"

        /***
         * 动态添加到桌面
         * @param context Context
         */
        fun dynamicShortcuts(context: Context) {
            // ShortcutManager and dynamic shortcuts exist only from API 25 (N_MR1), so the method
            // returns before touching them on older devices or when the feature flag is off.
            if (!BuildConfigHelper.fShortCut() || Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                //未开启、或者Android版本低于7.1
                return
            }
            val shortcutManager = context.getSystemService(ShortcutManager::class.java)
            val shortcutInfoList = ArrayList<ShortcutInfo>()
            shortcutInfoList.add(createScanShortcut(context))
            shortcutInfoList.add(createSearchShortcut(context))
            shortcutInfoList.add(createMyQrcodeShortcut(context))

            shortcutInfoList.add(createOrgShortcut(context))
            // Assigning dynamicShortcuts replaces the whole published set, so repeated calls do
            // not pile up entries. The order users see follows the ranks 0 to 3 set in the
            // builders (scan, search, QR card, organization), not the list order.
            shortcutManager.dynamicShortcuts = shortcutInfoList
        }

        @JvmStatic
        fun pinShortcutCompat(context: Context, module: ModuleInfo, anchorView: View, optionCallback: OptionCallback?) {
            // If the caller supplies a callback, it handles the menu actions; otherwise a
            // ModuleOptionCallback built from this module does. The module's isDeletable value
            // becomes showOptionDialog's isMove, which decides whether the remove-sort row is
            // added.
            EventTracker.onEvent("workplace_longpress_h5", null)
            val deletable = module.isDeletable
            if (optionCallback != null) {
                showOptionDialog(context, anchorView, optionCallback, deletable)
            } else {
                showOptionDialog(context, anchorView, ModuleOptionCallback(context, module), deletable)
            }
        }

        @JvmStatic
        fun requestAddShortcut(context: Context, module: ModuleInfo) {
            EventTracker.onEvent("workplace_click_h5Menu_addToHomeScreen", null)
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                // show() does not wait for a button press, so addShortcut runs immediately and the
                // pin request is made while the tip dialog is up. The dialog needs an activity on
                // top of ActivityStack; the !! throws if there is none.
                if (!MMKVExtension.defaultMMKV().getBoolean("shortcut_setting_not_show_tip", false)) {
                    val activity = ActivityStack.getTopActivity()!!
                    AlertDialog.Builder(activity)
                            .setTitle(R.string.p_start_try_to_add_to_desktop)
                            .setMessage(R.string.p_start_try_to_add_to_desktop_msg)
                            .setPositiveButton(R.string.p_start_permission_setting, OpenSettingClickListener(activity))
                            .setNeutralButton(R.string.p_start_no_longer_remind, NoLongerRemindClickListener)
                            .setNegativeButton(R.string.p_start_back, BackClickListener)
                            .show()
                }
                addShortcut(context, module)
            } else {
                // When the launcher cannot pin shortcuts, only a toast is shown and no request is
                // made.
                ToastUtils.showShort(context, R.string.p_start_app_shortcut_unspported)
            }
        }

        private fun addShortcut(context: Context, module: ModuleInfo) {
            // The icon observable always emits a single bitmap: either the loaded icon or the
            // default drawable.
            val iconObservable = iconObservable(context, module.icon)

            // The bitmap is produced on the app pool thread, so the shortcut is built and
            // requested only after switching to the main thread.
            iconObservable.observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        // rowBytes times height gives the bitmap's byte size. For example, a
                        // 100×100 bitmap at 4 bytes per pixel logs 400 × 100 = 40000.
                        MLog.d("Icon bitmap size: ${it.rowBytes * it.height}")
                        val launchIntent = Intent(context, McLaunchActivity::class.java)
                        launchIntent.action = Intent.ACTION_VIEW
                        launchIntent.putExtra(IDENTIFIER, module.identifier)

                        val shortcutInfo = ShortcutInfoCompat.Builder(context, "mc://" + module.identifier)
                                .setIcon(IconCompat.createWithBitmap(it))
                                .setShortLabel(module.name)
                                .setIntent(launchIntent).build()
                        val shortcutIntent = Intent(context, ShortcutReceiver::class.java)
                        // Request code 0 with FLAG_UPDATE_CURRENT means every pin request reuses
                        // one PendingIntent instead of creating a new one. Its IntentSender is the
                        // callback the system fires to ShortcutReceiver once the pin succeeds.
                        val shortcutCallback = PendingIntent.getBroadcast(context, 0, shortcutIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                        ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, shortcutCallback.intentSender)
                    }
                    .doFinally {
                        // The flag is read again here, rather than captured at the start, so a
                        // value written while the icon was loading is taken into account. The
                        // snackbar appears only when the flag is true.
                        val notShow: Boolean = MMKVExtension.defaultMMKV().getBoolean("shortcut_setting_not_show_tip", false)
                        if (notShow) {
                            showSnackbar(context)
                        }
                    }
                    .subscribe()
        }

        @RequiresApi(Build.VERSION_CODES.N_MR1)
        private fun createMyQrcodeShortcut(context: Context): ShortcutInfo {
            val shortcutIntent = Intent(context, McLaunchActivity::class.java)
            // The uid is fixed into the published shortcut when it is built. start() does not read
            // this extra; it asks MucSdk.uid() again when opening the QR card.
            shortcutIntent.putExtra("uid", MucSdk.uid())
            shortcutIntent.action = Intent.ACTION_VIEW
            shortcutIntent.putExtra(IDENTIFIER, IDENTIFIER_MYQRCODE)
            return ShortcutInfo.Builder(context, IDENTIFIER_MYQRCODE)
                    .setShortLabel(context.getString(R.string.p_start_visiting_card))
                    .setLongLabel(context.getString(R.string.p_start_visiting_card))
                    .setIcon(Icon.createWithResource(context, R.drawable.p_start_shortcut_visiting_card))
                    .setIntent(shortcutIntent)
                    //权值越小排行位置越靠前
                    .setRank(2)
                    .build()
        }

        @RequiresApi(Build.VERSION_CODES.N_MR1)
        private fun createOrgShortcut(context: Context): ShortcutInfo {
            val shortcutIntent = Intent(context, McLaunchActivity::class.java)
            shortcutIntent.action = Intent.ACTION_VIEW
            shortcutIntent.putExtra(IDENTIFIER, IDENTIFIER_ORG)
            return ShortcutInfo.Builder(context, IDENTIFIER_ORG)
                    .setShortLabel(context.getString(com.branoro.wrap.R.string.organization))
                    .setLongLabel(context.getString(com.branoro.wrap.R.string.organization))
                    .setIcon(Icon.createWithResource(context, R.drawable.p_start_shortcut_org))
                    .setIntent(shortcutIntent)
                    //权值越小排行位置越靠前
                    .setRank(3)
                    .build()
        }

        /**
         * Every fixed shortcut follows the same pattern: an ACTION_VIEW intent to
         * McLaunchActivity, tagged with its own identifier, which is also the shortcut ID.
         */
        @RequiresApi(Build.VERSION_CODES.N_MR1)
        private fun createScanShortcut(context: Context): ShortcutInfo {
            val shortcutIntent = Intent(context, McLaunchActivity::class.java) //扫一扫
            shortcutIntent.action = Intent.ACTION_VIEW
            shortcutIntent.putExtra(IDENTIFIER, IDENTIFIER_SCAN)
            return ShortcutInfo.Builder(context, IDENTIFIER_SCAN)
                    .setShortLabel(context.getString(R.string.session_shortcut_new_scan))
                    .setLongLabel(context.getString(R.string.session_shortcut_new_scan))
                    .setIcon(Icon.createWithResource(context, R.drawable.p_start_shortcut_scan))
                    //权值越小排行位置越靠前
                    .setRank(0)
                    .setIntent(shortcutIntent)
                    .build()
        }

        @RequiresApi(Build.VERSION_CODES.N_MR1)
        private fun createSearchShortcut(context: Context): ShortcutInfo {
            val shortcutIntent = Intent(context, McLaunchActivity::class.java) //搜索
            shortcutIntent.action = Intent.ACTION_VIEW
            shortcutIntent.putExtra(IDENTIFIER, IDENTIFIER_SEARCH)
            return ShortcutInfo.Builder(context, IDENTIFIER_SEARCH)
                    .setShortLabel(context.getString(com.branoro.wrap.R.string.message_search))
                    .setLongLabel(context.getString(com.branoro.wrap.R.string.message_search))
                    .setIcon(Icon.createWithResource(context, R.drawable.p_start_shortcut_search))
                    //权值越小排行位置越靠前
                    .setRank(1)
                    .setIntent(shortcutIntent)
                    .build()
        }

        /**
         * Glide's submit().get() blocks until the image is ready, which is why the whole chain
         * runs on AppUtil.appPool() and not the main thread. The image is sized to 100×100 with
         * the profile transform. Any exception during loading falls back to the bundled default
         * drawable, so the stream does not fail from here.
         */
        private fun iconObservable(context: Context, icon: String): Observable<Bitmap> {
            return Observable.just(icon)
                    .map {
                        try {
                            GlideApp.with(context).asBitmap()
                                    .load(icon)
                                    .transform(GlideUtil.createProfileTransform(context))
                                    .override(100, 100)
                                    .submit()
                                    .get()
                        } catch (e: Exception) {
                            BitmapFactory.decodeResource(context.resources, R.drawable.p_start_shortcut_default)
                        }
                    }
                    .subscribeOn(AppUtil.appPool())

        }

        fun start(context: Context, intent: Intent) {
            // getStringExtra returns a platform type, and the private start() takes a non-null
            // String. An intent without the extra therefore throws at the call below instead of
            // reaching the when.
            val identifier = intent.getStringExtra(IDENTIFIER)
            MLog.d("McLaunch: $identifier")
            start(context, identifier)
        }

        /**
         * The four fixed identifiers each return after starting their screen; anything else falls
         * through to the module lookup. Search, organization and QR card cast the context to
         * FragmentActivity, and scan casts it to McLaunchActivity, so the caller must pass that
         * activity.
         */
        private fun start(context: Context, identifier: String) {
            when (identifier) {
                IDENTIFIER_SEARCH -> {
                    val searchIntent = Intent(context, V5SearchActivity::class.java)
                    searchIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(searchIntent)
                    (context as FragmentActivity).finish()
                    return
                }
                IDENTIFIER_ORG -> {
                    val orgIntent = Intent(context, OrganizationActivity::class.java)
                    orgIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(orgIntent)
                    (context as FragmentActivity).finish()
                    return
                }
                IDENTIFIER_SCAN -> {
                    //跳转扫一扫
                    val launchActivity = context as McLaunchActivity
                    // For scan, the CAMERA permission is requested first. The result goes to
                    // CameraPermissionResultConsumer, and CameraPermissionTerminateAction runs
                    // when the request stream ends either way.
                    val rxPermissions = RxPermissions(launchActivity)
                    rxPermissions.request(android.Manifest.permission.CAMERA)
                            .doOnTerminate(CameraPermissionTerminateAction(launchActivity, context))
                            .subscribe(CameraPermissionResultConsumer(launchActivity))
                    return
                }
                IDENTIFIER_MYQRCODE -> {
                    val myQrcodeIntent = Intent(context, MyQrCodeActivity::class.java)
                    myQrcodeIntent.putExtra("uid", MucSdk.uid())
                    myQrcodeIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(myQrcodeIntent)
                    (context as FragmentActivity).finish()
                    return
                }
            }
            // Any identifier not matched above is treated as a module identifier. Its detail is
            // fetched, mapped by WidgetDetailMapper, and delivered on the main thread to
            // WidgetDetailConsumer, with errors going to WidgetDetailErrorConsumer.
            ModuleBean.getInstance(context.applicationContext)
                .getWidgetDetail(identifier)
                .map(WidgetDetailMapper(context, identifier))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(WidgetDetailConsumer(context) , WidgetDetailErrorConsumer(context))
        }

        /**
         * A value of -2 (ViewGroup.LayoutParams.WRAP_CONTENT) becomes an UNSPECIFIED spec, so the
         * content measures to its own size; any other value is treated as an exact size. The popup
         * here is created WRAP_CONTENT in both directions, so both specs come out UNSPECIFIED.
         */
        private fun makeDropDownMeasureSpec(measureSpec: Int): Int {
            val mode: Int
            mode = if (measureSpec == -2) {
                View.MeasureSpec.UNSPECIFIED
            } else {
                View.MeasureSpec.EXACTLY
            }
            return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode)
        }

        private fun showOptionDialog(context: Context, anchorView: View, callback: OptionCallback, isMove: Boolean) {
            val view: View = LayoutInflater.from(context).inflate(R.layout.view_workplace_shortcut_layout, null)
            val flipIv = view.findViewById<ImageView>(R.id.iv_triangle)
            // The pointer triangle in the shared layout is hidden for this menu.
            flipIv.visibility = View.GONE
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            val itemDecoration = SessionShortcutDecoration(context)
            itemDecoration.setColor(0x4CFFFFFF)
            recyclerView.addItemDecoration(itemDecoration)
            val layoutParams = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.rightMargin = 0
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = RecyclerView.VERTICAL
            recyclerView.layoutManager = layoutManager
            //add data to list
            val types = ArrayList<SessionShortcutType>()

            // The list always has add-to-desktop and module-detail rows, plus remove-sort only
            // when isMove is true, so the menu shows two or three rows in that order.
            types.add(SessionShortcutType.SHORTCUT_ADD_TO_DESKTOP)
            types.add(SessionShortcutType.SHORTCUT_MODULE_DETAIL)
            if (isMove) {
                types.add(SessionShortcutType.SHORTCUT_REMOVE_SORT)
            }
            //set adapter
            val adapter: SessionShortcutAdapter = ShortcutOptionAdapter(types, types)
            recyclerView.adapter = adapter
            val popup = PopupWindow(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            // Making the content focusable, together with popup.isFocusable, lets the popup take
            // key events such as back while it is open.
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            //长按的图标在弹窗显示期间变暗
            val iconIv: ImageView? = anchorView.findViewById<ImageView>(com.branoro.wrap.R.id.icon_iv)
            // The gray multiply filter is set on the drawable object itself, so it stays until
            // something clears it. The dismiss listener receives the same ImageView, which is null
            // when the anchor has no icon_iv.
            iconIv?.let {
                val drawable = it.drawable
                drawable?.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY)
            }
            popup.setOnDismissListener(ShortcutPopupDismissListener(iconIv))
            //remove background
            popup.setBackgroundDrawable(ColorDrawable(0))
            //whether the popup can get focus.
            popup.isFocusable = true
            //set whether auto dismiss the window when click outside.
            popup.isOutsideTouchable = true
            //设置选项点击事件
            adapter.setOnItemClickListener(ShortcutOptionClickListener(callback, popup))
            //test the width & height of contentView.
            val contentView = popup.contentView
            val pw = makeDropDownMeasureSpec(popup.width)
            val ph = makeDropDownMeasureSpec(popup.height)

            // The content is measured before it is shown so that measuredWidth and measuredHeight
            // are known for the offset calculation below.
            contentView.measure(pw, ph)

            val location = IntArray(2)
            //get the location(x,y) of longClicked view.
            anchorView.getLocationOnScreen(location)
            //显示水平偏移的距离，右对齐时，整体往左偏移
            var xOffset = 0
            //显示垂直偏移的距离
            val yOffset = SizeUtils.dp2px(context, 10f)
            val screenWidth = ScreenUtils.getScreenWidth(context)
            val statusBarHeight = StatusBarHelper.getStatusBarHeight(context)
            //需要展示的View宽度
            val measuredWidth = contentView.measuredWidth
            val measuredHeight = contentView.measuredHeight
            //anchorView的高度
            val anchorViewHeight = anchorView.height
            val anchorViewWidth = anchorView.width
            val toolbarHeight = SizeUtils.dp2px(context, 44f)
            //判断长按的点在屏幕中的位置，如果X大于等于屏幕宽度1/2，则整体往左偏移，以保证气泡完全展示
            if (location[0] >= screenWidth / 2) {
                xOffset = -((measuredWidth - anchorViewWidth).absoluteValue)
            }
            //计算结果未被使用，垂直偏移始终为yOffset
            if (location[1] - statusBarHeight - toolbarHeight > measuredHeight) {
                (measuredHeight + anchorViewHeight + yOffset).absoluteValue
            } else {
                yOffset.absoluteValue
            }
            // The popup opens below the anchor, start-aligned, shifted by xOffset and pushed 10dp
            // down by yOffset.
            PopupWindowCompat.showAsDropDown(popup, anchorView, xOffset, yOffset, Gravity.START)
        }

        internal fun showSnackbar(context: Context) {
            // The snackbar attaches to the view with id main in the top activity; the !! throws if
            // there is no activity or no such view.
            val topActivity = ActivityStack.getTopActivity()
            val content = topActivity?.findViewById<View>(R.id.main)
            val snackbar: Snackbar = Snackbar.make(content!!, R.string.p_start_try_to_add_to_desktop, Snackbar.LENGTH_INDEFINITE)
                    .setText(R.string.p_start_try_to_add_to_desktop)
                    .setActionTextColor(ContextCompat.getColor(context, com.branoro.wrap.R.color.A06))
                    .setAction(R.string.p_start_permission_setting, SnackbarActionListener(context))
                    .setDuration(2000)
            val snackbarView = snackbar.view
            // The message text colour is set to white directly on the snackbar's text view.
            snackbarView.findViewById<TextView>(com.branoro.wrap.R.id.snackbar_text).setTextColor(ContextCompat.getColor(context, com.branoro.wrap.R.color.white))
            snackbar.show()
        }

        internal fun toSelfSetting(context: Context) {
            val mIntent = Intent()
            // FLAG_ACTIVITY_NEW_TASK lets this start the settings screen even when the context is
            // not an activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD -> {
                    mIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // This branch opens the system app-details screen for this package, addressed
                    // by a "package:" URI built from context.packageName.
                    mIntent.data = Uri.fromParts("package", context.packageName, null)
                }
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO -> {
                    mIntent.action = Intent.ACTION_VIEW
                    mIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails")
                    mIntent.putExtra("com.android.settings.ApplicationPkgName", context.packageName)
                }
            }
            context.startActivity(mIntent)
        }

        /**
         * Menu actions for the popup. The implementation comes from the caller of
         * pinShortcutCompat, or is a ModuleOptionCallback, and ShortcutOptionClickListener
         * receives it together with the popup.
         */
        interface OptionCallback {
            fun add()

            fun detail()

            fun removeSort()
        }
    }
}
