/*
 * Forwards a row click to the holder's onItemClick callback with the push info and null.
 */
package com.drarezo.sn

import android.view.View
import com.branoro.serviceno.info.ServicePushInfo

class ItemClickListener(
    private val info: ServicePushInfo,
    private val holder: MsgCardHolder,
    private val info1: ServicePushInfo
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.onItemClick?.invoke(v, info, null)
    }

}
