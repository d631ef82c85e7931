/*
 * Shows at most one status row, and only while MeetingTool.showOnlineStatus() is true. Both
 * onBindViewHolder overloads end in onBindMeetingHoler, which hands a join point to MeetingAspect
 * instead of filling the row itself. While attached to a RecyclerView the adapter is subscribed on
 * the default EventBus: each OnlineMeetingEvent redraws the list, and one
 * OnlineMeetingRefreshEvent is posted a second after attaching. Detaching unsubscribes it, so
 * attach and detach calls must pair up.
 */
package com.drarezo.session.adapter

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gedc.waychat.R
import com.drarezo.aop.MeetingAspect
import com.drarezo.meeting.MeetingTool

import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OnlineMeetingAdapter: RecyclerView.Adapter<OnlineMeetingAdapter.Companion.MeetingHolder>() {

    // MeetingAspect wraps this call and answers with the same online status check
    override fun getItemCount(): Int {
        // The result is read on each call, so a status change appears only after the list is
        // redrawn, for example on an OnlineMeetingEvent.
        return if(MeetingTool.showOnlineStatus())1 else 0
    }

    // Binding is done by MeetingAspect's around advice on this method
    private fun onBindMeetingHoler(adapter: OnlineMeetingAdapter, holder: MeetingHolder, position: Int) {
        // The static part names this method, its declaring class, its parameter types and names,
        // and its void return.
        val factory = Factory("OnlineMeetingAdapter.kt", OnlineMeetingAdapter::class.java)
        val part = factory.makeSJP("method-execution", factory.makeMethodSig("12", "onBindMeetingHoler", "com.drarezo.session.adapter.OnlineMeetingAdapter", "com.drarezo.session.adapter.OnlineMeetingAdapter:com.drarezo.session.adapter.OnlineMeetingAdapter\$Companion\$MeetingHolder:int", "adapter:holder:position", "", "void"), 27)
        // The adapter, holder and position travel as the join point's arguments, and this method
        // body binds no views, so the row's content comes only from the aspect.
        MeetingAspect.aspectOf().onBindMeetingHoler(Factory.makeJP(part, this, this, arrayOf<Any>(adapter, holder, position)) as ProceedingJoinPoint)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // EventBus rejects registering the same subscriber twice, so a second attach without a
        // detach in between would fail.
        EventBus.getDefault().register(this)
        // Handler() takes the looper of the calling thread. This adapter does not subscribe to
        // OnlineMeetingRefreshEvent, so any reaction to it comes from another subscriber.
        Handler().postDelayed(Runnable { EventBus.getDefault().post(OnlineMeetingRefreshEvent()) }, 1000)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivery on the main thread is required, because notifyDataSetChanged must run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnlineMeetingEvent) {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeetingHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_online_meeting_status, parent, false)
        return MeetingHolder(view)
    }

    override fun onBindViewHolder(holder: MeetingHolder, position: Int, payloads: MutableList<Any>) {
        // Payloads are ignored, so a partial update rebinds the whole row.
        onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: MeetingHolder, position: Int) {
        onBindMeetingHoler(this, holder, position)
    }

    companion object {
        class MeetingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var msg: TextView = itemView.findViewById(com.branoro.connect.R.id.online_meeting_msg)
            var close: ImageView = itemView.findViewById(com.branoro.connect.R.id.online_meeting_close)
        }

        /**
         * Both events carry no fields, so subscribers match on the type alone.
         */
        class OnlineMeetingEvent

        class OnlineMeetingRefreshEvent
    }
}
