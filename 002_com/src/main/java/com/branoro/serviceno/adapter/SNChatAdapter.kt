/*
 * Backs a RecyclerView chat list of service pushes held in data, which updateMessages, addData,
 * insertAt and append fill, each followed by the matching RecyclerView notify call. Row types come
 * from ItemTypeResolver, and MessageHolderFactory builds the holders, each given the one shared
 * RecycledViewPool. Binding sets time labels, avatars and click handlers, then passes the item to
 * the holder. Item clicks go to itemClickListener first; image and article clicks it leaves
 * unhandled open a viewer or post an EventBus event, and markAsRead stores the read state off the
 * main thread before refreshing the row.
 */
package com.branoro.serviceno.adapter

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.drarezo.base.BaseApplication
import com.drarezo.log.MLog
import com.branoro.serviceno.R
import com.branoro.serviceno.SnContext
import com.branoro.serviceno.adapter.helper.SNChatViewHolder
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.serviceno.event.ServiceOpenContentEvent
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServiceMessageInfo
import com.branoro.serviceno.info.ServicePushInfo
import com.branoro.serviceno.util.SNPopupMenuHelper
import app.base.serviceno.util.ThreadUtil
import app.base.serviceno.util.TimeFormatUtil
import serviceno.chat.item.ItemTypeResolver
import serviceno.chat.item.MessageHolderFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs

class SNChatAdapter : RecyclerView.Adapter<SNChatViewHolder>() {
    /**
     * Gives the icon for received-message avatars and is passed on to holders, the popup menu and
     * the open-content event.
     */
    var serviceInfo: ServiceInfo? = null

    // 从下边拉取数据
    var appendMode = false
    /**
     * Return true to consume a click; null or false lets the adapter's default handling for img
     * and imgtext items run.
     */
    var itemClickListener: ((View, ServicePushInfo?, ServiceMessageInfo?) -> Boolean)? = null
    // 已展示的所有消息列表
    var data: MutableList<ServicePushInfo> = ArrayList()

    // Avatar圆角
    var avatarCornerRadius: Int
    /**
     * Handed to every holder the factory creates.
     */
    var recycledViewPool = RecyclerView.RecycledViewPool()
    /**
     * Used only in append mode, where every row shows an absolute timestamp.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    private fun isDuplicate(info: ServicePushInfo?): Boolean {
        return containsPushId(info, data)
    }

    /**
     * A null item counts as already present, so callers drop it, while an item with an invalid
     * push id never counts as present and is always kept. Example: for push ids [5, 7], an item
     * with id 7 gives true and one with id 9 gives false.
     */
    private fun containsPushId(info: ServicePushInfo?, list: List<ServicePushInfo>): Boolean {
        if (info == null) {
            return true
        }
        if (info.isInvalidPushId) {
            return false
        }
        for (i in list.indices) {
            if (list[i].getPushId() == info.getPushId()) {
                return true
            }
        }
        return false
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside data.
     */
    private fun getItem(i: Int): ServicePushInfo? {
        return data[i]
    }

    /**
     * Keeps the first item for each push id in list order, so ids [1, 2, 1] become [1, 2]; items
     * with invalid ids all survive.
     */
    private fun distinctPushes(list: List<ServicePushInfo>): List<ServicePushInfo> {
        val ret: MutableList<ServicePushInfo> = ArrayList(list.size)
        for (i in list.indices) {
            if (!containsPushId(list[i], ret)) {
                ret.add(list[i])
            }
        }
        return ret
    }

    /**
     * Outside append mode the label is shown only when this row is more than 60,000 ms from the
     * row above. Example: 10:00:00 then 10:00:50 is a 50,000 ms gap and the label is hidden, while
     * 10:01:30 is a 90,000 ms gap and it shows. Any exception is printed and swallowed, so the
     * rest of the row still binds.
     */
    private fun bindDateTime(
        txt: TextView,
        position: Int,
        pushInfo: ServicePushInfo
    ) {
        try {
            if (appendMode) {
                txt.text = timeFormat.format(pushInfo.pushTime?.time)
                txt.visibility = View.VISIBLE
            } else {
                if (position > 0) {
                    // 只显示一分钟以上间隔的msg时间
                    val prevItem = getItem(position - 1)
                    if (abs(pushInfo.pushTime.time - prevItem!!.pushTime.time) > 60 * 1000) {
                        txt.visibility = View.VISIBLE
                        txt.text = TimeFormatUtil.formatTime(txt.context, pushInfo.pushTime.time)
                    } else {
                        txt.visibility = View.GONE
                    }
                } else {
                    // The first row has no predecessor, so its time always shows.
                    txt.visibility = View.VISIBLE
                    txt.text = TimeFormatUtil.formatTime(txt.context, pushInfo.pushTime.time)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun addData(list: List<ServicePushInfo>) {
        // Appends at the end without the duplicate check that insertAt does.
        val pos = this.data.size
        this.data.addAll(pos, list)
        this.notifyItemRangeInserted(pos, list.size)
    }

    @Synchronized
    fun insertAt(pos: Int, info: ServicePushInfo?) {
        if (info == null) {
            return
        }
        if (isDuplicate(info)) {
            return
        }
        data.add(pos, info)
        this.notifyItemInserted(pos)
    }

    @Synchronized
    fun append(info: ServicePushInfo?) {
        insertAt(data.size, info)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        return ItemTypeResolver.resolveType(getItem(position))
    }

    override fun onBindViewHolder(holder: SNChatViewHolder, position: Int) {
        val pushInfo = getItem(position)
        val convertView = holder.itemView
        // Only some row layouts have these views, so each lookup is checked before use.
        if (convertView.findViewById<View?>(R.id.datetime) != null && pushInfo != null) {
            val datetime = convertView.findViewById<TextView>(R.id.datetime)
            bindDateTime(datetime, position, pushInfo)
        }
        if (convertView.findViewById<View?>(R.id.avatar) != null && pushInfo != null) {
            if (pushInfo.isSend) {
                // Needs the application to implement SnContext; lastUid picks the current user's
                // picture for sent messages.
                val snContext = BaseApplication.getInstance() as SnContext
                snContext.loadProfilePicture(
                    convertView.findViewById<AppCompatImageView>(R.id.avatar),
                    snContext.lastUid,
                    null
                )
            } else {
                Glide.with(convertView.context)
                    .load(serviceInfo?.getIcon())
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.wrap_default_profile_icon)
                            .transform(MultiTransformation(CenterCrop(), RoundedCorners(avatarCornerRadius)))
                    )
                    .into(convertView.findViewById<AppCompatImageView>(R.id.avatar))

                // Only received rows get this listener, which opens the service's detail screen.
                convertView.findViewById<View>(R.id.avatar)
                    .setOnClickListener(ServiceDetailClickListener(pushInfo, holder))
            }
        }

        holder.itemClickListener = itemClick@{ host, p, serviceMessageInfo ->
            val result = itemClickListener?.invoke(host, p, serviceMessageInfo)
            // A null or false result from the outside listener means the click was not handled
            // here.
            if (result == null || !result) {
                val type = p?.getPushType()
                if (p == null || type == null) {
                    return@itemClick
                }
                when (type) {
                    "img" -> {
                        // The viewer is reached through an action string built from the package
                        // name, not an explicit class. urlList holds every img item in data order,
                        // and position is the clicked item's index among them. Example: data
                        // [text, imgA, text, imgB] with imgB clicked gives urlList [A, B] and
                        // position 1.
                        val intent = Intent(host.context.packageName + ".UrlImageViewer")
                        val imageUrlList = ArrayList<String?>()
                        val imgList = ArrayList<ServicePushInfo>()
                        for (info in data) {
                            if (info.getPushType() == "img") {
                                imageUrlList.add(info.getContent())
                                imgList.add(info)
                            }
                        }
                        intent.putExtra("urlList", imageUrlList)
                        intent.putExtra("position", imgList.indexOf(p))
                        intent.putExtra("data", p.getSubscribe())
                        intent.putExtra("supportFav", true)
                        host.context?.startActivity(intent)
                    }

                    "h5_imgtext", "imgtext" -> {
                        // Article items open only when the holder passes message details; opening
                        // also marks the push read.
                        if (serviceMessageInfo != null) {
                            EventBus.getDefault()
                                .post(ServiceOpenContentEvent(serviceMessageInfo, serviceInfo))
                            markAsRead(p)
                        }
                    }
                }
            }
        }

        // position is captured at bind time, so the menu gets the index the row had when it was
        // last bound.
        holder.buttonClickListener = { _, p, _ ->
            SNPopupMenuHelper.showPopupMenu(holder, serviceInfo, p, position)
        }

        holder.bindData(getItem(position), serviceInfo, appendMode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SNChatViewHolder {
        return MessageHolderFactory().setParent(parent)
            .setItemType(viewType)
            .setRecycledPool(recycledViewPool)
            .createHolder()
    }

    /**
     * Starts the detail activity by explicit class name inside the app's own package, with the
     * subscription's sid as extra, which may be null.
     */
    class ServiceDetailClickListener(
        private val info: ServicePushInfo,
        private val holder: SNChatViewHolder
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val intent = Intent()
            intent.putExtra("sid", info.getSubscribe()?.getSid())
            intent.setClassName(
                holder.itemView.context.packageName,
                "com.branoro.serviceno.ServiceDetailActivity"
            )
            holder.itemView.context?.startActivity(intent)
        }
    }

    /**
     * Three cases: an append in append mode adds rows at the bottom with a range notify. An append
     * in normal mode puts msgList at the top and refreshes everything, which also rebinds the
     * former first row, whose time label depends on the row now above it. A non-append makes
     * msgList itself the backing list, not a copy.
     */
    fun updateMessages(isAppend: Boolean, msgList: MutableList<ServicePushInfo>) {
        if (isAppend) {
            if (appendMode) {
                val pos = data.size
                this.data.addAll(msgList)
                this.notifyItemRangeInserted(pos, msgList.size)
            } else {
                this.data.addAll(0, msgList)
                notifyDataSetChanged()
            }
        } else {
            this.data = msgList
            notifyDataSetChanged()
        }
    }

    /**
     * Already-read pushes are skipped. Otherwise ReadStateMapper runs on the io scheduler, and
     * back on the main thread the row is found by lastIndexOf and refreshed; errors go to MLog.e.
     */
    fun markAsRead(push: ServicePushInfo) {
        if (push.isRead) {
            return
        }
        Observable.just(push)
            .map(ReadStateMapper)
            .subscribeOn(ThreadUtil.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ info ->
                val index = data.lastIndexOf(info)
                notifyItemChanged(index)
            }, MLog::e)
    }

    /**
     * Returns the same instance it got, so markAsRead can find it again in data.
     */
    object ReadStateMapper : Function<ServicePushInfo, ServicePushInfo> {
        override fun apply(servicePushInfo: ServicePushInfo): ServicePushInfo {
            ServiceBean.updateReadState(servicePushInfo, true)
            return servicePushInfo
        }
    }

    init {
        // The radius is read once, in pixels, from the application's resources and then used for
        // every received avatar.
        avatarCornerRadius = BaseApplication.getInstance().resources.getDimensionPixelSize(R.dimen.wrap_profile_rounded_corner_radius)
    }
}
