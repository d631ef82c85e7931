/*
 * Holders of a changing list implement this to set, append, remove and update items, and to apply
 * badge counts.
 */
package com.drarezo.app.card

import com.branoro.map.sdk.model.ModuleInfo

/**
 * 支持数据更新需要继承该接口
 */
interface DataSet<T> {
    fun setData(list: ArrayList<T>)
    fun addData(list: List<T>)
    fun addData(item: T)

    /**
     * 更新module
     */
    fun updateModule(module: ModuleInfo, payloads: MutableList<Any>? = mutableListOf())

    fun removeData(item: T)

    fun updateBadge(map: Map<String, Int>)
}
