/*
 * Binds the web service on attach and defers work until it is connected. post runs a block at once
 * when the fragment is added and the service is connected, and queues it otherwise.
 * onServiceConnected drains the queue, and onDestroy drops any blocks still waiting.
 */
package com.drarezo.plugin

import android.content.Context
import com.drarezo.base.LifecycleFragment
import com.branoro.web.WebAidlManger
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import java.util.LinkedList

abstract class PluginFragment : LifecycleFragment(), WebAidlManger.ServiceConnectionListener {
    /**
     * push and pop both work on the head of this list, so queued blocks run newest first.
     */
    val mCallbackQueue = LinkedList<() -> Unit>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        WebAidlManger.bindService(context, this);
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        WebAidlManger.unregisterServiceConnectionListener(this);
        mCallbackQueue.clear()
    }

    override fun onServiceDisconnected() {
    }

    override fun onServiceConnected() {
        while (!mCallbackQueue.isEmpty()) {
            mCallbackQueue.pop().invoke()
        }
    }

    /**
     * 已添加且服务已连接时立即执行，否则排队等待服务连接后执行
     */
    fun post(callback: () -> Unit) {
        if (isAdded && WebAidlManger.isConnected()) {
            callback();
        } else {
            mCallbackQueue.push(callback);
        }
    }

    /**
     * Returns null when no activity is attached. Otherwise RxPermissions emits true only when
     * every permission is granted, and each emission is passed to PermissionResultConsumer.
     */
    open fun requestPermissions(vararg permissions: String): Observable<Boolean>? {
        activity?.run {
            return RxPermissions(this)
                    .request(*permissions)
                    .doOnNext(PermissionResultConsumer(this, permissions))
        }
        return null;
    }
}
