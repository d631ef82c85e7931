/*
 * Lets the user edit a server host and two ports, prefilled from the default MMKV keys poc_host,
 * poc_im_msg_port and poc_im_file_port. Button taps are throttled and bound to the lifecycle, then
 * validated in set(). Valid values go to PocBean.set, and a dialog offers an app restart.
 */
package com.drarezo.start.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import androidx.appcompat.app.AlertDialog
import butterknife.BindView
import butterknife.ButterKnife
import app.eventbus.chat.AppRestarter
import com.jakewharton.rxbinding2.view.RxView
import com.gedc.waychat.R
import com.google.android.material.textfield.TextInputEditText
import com.drarezo.start.bean.PocBean
import com.drarezo.util.MMKVExtension
import com.drarezo.util.ToastUtils
import com.drarezo.widget.McButton
import com.branoro.activity.McBaseActivity
import java.util.concurrent.TimeUnit

class PocSettingActivity : McBaseActivity() {


    @BindView(R.id.login_host_et)
    lateinit var hostET: TextInputEditText

    @BindView(R.id.login_msg_port)
    lateinit var msgPortET: TextInputEditText

    @BindView(R.id.login_file_port)
    lateinit var filePortET: TextInputEditText

    @BindView(R.id.setting)
    lateinit var setBtn: McButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_start_activity_poc_setting)
        ButterKnife.bind(this)
        setToolbarTitle(R.string.p_start_host_setting)
        hostET.setText(MMKVExtension.defaultMMKV().getString("poc_host", ""))
        msgPortET.setText(MMKVExtension.defaultMMKV().getString("poc_im_msg_port", ""))
        filePortET.setText(MMKVExtension.defaultMMKV().getString("poc_im_file_port", ""))
        // throttleFirst keeps the first click in each one-second window and drops the rest, so a
        // double tap runs set() once.
        RxView.clicks(setBtn).throttleFirst(1, TimeUnit.SECONDS)
            .compose(bindToLifecycle())
            .doOnNext {
                set()
            }.subscribe()


    }

    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    private fun set() {
        val host = hostET.text.toString().trim()
        val msgPort = msgPortET.text.toString().trim()
        val filePort = filePortET.text.toString().trim()
        if (TextUtils.isEmpty(host) || !Patterns.WEB_URL.matcher(host).matches() || !host.toLowerCase()
                .startsWith("http")
        ) {
            ToastUtils.showShort(context, "请输入有效http或https地址")
            return
        }
        // Ports are only checked for being non-empty after trimming; their text is not parsed as a
        // number here.
        if (TextUtils.isEmpty(msgPort)) {
            ToastUtils.showShort(context, "请配置消息端口")
            return
        }
        if (TextUtils.isEmpty(filePort)) {
            ToastUtils.showShort(context, "请配置文件端口")
            return
        }
        PocBean.set(host, msgPort, filePort)
        // Only the dialog's close button calls AppRestarter.restart.
        AlertDialog.Builder(this).setMessage("配置成功，请点击桌面图标重启app").setPositiveButton(R.string.close) { _, _ ->
            AppRestarter.restart()
        }.create().show()


    }
}
