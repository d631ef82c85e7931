/*
 * Extends the me screen with a wallet entry. A tap logs a page_view event, shows loading and asks
 * the wallet bean to open the wallet. The outcome comes back as a WalletEvent on the main thread,
 * which either toasts the error or starts the web wallet page.
 */
package com.drarezo.biz

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.view.isVisible

import com.drarezo.me.fragment.V5MeFragment
import com.drarezo.util.ToastUtils
import com.drarezo.util.setSafeOnClickListener
import com.branoro.bean.WalletNewBean
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.events.WalletEvent

import app.eventbus.analytics.EventTracker

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MxMeFragment : V5MeFragment() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WalletEvent) {
        hideTipsDialog()
        if (!TextUtils.isEmpty(event.error)) {
            ToastUtils.showShort(activity!!, event.error)
        } else {
            WebHelper.intent(mActivity)
                    .h5WalletInfo(event.h5WalletInfo)
                    .from(From.WEB_WALLET).start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.optionWallet.setSafeOnClickListener {
            val bundle = Bundle()
            bundle.putString("module", "我的频道")
            bundle.putString("page_name", "我的钱包")
            EventTracker.trackEvent("page_view", bundle)
            showLoading()
            val wallet = WalletNewBean.getInstance(activity)
            wallet.openWallet { hideTipsDialog() }
        }
        binding.btnNavigation.isVisible = false
        // Registering here and unregistering in onDestroyView ties event delivery to the view's
        // lifetime, so wallet results are not delivered after the view is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

}
