/*
 * Defines the contract for a card: identity, sequence, view creation and binding, with no-op
 * defaults for refresh, badges and visibility hints. compareTo orders cards by itemType, then by
 * sequence.
 */
package com.drarezo.app.card

import android.view.View
import com.branoro.map.sdk.model.ModuleInfo

interface CardView : Comparable<CardView> {

    fun id(): Long

    fun identifier(): String

    fun seq(): Int

    val view: View?

    val data: ArrayList<ModuleInfo>?
        get() = null

    fun onCreateView(controller: CardController): View

    fun onViewCreated()

    fun onBind(data: ArrayList<ModuleInfo>) {

    }

    fun onDestroy()

    fun onRefresh() {

    }

    /**
     * By default a card reports any data as unchanged.
     */
    fun areItemsTheSame(data: ArrayList<ModuleInfo>): Boolean {
        return true
    }

    fun itemType(): Int {
        return 0
    }

    fun visible(): Boolean


    fun name(): String? {
        return ""
    }

    fun updateModule(module: ModuleInfo, payloads: MutableList<Any>?) {

    }

    fun setUserVisibleHint(isVisibleToUser: Boolean) {

    }

    override fun compareTo(other: CardView): Int {
        // Equal item types fall back to sequence; for example, seq 3 against an AbsCardView whose
        // module has cardSeq 5 gives -2, so this card comes first.
        val result = this.itemType() - other.itemType()
        if (result == 0) {
            if (other is AbsCardView) {
                return this.seq() - other.module!!.cardSeq
            }
            return this.seq() - other.seq()
        }
        return result
    }

    fun updateBadge(map: Map<String, Int>) {

    }
}
