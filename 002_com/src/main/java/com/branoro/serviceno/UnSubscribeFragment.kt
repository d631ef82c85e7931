package com.branoro.serviceno

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.serviceno.info.ServiceInfo

/** Asks before unsubscribing from a service number, then unsubscribes. */
class UnSubscribeFragment : DialogFragment() {
    var curSubscribeInfo: ServiceInfo? = null

    fun setCurSubscribeInfo(info: ServiceInfo): UnSubscribeFragment {
        curSubscribeInfo = info
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val info = curSubscribeInfo
        return AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.sn_unsubscribe_tips, info?.getServiceTitle(null) ?: ""))
            .setPositiveButton(R.string.sn_unsubscribe) { _, _ -> ServiceBean.getInstance().delSubscribe(info) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    fun show(activity: Activity) {
        show((activity as FragmentActivity).supportFragmentManager, "UnSubscribeFragment")
    }

    companion object {
        fun newInstance(): UnSubscribeFragment = UnSubscribeFragment()
    }
}
