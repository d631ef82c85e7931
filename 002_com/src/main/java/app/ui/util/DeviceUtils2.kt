/*
 * Static helpers for screen metrics, status bar height, checking whether an activity, fragment or
 * view is still usable, network availability, the translucent status flag and centred toasts. The
 * methods share no state and are exposed to Java as statics through JvmStatic.
 */
package app.ui.util

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.Fragment

class DeviceUtils2 {

    companion object {

        @JvmStatic
        fun getScreenSize(context: Context): IntArray {
            val metrics = DisplayMetrics()
            // The result is width then height in pixels, read from the application context's
            // display metrics.
            val dm2 = context.applicationContext.resources.displayMetrics
            return intArrayOf(dm2.widthPixels, dm2.heightPixels)

        }

        @JvmStatic
        fun getStatusBarHeight(context: Context): Int {
            // The platform dimension is looked up by name, and if it cannot be found the method
            // returns -1 instead of a height.
            val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resId > 0) {
                context.resources.getDimensionPixelSize(resId)
            } else -1
        }

        @JvmStatic
        fun isActivityAlive(activity: Activity?): Boolean {
            // isDestroyed is only checked above JELLY_BEAN, since that method does not exist on
            // older releases, where only isFinishing counts.
            return activity != null && !activity.isFinishing && (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN || !activity.isDestroyed)
        }

        @JvmStatic
        fun isFragmentAlive(fragment: Fragment?): Boolean {
            return fragment != null && isActivityAlive(fragment.activity) && !fragment.isDetached
        }

        @JvmStatic
        fun isAlive(ctx: Any?): Boolean {
            if (ctx == null) {
                return false
            }
            if (ctx is Activity) {
                return isActivityAlive(ctx)
            }
            if (ctx is Fragment) {
                return isFragmentAlive(ctx)
            }
            // A view counts as alive only when its context is an Activity itself, so a wrapped
            // context, like any other object type, yields false.
            if (ctx is View) {
                val context = ctx.context
                return context != null && context is Activity && isActivityAlive(context)
            }
            return false
        }

        @JvmStatic
        fun isNetworkAvailable(context: Context?): Boolean {
            if (context != null) {
                val conn = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // No active network, or a null context, gives false.
                val info = conn.activeNetworkInfo

                if (info != null) {
                    return info.isAvailable
                }
            }
            return false
        }

        @JvmStatic
        fun setTranslucentStatus(on: Boolean, activity: Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val window = activity.window
                val winParams = window.attributes
                val bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                if (on) {
                    // Setting or clearing the one bit leaves the other window flags as they were,
                    // and assigning the attributes back applies the change; below KITKAT nothing
                    // happens.
                    winParams.flags = winParams.flags or bits
                } else {
                    winParams.flags = winParams.flags and bits.inv()
                }
                window.attributes = winParams
            }
        }

        @JvmStatic
        fun showLongToast(context: Context, txt: String) {
            val toast = Toast.makeText(context, txt, Toast.LENGTH_LONG)
            // Both toasts are centred on screen with no offset.
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }

        @JvmStatic
        fun showShortToast(context: Context, txt: String) {
            val toast = Toast.makeText(context, txt, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }

    }
}
