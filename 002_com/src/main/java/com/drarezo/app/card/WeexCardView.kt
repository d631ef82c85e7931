package com.drarezo.app.card

import android.view.View
import android.widget.FrameLayout
import app.eventbus.provider.ChatProvider
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.core.ModuleCoreImpl
import com.branoro.map.sdk.event.RefreshModuleProgressEvent
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.web.WebAidlManger
import com.drarezo.app.card.event.MailWeexCardEvent
import com.drarezo.log.MLog
import com.taobao.weex.IWXRenderListener
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.common.WXRenderStrategy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A page of the workplace's card pager: the module's Weex bundle (its index.js) rendered into the
 * card, once its module is installed (the card installs it). The page renders once it is first
 * shown; a refresh renders it again, and so do a new install of its module and a change of the
 * mail (MailWeexCardEvent) while the card has a view.
 */
class WeexCardView(provider: ChatProvider, module: ModuleInfo) : AbsCardView(provider, module), IWXRenderListener {

    private var instance: WXSDKInstance? = null
    private var rendered = false

    fun hasRendered(): Boolean = rendered

    override fun onCreateView(controller: CardController): View {
        this.controller = controller
        container = FrameLayout(provider.context)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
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
        // a card whose module is not installed yet is installed as an app is; installed, it renders (onEvent)
        val modules = ModuleBean.getInstance(provider.context)
        if (!modules.isExits(module)) {
            if (!module.isBusy) modules.update(module)
            return
        }
        val bundleUrl = WebAidlManger.getInterface().iModule?.getSDFile2(module.identifier, "/index.js")
        if (bundleUrl.isNullOrEmpty()) {
            return
        }
        instance?.destroy()
        instance = WXSDKInstance(provider.context).also {
            it.registerRenderListener(this)
            it.renderByUrl(module.identifier, bundleUrl, hashMapOf<String, Any>("bundleUrl" to bundleUrl), null, WXRenderStrategy.APPEND_ASYNC)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) instance?.onActivityResume() else instance?.onActivityPause()
    }

    /** The module's package was installed anew: the card shows the new bundle. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleProgressEvent) {
        if (event.moduleId == module.identifier && event.state == ModuleCoreImpl.STATE_INSTALLED) {
            event.moduleInfo?.let { module = it }
            render()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MailWeexCardEvent) {
        render()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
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
