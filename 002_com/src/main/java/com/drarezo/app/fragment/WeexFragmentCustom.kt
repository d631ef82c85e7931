/*
 * Shows a Weex page inside a lazily loading fragment. onCreate reads the page name from the
 * arguments, resolves that page's index.js path through WebAidlManger's module interface, creates
 * a WXSDKInstance with this fragment as its render listener, and looks up the module record for
 * the page name. fetchData renders at once when the module is installed and has no pending update.
 * Otherwise it starts the download service and runs an update whose completion triggers the
 * render. When Weex delivers the root view, onViewCreated puts it into the layout's container, and
 * the lifecycle callbacks are passed on to the instance.
 */
package com.drarezo.app.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.eventbus.download.DownloadManager2
import com.gedc.waychat.R
import com.drarezo.log.MLog
import com.branoro.fragment.McLazyFragment
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.core.ModuleUpdateListener
import com.branoro.map.sdk.database.dao.ModuleDao
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.web.WebAidlManger
import com.taobao.weex.IWXRenderListener
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.common.WXRenderStrategy

class WeexFragmentCustom : McLazyFragment(), IWXRenderListener {

    var mWXSDKInstance: WXSDKInstance? = null
    var  moduleInfo: ModuleInfo? = null

    var mModuleUpdateListener: ModuleUpdateListener? = null

    /**
     * newInstance stores the page name under this key and onCreate reads it back, so both must use
     * the same string.
     */
    val PAGE_NAME:String = "pageName"

     var mPageName:String? = null
     var mBundleUrl:String? = null

    /**
     * Needs mWXSDKInstance from onCreate. A null or empty bundle path renders nothing, and the
     * page name and bundle path stay null when the fragment had no arguments.
     */
    private fun renderPageByURL() {
        val options: MutableMap<String, Any> = HashMap()
        if (!TextUtils.isEmpty(mBundleUrl)) {
            options.put("bundleUrl", mBundleUrl!!)
            mWXSDKInstance!!.renderByUrl(mPageName,mBundleUrl, options, null, WXRenderStrategy.APPEND_ASYNC)
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.p_app_fragment_weex, container, false)

        return view

    }

    override fun fetchData() {

            // Without a module record there is nothing to check or update.
            if (moduleInfo == null) return

            // If the module is already installed and has no update pending, the existing bundle is
            // rendered and the download is skipped.
            if (ModuleBean.getInstance(activity).isExits(moduleInfo) && !moduleInfo?.isUpdatable!!){
                renderPageByURL()
                return
            }

        // Drops any listener left by an earlier fetchData, so only the newest one stays
        // registered.
        mModuleUpdateListener?.unregister()
        mModuleUpdateListener = object : ModuleUpdateListener(moduleInfo!!) {
            override fun onWaiting(moduleInfo: ModuleInfo) {
                MLog.e("onWaiting")
            }

            override fun onFailed(moduleInfo: ModuleInfo, throwable: Throwable?) {
                MLog.e(throwable?.printStackTrace())
            }

            override fun onProcess(moduleInfo: ModuleInfo, progress: Int) {
            }

            override fun onInstall(moduleInfo: ModuleInfo) {
            }

            // Rendering only after the update finishes means the page loads the newly installed
            // bundle.
            override fun onComplete(moduleInfo: ModuleInfo) {
                renderPageByURL()
            }
        }

        // 在更新之前一定要将下载服务开启
        // 开启下载服务
        val manager = DownloadManager2.getInstance()
        manager.startService()
        // No update is started while the module reports itself busy, so a second call does not
        // queue another update on top of one already running.
        if (moduleInfo == null || !moduleInfo!!.isBusy) {
            ModuleBean.getInstance(activity).update(moduleInfo, mModuleUpdateListener)
        }
    }

   /**
    * Builds a new fragment whose arguments carry the page name. It is a member, so it is called on
    * an existing instance.
    */
   fun newInstance(pageName:String?):WeexFragmentCustom{

      var  fragmentCustom = WeexFragmentCustom()
       val args = Bundle()
       args.putString(PAGE_NAME, pageName)
       fragmentCustom.arguments = args
       return fragmentCustom
   }

    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            mPageName=getString(PAGE_NAME)
           val server = WebAidlManger.getInterface()
            // If iModule is null, the safe call leaves mBundleUrl null and renderPageByURL renders
            // nothing.
            mBundleUrl = server.iModule?.getSDFile2(mPageName, "/index.js")
        }
        mWXSDKInstance = WXSDKInstance(activity)
        mWXSDKInstance!!.registerRenderListener(this)
        // A null activity or an unknown page name leaves moduleInfo null, and fetchData then
        // returns early.
        moduleInfo = activity?.let { ModuleDao.getInstance(it).queryForIdentifier(mPageName) }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mWXSDKInstance != null) {
            mWXSDKInstance!!.onActivityDestroy()
        }
    }
    /**
     * Each lifecycle callback is passed to the Weex instance only once onCreate has created it.
     */
    override fun onPause() {
        super.onPause()
        if (mWXSDKInstance != null) {
            mWXSDKInstance!!.onActivityPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (mWXSDKInstance != null) {
            mWXSDKInstance!!.onActivityResume()
        }
    }

    override fun onStart() {
        super.onStart()
        if (mWXSDKInstance != null) {
            mWXSDKInstance!!.onActivityStart()
        }
    }

    override fun onStop() {
        super.onStop()
        if (mWXSDKInstance != null) {
            mWXSDKInstance!!.onActivityStop()
        }
    }

    /**
     * Weex hands over the rendered root view here. Clearing the container first keeps repeated
     * renders from stacking views.
     */
    override fun onViewCreated(instance: WXSDKInstance?, view: View?) {
        requireView().findViewById<RelativeLayout>(com.branoro.connect.R.id.container).removeAllViews()
         requireView().findViewById<RelativeLayout>(com.branoro.connect.R.id.container).addView(view)
     }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRenderSuccess(instance: WXSDKInstance?, width: Int, height: Int) {

    }

    override fun onRefreshSuccess(instance: WXSDKInstance?, width: Int, height: Int) {

    }

    override fun onException(instance: WXSDKInstance?, errCode: String?, msg: String?) {
    }
}
