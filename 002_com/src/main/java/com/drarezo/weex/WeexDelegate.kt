/*
 * Hosts a Weex page inside an activity through PageDelegate lifecycle callbacks. onCreate builds a
 * WXSDKInstance, copies any intent data URI into the "url" extra, and registers a local broadcast
 * receiver. onCreateView supplies the container. onPostCreate renders from the activity intent's
 * extras, and the instance hands back its root view through onViewCreated. The activity intent's
 * extras are shared state: loadUrl and createWeexInstance write "url", and renderPage reads it.
 * Lifecycle events are forwarded to the current instance, and reload broadcasts rebuild the
 * instance and render again.
 */
package com.drarezo.weex

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.eventbus.PageDelegate
import app.weex.listener.WeexInstanceListener
import com.drarezo.base.BaseActivity
import com.drarezo.log.MLog
import com.taobao.weex.IWXRenderListener
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.common.WXRenderStrategy
import com.taobao.weex.ui.component.NestedContainer
import java.util.HashMap

class WeexDelegate(activity: BaseActivity<*>) : PageDelegate(activity), WeexInstanceListener, IWXRenderListener {
    /**
     * Null until onCreateView runs.
     */
    private var mContainer: ViewGroup? = null
    /**
     * Replaced on every createWeexInstance call.
     */
    private var mWXSDKInstance: WXSDKInstance? = null
    private var mBroadcastReceiver: BroadcastReceiver? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        createWeexInstance()
        // Passing null selects the default receiver and its default filter.
        registerBroadcastReceiver(mBroadcastReceiver, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view arrives later through onViewCreated; if the container does not exist yet,
        // mContainer?.addView adds nothing.
        mContainer = CoordinatorLayout(activity)
        (mContainer as CoordinatorLayout).fitsSystemWindows = true
        return mContainer
    }

    private fun createWeexInstance() {
        // The old instance's listener is cleared before destroy, so a late callback from it no
        // longer reaches this delegate.
        if (mWXSDKInstance != null) {
            mWXSDKInstance!!.registerRenderListener(null)
            mWXSDKInstance!!.destroy()
            mWXSDKInstance = null
        }
        mWXSDKInstance = WXSDKInstance(activity)
        mWXSDKInstance!!.registerRenderListener(this)
        // A data URI takes priority and overwrites any "url" extra already on the intent.
        if (activity.intent != null && activity.intent.data != null) {
            val data = activity.intent.data
            if (data != null) {
                // "wxfile" URIs are rendered as plain file URIs
                if ("wxfile" == data.scheme) {
                    activity.intent.putExtra("url", data.buildUpon().scheme("file").build()
                            .toString())
                } else {
                    activity.intent.putExtra("url", data.toString())
                }
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        // Runs after onCreate, so the "url" extra and the instance are already in place.
        renderPage()
    }

    override fun onViewCreated(instance: WXSDKInstance?, view: View?) {
        if (view != null) {
            if (mContainer != null) {
                // Clearing first keeps only the newest root view after a re-render.
                mContainer!!.removeAllViews()
            }
            mContainer?.addView(view)
        }
    }

    override fun onRefreshSuccess(instance: WXSDKInstance?, width: Int, height: Int) {}

    override fun onRenderSuccess(instance: WXSDKInstance?, width: Int, height: Int) {}

    override fun onConfigurationChanged(newConfig: Configuration?) {}
    override fun onException(instance: WXSDKInstance?, errCode: String?, msg: String?) {
        // Render errors are only logged; no retry or fallback view follows.
        MLog.e("$errCode:$msg")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (mWXSDKInstance != null) {
            mWXSDKInstance!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onStart() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance!!.onActivityStart()
        }
    }

    override fun onStop() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance!!.onActivityStop()
        }
    }

    override fun onResume() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance!!.onActivityResume()
        }
    }

    override fun onPause() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance!!.onActivityPause()
        }
    }

    override fun onDestroy() {
        unregisterBroadcastReceiver()
        if (mWXSDKInstance != null) {
            mWXSDKInstance!!.onActivityDestroy()
        }
    }

    /**
     * Only stores the URL; nothing renders until renderPage runs from onPostCreate or a reload
     * broadcast.
     */
    override fun loadUrl(url: String) {
        activity.intent.putExtra("url", url)
    }

    /**
     * Read fresh on each access; with no extras an empty Bundle is returned, so renderPage finds
     * no url and skips.
     */
    private val bundle: Bundle
        private get() {
            val intent = activity.intent
            val bundle = intent.extras
            return bundle ?: Bundle()
        }

    private fun renderPage() {
        val bundleUrl = bundle.getString("url")
        // Without a url or an instance, nothing is rendered.
        if (null != bundleUrl && null != mWXSDKInstance) {
            // pageName falls back to the URL itself.
            val pageName = bundle.getString("pageName") ?: bundleUrl
            val options: MutableMap<String, Any?> = HashMap()
            val rawExtra = bundle.getBundle("extras")
            if (rawExtra != null) {
                // Entries of the nested "extras" bundle become render options.
                for (key in rawExtra.keySet()) {
                    options[key] = rawExtra[key]
                }
            }
            // Set after the copy, so it overrides a "bundleUrl" key coming from extras.
            options["bundleUrl"] = bundleUrl
            // The "json" extra may be null and is passed as-is; rendering is asynchronous, in
            // append mode.
            mWXSDKInstance!!.renderByUrl(pageName, bundleUrl, options, bundle.getString("json"), WXRenderStrategy.APPEND_ASYNC)
        }
    }

    override fun onCreateNestInstance(instance: WXSDKInstance?, container: NestedContainer?) {
        Log.d("WeexDelegate", "Nested Instance created.")
    }

    fun registerBroadcastReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?) {
        // A null receiver falls back to DefaultBroadcastReceiver.
        mBroadcastReceiver = receiver ?: DefaultBroadcastReceiver()
        var mFilter = filter
        if (mFilter == null) {
            // The default filter lists exactly the two actions DefaultBroadcastReceiver handles.
            mFilter = IntentFilter()
            mFilter.addAction(WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH)
            mFilter.addAction("js_framework_reload")
        }
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app arrive.
        LocalBroadcastManager.getInstance(activity.applicationContext).registerReceiver(mBroadcastReceiver!!, mFilter)
    }

    fun unregisterBroadcastReceiver() {
        // Once the field is null, further calls do nothing.
        if (null != mBroadcastReceiver) {
            LocalBroadcastManager.getInstance(activity.applicationContext).unregisterReceiver(mBroadcastReceiver!!)
            mBroadcastReceiver = null
        }
    }

    // Recreates the instance and renders the page again on either reload broadcast
    inner class DefaultBroadcastReceiver constructor() : BroadcastReceiver() {
        /**
         * Any other action is ignored.
         */
        override fun onReceive(context: Context?, intent: Intent) {
            if (WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH == intent.action) {
                createWeexInstance()
                renderPage()
            } else if ("js_framework_reload" == intent.action) {
                createWeexInstance()
                renderPage()
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(activity: BaseActivity<*>): WeexDelegate {
            return WeexDelegate(activity)
        }
    }
}
