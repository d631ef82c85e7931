/*
 * Shows a list of IM messages in a RecyclerView, picking a row layout for each message subtype and
 * filling that row in when it is bound. getItemViewType turns a message into a view type, and
 * onCreateViewHolder turns that type into a layout resource. Any value not listed there gets the
 * unknown layout. onBindViewHolder then sets the sender and date, wires the row click to the
 * registered listener, and branches on the subtype. Image and audio rows load through Glide, with
 * the message attached as an IMUriLoader option. Rich text rows configure their view once and then
 * render. Merged rows fill preview lines. setData appends messages and redraws everything.
 */
package com.drarezo.favorites

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonObject
import com.drarezo.im.api.model.ElementLocation
import com.drarezo.im.api.model.ElementMergeMsg
import com.drarezo.im.api.model.ElementShareInfo
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.FileState
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.biz.model.ElementOnlineDoc
import com.drarezo.im.biz.model.ElementOnlineWps
import com.drarezo.session.chat.ChatMessageHelper
import com.drarezo.session.widget.McAudioView
import com.drarezo.session.widget.RichTextView
import com.drarezo.util.FileUtils
import com.drarezo.util.SizeUtils
import com.drarezo.util.StringUtils
import com.drarezo.util.TimeUtil
import com.branoro.connect.R
import com.branoro.glide.GlideApp
import com.branoro.glide.GlideUtil
import com.branoro.glide.McUri
import com.branoro.glide.listener.ImImageRequestListener
import com.branoro.glide.listener.ImUriRequestListener
import com.branoro.glide.model.IMUriLoader
import com.branoro.glide.target.FileTarget
import com.branoro.model.ImageSizeInfo
import com.branoro.utils.FileUtil

import app.im.core.util.JsonHelper

import java.io.File

/**
 * Holds no selection or paging state; the only state is the message list and an optional click
 * listener.
 */
class MergeMsgListAdapter : RecyclerView.Adapter<MergeMsgHolder>() {
    /**
     * setData only ever adds to this list, so two calls show the first batch followed by the
     * second, in call order.
     */
    private val data = arrayListOf<IMMessage>()
    /**
     * Null until setOnItemClickListener is called; taps on rows before that do nothing.
     */
    private var mOnItemClickListener: OnItemClickListener? = null
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * A recalled message is reported as the common text type whatever its real subtype, so it gets
     * the text layout, where onBindViewHolder writes the recalled notice into the description
     * view.
     */
    override fun getItemViewType(position: Int): Int {
        val item = data[position]
        return if (item.isRecalled) {
            MessageType.SubType.MESSAGE_CHAT_COMMON.value
        } else {
            item.subType
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row, not just the appended range.
     */
    fun setData(msgList: List<IMMessage>) {
        data.addAll(msgList)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mOnItemClickListener = listener
    }

    /**
     * Each branch below looks up view ids in the layout that onCreateViewHolder chose for the same
     * subtype, so a new subtype needs matching entries in both places.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MergeMsgHolder, position: Int) {
        val msg = data[position]
        // Falls back to fId when the message has no fName.
        holder.itemView.findViewById<TextView>(R.id.source).text = msg.fName ?: msg.fId
        holder.itemView.findViewById<TextView>(R.id.date).text = TimeUtil.formatDateMDHM(msg.millisTimestamp)
        // The lambda reads the listener field at tap time, so a listener set after binding still
        // receives clicks.
        holder.itemView.setOnClickListener {
            mOnItemClickListener?.onItemClick(holder, msg)
        }
        // Recalled rows stop here, after the notice is shown, and none of the subtype branches run
        // for them.
        if (msg.isRecalled) {
            val description = holder.itemView.findViewById<TextView>(R.id.description)
            description.setText(com.gedc.waychat.R.string.p_session_msg_recalled)
            return
        }
        when (msg.messageSubType) {
            MessageType.SubType.MESSAGE_CHAT_COMMON -> {
                holder.itemView.findViewById<TextView>(R.id.description).text = msg.body
            }
            MessageType.SubType.MESSAGE_CHAT_IMAGE -> {
                val icon = holder.itemView.findViewById<ImageView>(R.id.icon)
                //补充包括屏幕宽度的情况的图片查看
                holder.itemView.findViewById<ImageView>(R.id.icon)
                        .layoutParams = holder.itemView.findViewById<ImageView>(R.id.icon)
                        .layoutParams.apply {
                    // Together with adjustViewBounds and the max height set below, this lets the
                    // height follow the image's aspect ratio, capped at 200dp.
                    width = 0
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                icon.setMaxHeight(SizeUtils.dp2px(holder.itemView.context, 200f))
                icon.adjustViewBounds = true
                // Loads the thumbnail variant by adding thum=1 to the message's IM URI. The
                // listener is handed two string resources, one for an expired file and one for a
                // bucket error.
                GlideApp.with(holder.itemView.context)
                        .load(McUri.toImUri(msg).appendQueryParameter("thum", "1").build())
                        //默认占位符
                        .placeholder(GlideUtil.getImagePlaceholderDrawable(holder.itemView.context))
                        //默认错误占位符
                        .error(GlideUtil.getImageErrorDrawable(holder.itemView.context))
                        //可选但推荐，IM SDK扩展参数
                        .apply(RequestOptions().set(IMUriLoader.MSG, msg))
                        .centerCrop()
                        .listener(ImImageRequestListener(
                                holder.itemView.findViewById<ImageView>(R.id.icon),
                                com.gedc.waychat.R.string.p_session_file_expire_tips,
                                com.gedc.waychat.R.string.p_session_file_bucket_error_tips))
                        .into(holder.itemView.findViewById(R.id.icon))
            }
            MessageType.SubType.MESSAGE_CHAT_SHARE -> {
                // When imageUrl is null or the load fails, the link icon set as placeholder and
                // error drawable stays in place.
                GlideApp.with(holder.itemView.context)
                        .load(msg.getBodyElement<ElementShareInfo>()?.imageUrl)
                        .placeholder(com.gedc.waychat.R.drawable.p_favorites_link_icon)
                        .error(com.gedc.waychat.R.drawable.p_favorites_link_icon)
                        //可选但推荐，IM SDK扩展参数
                        .apply(RequestOptions().set(IMUriLoader.MSG, msg))
                        .centerCrop()
                        .into(holder.itemView.findViewById(R.id.icon))
                holder.itemView.findViewById<TextView>(R.id.description).text = msg.getBodyElement<ElementShareInfo>()?.title
            }
            MessageType.SubType.MESSAGE_CHAT_RICHTEXT -> {
                holder.itemView.findViewById<RichTextView>(R.id.rich_text).apply {
                    // configure the view only once; the tag marks it as set up
                    if ((tag ?: false) == false) {
                        val size = SizeUtils.dp2px(holder.itemView.context, 50f)
                        this.setOrientation(LinearLayout.HORIZONTAL)
                        this.setTransformation(CenterCrop())
                        this.setImageSizeInfo(ImageSizeInfo(size, size))
                        this.setMaxTextLine(3)
                        this.setEnableAutoLink(false)
                        // A transparent 10dp square used as the divider between the view's
                        // children acts only as spacing.
                        val shape = ShapeDrawable()
                        shape.paint.color = Color.TRANSPARENT
                        shape.intrinsicWidth = SizeUtils.dp2px(this.context, 10f)
                        shape.intrinsicHeight = shape.intrinsicWidth
                        this.setDividerDrawable(shape)
                        this.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE)
                        this.setTextColor(Color.BLACK)
                        this.setLinkTextColor(ContextCompat.getColor(this.context, com.branoro.wrap.R.color.A06))
                        this.tag = true
                    }
                    // Runs on every bind, whether or not the setup block above ran.
                    render(msg)
                }
            }
            MessageType.SubType.MESSAGE_CHAT_FILE -> {
                val file = ImMessageFileHelper.elementFile(msg)
                // When the file element has no fName, the name, icon and size views are not
                // touched at all.
                file.fName?.let {
                    StringUtils.setTextViewSpannableEllipsizeEnd(holder.itemView.findViewById<TextView>(R.id.name))
                    // The icon is chosen from the extension of the file name.
                    holder.itemView.findViewById<ImageView>(R.id.icon).setImageResource(FileUtil.getFileIcon(FileUtils.getFileExtension(it)))
                    holder.itemView.findViewById<TextView>(R.id.name).text = it
                    holder.itemView.findViewById<TextView>(R.id.size).text = FileUtils.byte2FitMemorySize(file.fSize)
                }
            }
            MessageType.SubType.MESSAGE_CHAT_CLOUD_DISK -> {
                // Only the title field of the JSON body is used; without it, the row is not
                // filled.
                JsonHelper.getString(msg.getBodyElement<JsonObject>(), "title")?.let {
                    holder.itemView.findViewById<ImageView>(R.id.icon).setImageResource(com.branoro.wrap.R.drawable.mc_file_netdisk)
                    holder.itemView.findViewById<TextView>(R.id.name).text = it
                }
            }
            MessageType.SubType.MESSAGE_CHAT_AUDIO -> {
                val file = ImMessageFileHelper.elementFile(msg)
                holder.itemView.findViewById<McAudioView>(R.id.audio_view).setDuration(file.duration)
                holder.itemView.findViewById<McAudioView>(R.id.audio_view).setAudioText(file.text)
                // The audio view is marked disabled in this list.
                holder.itemView.findViewById<LinearLayout>(R.id.audio_view).isEnabled = false
                //可选，监听加载文件失败，控制音频条UI
                GlideApp.with(holder.itemView)
                        .asFile()
                        .load(McUri.toImUri(msg).build())
                        .apply(RequestOptions().set(IMUriLoader.MSG, msg))
                        .listener(object : ImUriRequestListener<File>() {
                            // For an expired file, the description text turns black and the error
                            // state is ERROR_EXPIRE; a bucket id error below does the same with
                            // ERROR_BUCKET.
                            override fun onExpire(model: Any, target: Target<File>, isFirstResource: Boolean): Boolean {
                                holder.itemView.findViewById<McAudioView>(R.id.audio_view).setDescriptionTextColor(Color.BLACK)
                                holder.itemView.findViewById<McAudioView>(R.id.audio_view).setErrorState(FileState.ERROR_EXPIRE)
                                return true
                            }

                            override fun onBucketIdError(model: Any, target: Target<File>, isFirstResource: Boolean): Boolean {
                                holder.itemView.findViewById<McAudioView>(R.id.audio_view).setDescriptionTextColor(Color.BLACK)
                                holder.itemView.findViewById<McAudioView>(R.id.audio_view).setErrorState(FileState.ERROR_BUCKET)
                                return true
                            }

                            // For a generic file error, the state is set to ERROR and the
                            // description color is left as it is.
                            override fun onFileError(errorCode: Int, model: Any, target: Target<File>, isFirstResource: Boolean): Boolean {
                                holder.itemView.findViewById<McAudioView>(R.id.audio_view).setErrorState(FileState.ERROR)
                                return true
                            }

                            // A successful load marks the audio view as DONE.
                            override fun onResourceReady(resource: File, model: Any, target: Target<File>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                holder.itemView.findViewById<McAudioView>(R.id.audio_view).setErrorState(FileState.DONE)
                                return true
                            }
                        })
                        .into(FileTarget(holder.itemView.findViewById<McAudioView>(R.id.audio_view)))

            }
            MessageType.SubType.MESSAGE_CHAT_LOCATION -> {
                // A missing location element or desc leaves the name view empty.
                holder.itemView.findViewById<TextView>(R.id.name).text = msg.getBodyElement<ElementLocation>()?.desc
            }
            MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT -> {
                val file = ImMessageFileHelper.elementFile(msg)
                file.fName?.let {
                    StringUtils.setTextViewSpannableEllipsizeEnd(holder.itemView.findViewById<TextView>(R.id.name))
                    holder.itemView.findViewById<ImageView>(R.id.icon).setImageResource(com.branoro.wrap.R.drawable.mc_file_online)
                    holder.itemView.findViewById<TextView>(R.id.name).text = it
                }
                // Runs even when fName is null, so the creator line is always written.
                holder.itemView.findViewById<TextView>(R.id.size).text =
                        String.format(holder.itemView.context.getString(com.gedc.waychat.R.string.mc_create_online_file_format), msg.getBodyElement<ElementOnlineDoc>()?.fromName)
            }
            MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT -> {
                // This local shadows the adapter's list inside this branch. The !! assumes every
                // WPS message carries an ElementOnlineWps body; without one, binding throws.
                val data = msg.getBodyElement<ElementOnlineWps>()!!
                data.fileName?.let {
                    StringUtils.setTextViewSpannableEllipsizeEnd(holder.itemView.findViewById<TextView>(R.id.name))
                    holder.itemView.findViewById<ImageView>(R.id.icon).setImageResource(FileUtil.getFileIcon(FileUtils.getFileExtension(it)))
                    holder.itemView.findViewById<TextView>(R.id.name).text = it
                    holder.itemView.findViewById<TextView>(R.id.size).text = FileUtils.byte2FitMemorySize(data.fileSize)
                }
            }
            MessageType.SubType.MESSAGE_CHAT_MERGE -> {
                // Merged rows hide the icon and use their own container background.
                holder.itemView.findViewById<ImageView>(R.id.icon).visibility = View.GONE
                holder.itemView.findViewById<ConstraintLayout>(R.id.container)
                        .setBackgroundResource(com.gedc.waychat.R.drawable.p_favorites_recycler_item_container_bg)
                msg.getBodyElement<ElementMergeMsg>()?.let { data ->
                    if (data.size > 0) {
                        holder.itemView.findViewById<ViewGroup>(R.id.container).apply {
                            // the first child is not a message line, so line i shows message i - 1
                            (1 until this.childCount).forEach { i ->
                                (this.getChildAt(i) as TextView).let { it ->
                                    if ((i - 1) < data.size) {
                                        it.visibility = View.VISIBLE
                                        // Each line reads "sender:text", using the same summary
                                        // text that the fallback branch uses.
                                        it.text = data[i - 1].fName + ":" + ChatMessageHelper.getCommonText(this.context, data[i - 1])
                                    } else {
                                        it.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Video, transfer-audio and every other unlisted subtype end up here and show a
                // one-line text summary in the description view.
                holder.itemView.findViewById<TextView>(R.id.description).text = ChatMessageHelper.getCommonText(holder.itemView.context, msg)
            }
        }
    }

    /**
     * viewType is the raw subtype value from getItemViewType. Video and transfer-audio share the
     * text layout, and file, online document and cloud disk share the file layout, which is why
     * those bind branches all use the name and icon ids.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MergeMsgHolder {
        return MergeMsgHolder(parent,
                when (viewType) {
                    MessageType.SubType.MESSAGE_CHAT_COMMON.value,
                    MessageType.SubType.MESSAGE_CHAT_TRANSFER_AUDIO.value -> com.gedc.waychat.R.layout.p_favorites_recycler_item_txt
                    MessageType.SubType.MESSAGE_CHAT_AUDIO.value -> com.gedc.waychat.R.layout.p_favorites_recycler_item_audio
                    MessageType.SubType.MESSAGE_CHAT_IMAGE.value -> com.gedc.waychat.R.layout.p_favorites_recycler_item_image
                    MessageType.SubType.MESSAGE_CHAT_FILE.value,
                    MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT.value,
                    MessageType.SubType.MESSAGE_CHAT_CLOUD_DISK.value -> com.gedc.waychat.R.layout.p_favorites_recycler_item_file
                    MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value -> com.gedc.waychat.R.layout.p_favorites_recycler_item_online_wps
                    MessageType.SubType.MESSAGE_CHAT_SHARE.value -> com.gedc.waychat.R.layout.p_favorites_recycler_item_link
                    MessageType.SubType.MESSAGE_CHAT_LOCATION.value -> com.gedc.waychat.R.layout.p_favorites_recycler_item_location
                    MessageType.SubType.MESSAGE_CHAT_RICHTEXT.value -> com.gedc.waychat.R.layout.p_favorites_recycler_item_richtext
                    MessageType.SubType.MESSAGE_CHAT_MERGE.value -> com.gedc.waychat.R.layout.p_favorites_recycler_item_merge
                    MessageType.SubType.MESSAGE_CHAT_VIDEO.value -> com.gedc.waychat.R.layout.p_favorites_recycler_item_txt
                    else -> com.gedc.waychat.R.layout.p_favorites_recycler_item_unknown
                })
    }

    /**
     * Called with the holder and message of the tapped row.
     */
    interface OnItemClickListener {
        fun onItemClick(holder: MergeMsgHolder, message: IMMessage)
    }
}
