/*
 * Share card element that describes what the card opens, its title, subtitle and image, who sent
 * it and whether it may be forwarded. Gson reads widgetExtra through AllToStringTypeAdapter.
 */
package com.drarezo.im.api.model

import com.google.gson.annotations.JsonAdapter
import com.drarezo.util.AllToStringTypeAdapter

/**
 * Because it extends Element, toString gives this card as JSON through IMMessage.getGson().
 */
class ElementShareInfo : Element() {
    /**
     * 消息卡片打开 的小程序的appKey
     */
    var actionType: String? = null

    /**
     * 消息卡片打开的URL地址
     */
    var url: String? = null

    /**
     * 消息卡片打开小程序的路由地址
     */
    var action: String? = null

    /**
     * 初始化小程序的参数
     */
    @JsonAdapter(AllToStringTypeAdapter::class)
    var widgetExtra: String? = null

    /**
     * 消息卡片的按钮的ID
     */
    var widgetId: String? = null

    /**
     * 消息卡片的标题
     */
    var title: String? = null

    /**
     * 消息卡片的副标题
     */
    var subTitle: String? = null

    /**
     * 消息卡片的图片地址
     */
    var imageUrl: String? = null

    /**
     * 消息卡片的可分享唯一标识
     */
    var sid: String? = null

    /**
     * 发送ShareInfo用户id，发送者本地记录
     */
    var sendJid: String? = null

    /**
     * 消息卡片分享范围（可转发与否，不设置，默认为"0"，可转发）
     * 0可转发 1不可转发
     */
    var shareRange: String = "0"

    /**
     * 消息卡片的分享链接标题
     */
    var sharePageTitle: String? = null
}
