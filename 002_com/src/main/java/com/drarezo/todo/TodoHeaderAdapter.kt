package com.drarezo.todo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.provider.ChatProvider
import com.branoro.adapter.HeaderAdapter
import com.drarezo.session.widget.HomeEntranceView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The session list's header: the entrances (HomeEntranceView: the at-me list, the mute alerts,
 * the handle-later list...) in front of the adapters given (the meeting bar, the sessions). While
 * its provider lives it hears RefreshUnread, which the to-do lists post when their counts change,
 * and has the entrances count the handle-later messages again.
 */
class TodoHeaderAdapter(provider: ChatProvider, private val entrances: HomeEntranceView, vararg adapters: RecyclerView.Adapter<*>) :
        HeaderAdapter(entrances, *adapters) {

    init {
        entrances.setData(provider)
        EventBus.getDefault().register(this)
        provider.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                EventBus.getDefault().unregister(this)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshUnread) {
        entrances.refreshTodoMsgCount()
    }

    /** Posted when the to-do counts change, so the header counts them again. */
    class RefreshUnread
}
