/*
 * Reads and adjusts hidden Android framework state by reflection for an activity. fixOrientation
 * writes -1 into screenOrientation of the ActivityInfo held in the activity's private
 * mActivityInfo field. isTranslucentOrFloating asks the framework's own hidden check whether the
 * activity's theme makes its window translucent or floating. Both catch every exception and report
 * the outcome through their return value instead of throwing.
 */
package com.drarezo.util

import android.annotation.TargetApi
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build

import com.drarezo.log.MLog

import kotlin.jvm.JvmStatic

@TargetApi(Build.VERSION_CODES.O)
class API26Compat {

    companion object {

        @JvmStatic
        fun fixOrientation(activity: Activity): Boolean {
            try {
                val declaredField = Activity::class.java.getDeclaredField("mActivityInfo")
                declaredField.isAccessible = true
                val obj = declaredField.get(activity) as ActivityInfo
                obj.screenOrientation = -1
                declaredField.isAccessible = false
                return true
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            return false
        }

        @JvmStatic
        fun isTranslucentOrFloating(activity: Activity): Boolean {

            var result = false
            try {
                val styleable = Class.forName("com.android.internal.R\$styleable")
                val windowField = styleable.getField("Window")
                val obj = windowField.get(null) as IntArray
                val typedArray = activity.obtainStyledAttributes(obj)
                val activityInfoClass = ActivityInfo::class.java
                val isTranslucentOrFloatingMethod = activityInfoClass.getMethod("isTranslucentOrFloating", TypedArray::class.java)
                isTranslucentOrFloatingMethod.isAccessible = true
                // The method is static, so invoke takes null as its receiver; if any step above
                // fails, result stays false and the error is only logged.
                result = isTranslucentOrFloatingMethod.invoke(null, typedArray) as Boolean
                isTranslucentOrFloatingMethod.isAccessible = false
            } catch (e: Exception) {
                MLog.e(e)
            }
            return result
        }
    }


}
