package com.drarezo.app.card

import android.view.View
import com.branoro.map.sdk.model.ModuleInfo
import kotlin.jvm.JvmDefault

interface CardView : Comparable<CardView> {

    fun id(): Long

    fun identifier(): String

    fun seq(): Int

    val view: View?

    @JvmDefault
    val data: ArrayList<ModuleInfo>?
        get() = null

    fun onCreateView(controller: CardController): View

    fun onViewCreated()

    @JvmDefault
    fun onBind(data: ArrayList<ModuleInfo>) {

    }

    fun onDestroy()

    @JvmDefault
    fun onRefresh() {

    }

    @JvmDefault
    fun areItemsTheSame(data: ArrayList<ModuleInfo>): Boolean {
        // By default a card always reports equal data, so it is never rebound.
        return true
    }

    @JvmDefault
    fun itemType(): Int {
        return 0
    }

    fun visible(): Boolean


    @JvmDefault
    fun name(): String? {
        return ""
    }

    @JvmDefault
    fun updateModule(module: ModuleInfo, payloads: MutableList<Any>?) {

    }

    @JvmDefault
    fun setUserVisibleHint(isVisibleToUser: Boolean) {

    }

    @JvmDefault
    override fun compareTo(other: CardView): Int {
        // Cards sort by itemType first, then by seq. For an AbsCardView on the other side, its
        // module's cardSeq is used, so that module must be non-null.
        val result = this.itemType() - other.itemType()
        if (result == 0) {
            if (other is AbsCardView) {
                return this.seq() - (other as AbsCardView).module!!.cardSeq
            }
            return this.seq() - other.seq()
        }
        return result
    }

    @JvmDefault
    fun updateBadge(map: Map<String, Int>) {

    }
}
