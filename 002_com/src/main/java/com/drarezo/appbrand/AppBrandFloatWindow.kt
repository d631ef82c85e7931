/*
 * Holds the Bundle and preference keys and maps app brand ids onto five slots. getIdleAppBrandId
 * reads a saved bit mask, and getAppBrandIndex gives the matching bit for an id, so slot names,
 * classes and bits line up.
 */
package com.drarezo.appbrand

import com.drarezo.util.McPreferences

const val NAME = "appBrandName"
const val ICON = "appBrandIcon"
const val URL = "appBrandUrl"
const val EMP_ID = "empId"
const val RELOAD = "reload"
const val APP_BRAND_TAG = "AppBrandUI"
const val FLOAT_BUTTON_X = "locationX"
const val FLOAT_BUTTON_Y = "locationY"
const val RECENT_TASK_NAME = "recentTaskName"
const val APP_BRAND_ID = "appBrandId"
const val FROM_FLOAT_BUTTON = "fromFloatButton"
const val TASK_STATE = "taskState"
const val FORCE_HIDE = "forceHide"
const val TASK_ID = "taskId"


/**
 * Slot n is busy when its bit (16, 12, 8, 4 or 0) is set, and the first clear bit wins. For
 * example, a mask of 65536 gives "AppBrandUI2". Null means all five slots are taken.
 */
fun getIdleAppBrandId(): String? {
    val preferences = McPreferences.newInstance(APP_BRAND_TAG, 2)
    val task = preferences.getInt(TASK_STATE, 0)
    return when {
        task.and(1.shl(16)) == 0 -> "$APP_BRAND_TAG${1}"
        task.and(1.shl(12)) == 0 -> "$APP_BRAND_TAG${2}"
        task.and(1.shl(8)) == 0 -> "$APP_BRAND_TAG${3}"
        task.and(1.shl(4)) == 0 -> "$APP_BRAND_TAG${4}"
        task.and(1.shl(0)) == 0 -> "$APP_BRAND_TAG${5}"
        else -> null
    }
}

/**
 * Checks for the digits 1 to 4, in that order, anywhere in the id; any other id maps to slot 5.
 */
fun getAppBrandClass(appBrandId: String): Class<*> {
    return when {
        appBrandId.contains('1', true) -> AppBrandUI1::class.java
        appBrandId.contains('2', true) -> AppBrandUI2::class.java
        appBrandId.contains('3', true) -> AppBrandUI3::class.java
        appBrandId.contains('4', true) -> AppBrandUI4::class.java
        else -> AppBrandUI5::class.java
    }
}

fun getAppBrandIndex(appBrandId: String): Int {
    return when {
        appBrandId.contains('1', true) -> 1.shl(16)
        appBrandId.contains('2', true) -> 1.shl(12)
        appBrandId.contains('3', true) -> 1.shl(8)
        appBrandId.contains('4', true) -> 1.shl(4)
        else -> 1.shl(0)
    }
}
