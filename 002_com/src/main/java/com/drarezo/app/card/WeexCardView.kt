package com.drarezo.app.card

import android.view.View
import android.widget.FrameLayout
import app.eventbus.provider.ChatProvider
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.web.WebAidlManger
import com.drarezo.log.MLog
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.common.WXRenderStrategy

/**
 * A page of the workplace's card pager: the module's Weex bundle (its index.js) rendered into the
 * card. The page renders once it is first shown; a refresh renders it again.
 */
class WeexCardView(provider: ChatProvider, module: ModuleInfo) : AbsCardView(provider, module), WXSDKInstance.o_2 {

    private var instance: WXSDKInstance? = null
    private var rendered = false

    fun hasRendered(): Boolean = rendered

    override fun onCreateView(controller: CardController): View {
        this.controller = controller
        container = FrameLayout(provider.context)
        return container!!
    }

    override fun onBind(data: ArrayList<ModuleInfo>) {
        if (data.isNotEmpty()) {
            module = data[0]
        }
    }

    override fun onViewCreated() {
        render()
    }

    override fun onRefresh() {
        render()
    }

    private fun render() {
        val bundleUrl = WebAidlManger.getInterface().iModule?.getSDFile2(module.identifier, "/index.js")
        if (bundleUrl.isNullOrEmpty()) {
            return
        }
        instance?.y()
        instance = WXSDKInstance(provider.context).also {
            it.w1(this)
            it.R1(module.identifier, bundleUrl, hashMapOf<String, Any>("bundleUrl" to bundleUrl), null, WXRenderStrategy.APPEND_ASYNC)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) instance?.onActivityResume() else instance?.onActivityPause()
    }

    override fun onDestroy() {
        instance?.onActivityDestroy()
        instance = null
    }

    override fun visible(): Boolean = true

    override fun onViewCreated(instance: WXSDKInstance, view: View) {
        container?.removeAllViews()
        container?.addView(view)
    }

    override fun onRenderSuccess(instance: WXSDKInstance, width: Int, height: Int) {
        rendered = true
    }

    override fun onRefreshSuccess(instance: WXSDKInstance, width: Int, height: Int) {
        rendered = true
    }

    override fun onException(instance: WXSDKInstance, errCode: String?, msg: String?) {
        MLog.e("weex card ${module.identifier}: $errCode $msg")
    }

    override fun equals(other: Any?): Boolean {
        return other is CardView && id() == other.id() && identifier() == other.identifier()
    }

    override fun hashCode(): Int = identifier().hashCode()
}
