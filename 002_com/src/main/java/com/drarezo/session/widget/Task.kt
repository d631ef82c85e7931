/*
 * Checks the quoted elements in an IM message's rich-text body against the message store for
 * recall status, and writes the body back when a recalled one is found. The task observes a
 * lifecycle, so a destroy event cancels it, and the optional action runs only after the background
 * work succeeds.
 */
package com.drarezo.session.widget

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.drarezo.im.api.model.ElementRichText
import com.drarezo.im.api.model.IMMessage
import com.drarezo.util.ThreadUtils

import app.eventbus.im.api.manager.MessageStore

import java.sql.SQLException

import kotlin.jvm.JvmOverloads

internal class Task @JvmOverloads constructor(
    val message: IMMessage,
    val action: Runnable?,
    val all: Boolean = false
) :
    ThreadUtils.SimpleTask<Void>(), LifecycleObserver {

    /**
     * Bound to ON_DESTROY, so an observed owner's destruction cancels pending work.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun cancel() {
        super.cancel()
    }

    @Throws(SQLException::class)
    override fun doInBackground(): Void? {
        // A missing or empty body ends the task without touching the store.
        val bodyElement = message.getBodyElement<List<ElementRichText>?>() ?: return null
        if(bodyElement.isEmpty()){
            return null
        }
        val list=groupByQuote(bodyElement)
        // Walks the quote groups backwards, starting before the last group; stops after the first unless all is set
        for (i in list.size - 2 downTo  0){
            val next=list.getOrNull(i)?.getOrNull(0)
            // The store is queried only for elements with an id that are not already marked
            // recalled.
            if (next!=null&&!next.mid.isNullOrEmpty()&&next.isRecall!=true){
                next.isRecall=MessageStore.messageManager().isMsgRecall(next.mid!!)
            }
            if (next?.isRecall==true){
                message.body=IMMessage.getGson().toJson(bodyElement)
                message.setLocalExtValue("ignoreCheckRecall" to "1")
                // Only the body column of the stored message is rewritten.
                MessageStore.messageManager().updateMessage(message.mid, arrayOf("body"),arrayOf(message.body))
            }
            // Without all, only the group just before the last one is examined.
            if(!all){
                return null
            }
        }
        return null
    }

    override fun onSuccess(result: Void?) {
        // Action may be null; it runs only after doInBackground returns without throwing.
        action?.run()
    }


}
