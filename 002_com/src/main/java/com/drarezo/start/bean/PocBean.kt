/*
 * Stores and clears three settings (host, message port, file port) in the default MMKV store under
 * fixed keys. It also holds a dialog builder that opens PocSettingActivity. The methods share no
 * state beyond those keys. set writes the same three keys that clear removes, so a set followed by
 * clear leaves none of them behind.
 */
package com.drarezo.start.bean

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import com.drarezo.start.activity.PocSettingActivity
import com.drarezo.util.MMKVExtension
import com.branoro.wrap.R

import kotlin.jvm.JvmStatic

class PocBean {

    companion object {
        @JvmStatic
        fun check(context: FragmentActivity):Boolean{
            // Returns true whatever the activity's state, so callers never take a false branch.
            return true
        }

        @JvmStatic
        fun click(pocSettingTV: TextView, context: FragmentActivity) {
        }

        // clear all
        @JvmStatic
        fun clear(){
            // Removes exactly the keys that set writes.
            MMKVExtension.defaultMMKV().remove("poc_host")
            MMKVExtension.defaultMMKV().remove("poc_im_msg_port")
            MMKVExtension.defaultMMKV().remove("poc_im_file_port")
        }

        @JvmStatic
        fun set(host:String, msgPort:String, filePort:String) {
            // Each value is stored as given, including an empty string; nothing here validates
            // host or port format.
            MMKVExtension.defaultMMKV().putString("poc_host", host)
            MMKVExtension.defaultMMKV().putString("poc_im_msg_port", msgPort)
            MMKVExtension.defaultMMKV().putString("poc_im_file_port", filePort)
        }

        @JvmStatic
        private fun showSettingDialog(msg:String?, context: FragmentActivity) {
            // The positive button starts PocSettingActivity from the passed activity; the negative
            // button only lets the dialog close.
            AlertDialog.Builder(context)
                    .setTitle("注意")
                    .setMessage("${msg} \n\n(或点击登录页左下角配置按钮进行配置)")
                    .setPositiveButton("配置") { dialog, which -> context.startActivity(Intent(context, PocSettingActivity::class.java)) }
                    .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, which -> })
                    .create().show()
        }
    }
}
