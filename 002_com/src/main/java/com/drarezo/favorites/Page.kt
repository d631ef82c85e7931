/*
 * Holds one page of Favorite results together with its paging metadata. @Parcelize generates the
 * Parcelable code, so every property, including the Favorite items in list, must be parcelable.
 */
package com.drarezo.favorites

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * size counts the rows actually in list, which can be fewer than pageSize.
 */
@Parcelize
data class Page(
    /**
     * 当前页码
     */
    val pageNum: Int,
    /**
     * 每页行数
     */
    val pageSize: Int,
    /**
     * 当前页行数
     */
    val size: Int,
    /**
     * 页数
     */
    val pages: Int,
    /**
     * 第一页
     */
    val firstPage: Int,
    /**
     * 上一页页码
     */
    val prePage: Int,
    /**
     * 下一页页码
     */
    val nextPage: Int,
    /**
     * 最后一页页码
     */
    val lastPage: Int,
    /**
     * 是否为第一页
     */
    val isFirstPage: Boolean,
    /**
     * 是否为最后一页
     */
    val isLastPage: Boolean,
    /**
     * 是否有前一页
     */
    val hasPreviousPage: Boolean,
    /**
     * 是否有下一页
     */
    val hasNextPage: Boolean,
    /**
     * 本页元素
     */
    val list: ArrayList<Favorite>
) : Parcelable
