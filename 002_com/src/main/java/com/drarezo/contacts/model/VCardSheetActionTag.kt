package com.drarezo.contacts.model

/**
 * 名片功能
 *
 */

/**
 * 名片头像
 */
var TAG_SAVE_PROFILE_PICTURE = "SAVE_PROFILE_PICTURE"

/**
 * 名片电话保存
 */
var TAG_PHONE_SAVE = "PHONE_SAVE"

/**
 * 名片电话添加到通讯录
 */
var TAG_PHONE_ADD_ADDRESS_BOOK = "ADD_ADDRESS_BOOK"

/**
 * 名片电话更新到通讯录
 */
var TAG_PHONE_UPDATE_ADDRESS_BOOK = "UPDATE_ADDRESS_BOOK"

/**
 * 名片拨打电话
 */
var TAG_CALL = "CALL"


/**
 * 名片复制
 */
var TAG_COPY = "COPY"

/**
 * 邮件
 */
var TAG_MAIL = "MAIL"
