/*
 * Bundle keys for update-check arguments, plus the preference key that records when the update
 * dialog last appeared.
 */
package com.drarezo.main

const val EXTRA_SHOW_DIALOG = "showDialog"
const val EXTRA_PATH = "path"
const val EXTRA_VERSION_INFO = "versionInfo"
const val EXTRA_ONLY_SHOW = "onlyShow"
const val EXTRA_FORCE_REQUEST = "forceRequest" //为true时重新请求版本信息
const val EXTRA_ALWAYS_SHOW = "alwaysShow" //忽略提醒周期显示升级对话框
//存储上次弹出升级对话框时间
const val KEY_UPDATE_TIMESTAMP = "updateDialogTimestamp"
