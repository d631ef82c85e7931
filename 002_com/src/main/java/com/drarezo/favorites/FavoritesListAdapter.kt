/*
 * Shows a paged list of saved favorites in a RecyclerView, picking a row layout from each item's
 * type and subtype and filling it from the item's deserialized payload. Pages arrive through
 * addData: a first page replaces the list and later pages are appended. The selection state
 * (enableSelect, selectAll, selectedSet) is shared by full binds, payload-only binds and the
 * checkbox click handlers, and the payload constants let mode changes redraw only the checkboxes.
 * The layout resource id doubles as the view type, so getItemViewType and the dispatch in
 * onBindViewHolder must name the same layouts. Text fields go through highLight, which colors the
 * watcher's current keyword.
 */
package com.drarezo.favorites

import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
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
import com.gedc.waychat.R.layout
import com.google.gson.JsonObject
import com.drarezo.im.api.model.ElementLocation
import com.drarezo.im.api.model.ElementMergeMsg
import com.drarezo.im.api.model.ElementShareInfo
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.FileState
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.type.MessageType.SubType
import com.drarezo.im.api.type.MessageType.SubType.*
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
import com.drarezo.widget.McCheckBox
import com.branoro.bean.ConfigBean
import com.branoro.connect.R.id
import com.branoro.glide.GlideApp
import com.branoro.glide.GlideUtil
import com.branoro.glide.McUri
import com.branoro.glide.listener.ImImageRequestListener
import com.branoro.glide.listener.ImUriRequestListener
import com.branoro.glide.model.IMUriLoader
import com.branoro.glide.target.FileTarget
import com.branoro.model.ImageSizeInfo
import com.branoro.utils.FileUtil
import com.branoro.wrap.R

import app.eventbus.provider.ChatProvider
import app.im.core.util.JsonHelper

import java.io.File

import kotlin.math.min

/**
 * 收藏列表adapter
 */
class FavoritesListAdapter(private var provider: ChatProvider, private var watcher: KeywordWatcher?) : RecyclerView.Adapter<FavoritesHolder>(), Selectable {
    /**
     * Payload codes passed to notifyItemRangeChanged and read back in the payload overload of
     * onBindViewHolder; each one touches only the row's checkbox.
     */
    companion object {
        const val PAYLOAD_ENABLE_SELECT = 0
        const val PAYLOAD_SELECT_ALL = 1
        const val UPDATE_CHECK_STATE = 2
    }

    /**
     * Backing list in display order; position in this list is the adapter position used by every
     * bind.
     */
    private var data = arrayListOf<Favorite>()
    private var recyclerView: RecyclerView? = null
    /**
     * Multi-select mode flag. Writing it directly skips the clearing and the redraw that
     * enableSelect(Boolean) performs.
     */
    var enableSelect = false

    /**
     * Membership uses the equals and hashCode of Favorite. The setter is private, but callers
     * holding the set can still change its contents, and then notifyAllCheckState redraws the
     * checkboxes and reports the change.
     */
    var selectedSet = hashSetOf<Favorite>()
        private set
    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * While true, the full bind and the first two payloads draw every checkbox as checked, and
     * addData adds each later page's items to selectedSet.
     */
    var selectAll = false
        private set
    /**
     * Last page handed to addData, stored even when it is null.
     */
    var page: Page? = null


    /**
     * onItemClick and onItemLongClick are only called outside select mode. onCheckChange receives
     * the live selectedSet after each checkbox toggle and from notifyAllCheckState.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, holder: FavoritesHolder, item: Favorite)
        fun onItemLongClick(view: View, holder: FavoritesHolder, item: Favorite): Boolean
        fun onCheckChange(selectedSet: HashSet<Favorite>)

        /**
         * 点击列表元素(部分选中是元素)
         */
        fun onItemElementClick(view: View, holder: FavoritesHolder, item: Favorite)
    }

    /**
     * Asked on every highLight call, so a new keyword shows only when rows are bound again. A null
     * keyword counts as an empty one.
     */
    interface KeywordWatcher {
        fun keyword(): String?
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /**
     * viewType is the layout resource id returned by getItemViewType, and it is handed straight to
     * FavoritesHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoritesHolder {
        return FavoritesHolder(parent, viewType)
    }


    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemId(position: Int): Long {
        return data[position].id.toLong()
    }

    fun getItem(position: Int): Favorite {
        return data[position]
    }

    /**
     * A null page is stored and changes nothing else. A first page replaces the list and redraws
     * everything, and selectedSet is left as it is. A later page is appended, and while selectAll
     * is on its items join the set.
     */
    fun addData(page: Page?) {
        this.page = page
        if (page != null && page.isFirstPage) {
            this.data.clear()
            this.data.addAll(page.list)
            notifyDataSetChanged()
        } else if (page != null && !page.isFirstPage) {
            // The old size marks where the insertion starts. For example, 20 loaded items and a
            // page of 10 give notifyItemRangeInserted(20, 10).
            val size = this.data.size
            this.data.addAll(page.list)
            if (selectAll) {
                selectedSet.addAll(page.list)
            }
            notifyItemRangeInserted(size, page.list.size)
        }
    }


    /**
     * Acts only when the mode really changes. The set is cleared both on entering and on leaving
     * select mode, but the selectAll flag is not reset, so rows can still draw as checked when the
     * mode is turned on again.
     */
    override fun enableSelect(enable: Boolean) {
        if (enableSelect != enable) {
            enableSelect = enable
            selectedSet.clear()
            notifyVisibleItemRangeChanged(PAYLOAD_ENABLE_SELECT)
        }
    }


    /**
     * With notify set to false only the state changes and no rows are redrawn, so the caller has
     * to refresh the checkboxes itself.
     */
    fun setSelectAll(selectAll: Boolean, notify: Boolean = true) {
        if (this.selectAll != selectAll) {
            this.selectAll = selectAll
            if (!selectAll) {
                selectedSet.clear()
            } else {
                // The set gets the items loaded at this moment. Items appended by later pages
                // are added to the set by addData while the selectAll flag is on.
                selectedSet.addAll(data)
            }
            if (notify) {
                notifyVisibleItemRangeChanged(PAYLOAD_SELECT_ALL)
            }
        }
    }

    /**
     * Covers every position from 0 to itemCount, not only the rows on screen.
     */
    private fun notifyVisibleItemRangeChanged(payload: Int) {
        notifyItemRangeChanged(0, itemCount, payload)
    }

    /**
     * 刷新所有条目的选中状态并通知监听
     */
    fun notifyAllCheckState() {
        // UPDATE_CHECK_STATE looks only at selectedSet and ignores the selectAll flag. The
        // listener then receives the current set.
        notifyItemRangeChanged(0, itemCount, UPDATE_CHECK_STATE)
        mOnItemClickListener?.onCheckChange(selectedSet)
    }


    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.mOnItemClickListener = listener
    }

    /**
     * The layout resource id serves as the view type. favoriteType 1 maps message subtypes to
     * layouts. Video, common, card, sticker and task messages share the text layout, and cloud
     * disk, online document and file share the file layout. Unmatched subtypes get the unknown
     * layout, which onBindViewHolder does not dispatch, so only the common header is filled.
     */
    override fun getItemViewType(position: Int): Int {
        val favorites = data[position]
        when (favorites.favoriteType) {
            1 -> {
                return when (favorites.favoriteSubtype) {
                    SubType.MESSAGE_CHAT_IMAGE.value -> {
                        layout.p_favorites_recycler_item_image
                    }
                    SubType.MESSAGE_CHAT_VIDEO.value -> {
                        layout.p_favorites_recycler_item_txt
                    }
                    SubType.MESSAGE_CHAT_AUDIO.value -> {
                        layout.p_favorites_recycler_item_audio
                    }
                    MESSAGE_CHAT_COMMON.value -> {
                        layout.p_favorites_recycler_item_txt
                    }
                    SubType.MESSAGE_CHAT_SHARE.value -> {
                        layout.p_favorites_recycler_item_link
                    }
                    MESSAGE_CHAT_CLOUD_DISK.value, SubType.MESSAGE_CHAT_ONLINE_DOCUMENT.value, MESSAGE_CHAT_FILE.value -> {
                        layout.p_favorites_recycler_item_file
                    }
                    MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value ->{
                        layout.p_favorites_recycler_item_online_wps
                    }
                    MESSAGE_CHAT_CARD.value -> {
                        layout.p_favorites_recycler_item_txt
                    }
                    MESSAGE_CHAT_STICKER.value -> {
                        layout.p_favorites_recycler_item_txt
                    }
                    MESSAGE_CHAT_LOCATION.value -> {
                        layout.p_favorites_recycler_item_location
                    }
                    MESSAGE_CHAT_RICHTEXT.value -> {
                        layout.p_favorites_recycler_item_richtext
                    }
                    MESSAGE_CHAT_COCO_TASK.value -> {
                        layout.p_favorites_recycler_item_txt
                    }
                    MESSAGE_CHAT_MERGE.value -> {
                        layout.p_favorites_recycler_item_merge
                    }
                    else -> layout.p_favorites_recycler_item_unknown
                }
            }
            // favoriteType 2 supports only image and share subtypes.
            2 -> {
                return when (favorites.favoriteSubtype) {
                    SubType.MESSAGE_CHAT_IMAGE.value -> layout.p_favorites_recycler_item_image
                    SubType.MESSAGE_CHAT_SHARE.value -> {
                        layout.p_favorites_recycler_item_link
                    }
                    else -> {
                        layout.p_favorites_recycler_item_unknown
                    }
                }
            }
        }

        // Any other favoriteType falls back to the text layout.
        return layout.p_favorites_recycler_item_txt
    }


    /**
     * Only the first payload is read, and it is cast to Int, so any further payloads queued for
     * the same bind are dropped. An empty payload list means a full bind.
     */
    override fun onBindViewHolder(holder: FavoritesHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val payload = payloads[0] as Int
            when (payload) {
                PAYLOAD_ENABLE_SELECT -> {
                    if (enableSelect) {
                        // When the mode turns on, a row shows as checked if selectAll is on or the
                        // item is in the set. When it turns off, the checkbox is hidden and
                        // unchecked.
                        holder.itemView.findViewById<McCheckBox>(id.checkbox).visibility = View.VISIBLE
                        holder.itemView.findViewById<McCheckBox>(id.checkbox).isChecked = selectAll || selectedSet.contains(data[position])
                    } else {
                        holder.itemView.findViewById<McCheckBox>(id.checkbox).visibility = View.GONE
                        holder.itemView.findViewById<McCheckBox>(id.checkbox).isChecked = false
                    }
                }
                PAYLOAD_SELECT_ALL -> {
                    holder.itemView.findViewById<McCheckBox>(id.checkbox).isChecked = selectAll || selectedSet.contains(data[position])
                }
                UPDATE_CHECK_STATE -> {
                    // Unlike the two branches above, this one ignores selectAll and reflects set
                    // membership only.
                    holder.itemView.findViewById<McCheckBox>(id.checkbox).isChecked = selectedSet.contains(data[position])
                }
            }


        }
    }

    /**
     * Fills the common header and the click handlers, sets the checkbox, then hands off to the
     * binder for the row's layout.
     */
    override fun onBindViewHolder(holder: FavoritesHolder, position: Int) {
        val favorite = this.data[position]
        // The source name goes through highLight so that search matches are colored. The date is
        // formatted from favoriteTime.
        holder.itemView.findViewById<TextView>(id.source).highLight(favorite.sourceName)
        holder.itemView.findViewById<TextView>(id.date).text = TimeUtil.transformMessageTimeFor12(holder.itemView.context, favorite.favoriteTime)


        // In select mode a tap on the row is forwarded to the checkbox's performClick, so all
        // toggling happens in the checkbox listener below.
        holder.itemView.setOnClickListener { view ->
            if (!enableSelect) {//非多选
                mOnItemClickListener?.onItemClick(view, holder, favorite)
            } else {//多选时
                holder.itemView.findViewById<McCheckBox>(id.checkbox).performClick()
            }
        }

        // The long press is always consumed by returning true, even in select mode, where the
        // listener is not called.
        holder.itemView.setOnLongClickListener {
            if (!enableSelect) {
                mOnItemClickListener?.onItemLongClick(it, holder, favorite)
            }
            true
        }
        // The toggle is decided by set membership, not by the checkbox's displayed state. The
        // selectAll flag is not changed here, so a later rebind still draws the row as checked
        // while selectAll is on.
        holder.itemView.findViewById<McCheckBox>(id.checkbox).setOnClickListener {
            val cb = it as Checkable
            if (selectedSet.contains(favorite)) {
                selectedSet.remove(favorite)
                cb.isChecked = false
            } else {
                selectedSet.add(favorite)
                cb.isChecked = true
            }
            mOnItemClickListener?.onCheckChange(selectedSet)
        }
        holder.itemView.findViewById<McCheckBox>(id.checkbox).visibility = if (enableSelect) View.VISIBLE else View.GONE
        // The same rule as the select-all payload: checked if selectAll is on or the item is in
        // the set.
        holder.itemView.findViewById<McCheckBox>(id.checkbox).isChecked = selectAll || selectedSet.contains(favorite)


        // Layouts with no branch here, such as the unknown layout, show only the header filled
        // above.
        when (holder.itemViewType) {
            layout.p_favorites_recycler_item_image -> onBindImageHolder(holder, position, favorite)
            layout.p_favorites_recycler_item_audio -> onBindAudioHolder(holder, position, favorite)
            layout.p_favorites_recycler_item_txt -> onBindTextHolder(holder, position, favorite)
            layout.p_favorites_recycler_item_link -> onBindLinkHolder(holder, position, favorite)
            layout.p_favorites_recycler_item_file -> onBindFileHolder(holder, position, favorite)
            layout.p_favorites_recycler_item_location -> onBindLocationHolder(holder, position, favorite)
            layout.p_favorites_recycler_item_merge -> onBindMergeHolder(holder, position, favorite)
            layout.p_favorites_recycler_item_richtext -> onBindRichTextHolder(holder, position, favorite)
            layout.p_favorites_recycler_item_online_wps -> onBindOnLineWpsHolder(holder, position, favorite)
        }


    }

    /**
     * 高亮显示当前搜索关键字
     */
    private fun TextView.highLight(value: String?) {
        // A null watcher or a null keyword gives an empty string. StringUtils colors matches in
        // the A06 color, and the text is set as spannable so the ellipsize helper can work on it.
        val keyword: String = watcher?.keyword() ?: ""
        setText(StringUtils.setKeywordColor(context, value, keyword, R.color.A06), TextView.BufferType.SPANNABLE)
        StringUtils.setTextViewSpannableEllipsizeEnd(this)
    }

    /**
     * The favorite is cast to IMMessage and its body is read as a merged message list. An empty or
     * missing list returns at once, so the icon and text rows keep whatever a previous bind set.
     */
    private fun onBindMergeHolder(holder: FavoritesHolder, position: Int, favorite: Favorite) {
        val message = favorite.serial() as IMMessage
        val body = message.getBodyElement<ElementMergeMsg>()
        if (body == null || body.size <= 0) {
            return
        }
        var startIndex = 0
        val bodySize = body.size
        // A leading image is shown as a thumbnail in the icon and skipped by the text rows,
        // because startIndex becomes 1.
        if (body.get(0).messageSubType == MessageType.SubType.MESSAGE_CHAT_IMAGE) {
            startIndex = 1
            holder.itemView.findViewById<ImageView>(id.icon).visibility = View.VISIBLE
            val body1 = body.get(0)
            // The same thumbnail request as in onBindImageHolder: the URI gets the thum=1 query
            // parameter, and the element is passed to IMUriLoader through the MSG option.
            GlideApp.with(holder.itemView.context).load(McUri.toImUri(body1).appendQueryParameter("thum", "1").build())
                    .placeholder(GlideUtil.getImagePlaceholderDrawable(holder.itemView.context))
                    .error(GlideUtil.getImageErrorDrawable(holder.itemView.context))
                    .apply(RequestOptions().set(IMUriLoader.MSG, body1))
                    .centerCrop()
                    .listener(ImImageRequestListener(holder.itemView.findViewById<ImageView>(id.icon), com.gedc.waychat.R.string.p_session_file_expire_tips, com.gedc.waychat.R.string.p_session_file_bucket_error_tips))
                    .into(holder.itemView.findViewById<ImageView>(id.icon))

        } else {
            holder.itemView.findViewById<ImageView>(id.icon).visibility = View.GONE
        }

        val viewGroup = holder.itemView.findViewById<ConstraintLayout>(id.container) as ViewGroup

        // Child 0 of the container is never used for text, so it offers childCount - 1 text slots.
        // With 4 children and a leading image, startIndex is 1 and size is 4, so messages 1 to 3
        // fill children 1 to 3. Without a leading image, size is 3, so messages 0 to 2 fill the
        // same children 1 to 3. Slots with no message left are hidden.
        val size = startIndex + viewGroup.childCount - 1
        for (i in startIndex until size) {
            val textView = if (startIndex == 1) {
                viewGroup.getChildAt(i) as TextView
            } else {
                viewGroup.getChildAt(i + 1) as TextView
            }
            // Because i is always below size, this acts as i < bodySize. For example, with 2
            // messages, no image and size 3, messages 0 and 1 are shown and the third slot is
            // hidden.
            if (i < min(bodySize, size)) {
                textView.visibility = View.VISIBLE
                // Rich-text entries are prefixed with fName and a colon. Other entries use the
                // getCommonText overload that takes the extra true argument.
                val text = if (body.get(i).messageSubType == MessageType.SubType.MESSAGE_CHAT_RICHTEXT) {
                    body.get(i).fName + ":" + ChatMessageHelper.getCommonText(holder.itemView.context, body.get(i))
                } else {
                    ChatMessageHelper.getCommonText(holder.itemView.context, body.get(i), true)
                }
                textView.setText(text)
            } else {
                textView.visibility = View.GONE
            }
        }

    }

    private fun onBindLocationHolder(holder: FavoritesHolder, position: Int, favorite: Favorite) {
        val message = favorite.serial() as IMMessage
        val body = message.getBodyElement<ElementLocation>()
        // A missing location body leaves the name empty.
        holder.itemView.findViewById<TextView>(id.name).text = body?.desc
    }

    /**
     * 绑定语音item
     */
    private fun onBindAudioHolder(holder: FavoritesHolder, position: Int, favorite: Favorite) {
        // The file element is read without a null check, and its duration and text feed the audio
        // view.
        val body = ImMessageFileHelper.elementFile(favorite.serial() as IMMessage)
        holder.itemView.findViewById<McAudioView>(id.audio_view).setDuration(body.duration)
        holder.itemView.findViewById<McAudioView>(id.audio_view).setAudioText(body.text)
        holder.itemView.findViewById<McAudioView>(id.audio_view).isEnabled = false

        // The view is reused across rows, so any playback listener from an earlier bind is
        // removed. It is bound again in onResourceReady only if this file is the one playing.
        holder.itemView.findViewById<McAudioView>(id.audio_view).unBindAudioListener()
        holder.itemView.findViewById<McAudioView>(id.audio_view).setOnClickListener {
            mOnItemClickListener?.onItemElementClick(it, holder, favorite)
        }
        holder.itemView.findViewById<McAudioView>(id.audio_view).setStopOnDetached(true)
        val message = favorite.serial() as IMMessage
        // The audio file is fetched through Glide as a File. Every callback returns true, which
        // tells Glide the listener has handled the result, so FileTarget is not notified of
        // success or failure.
        GlideApp.with(holder.itemView).asFile().load(McUri.toImUri(message).build())
                .apply(RequestOptions()
                        .set<IMMessage>(IMUriLoader.MSG, message))
                .listener(object : ImUriRequestListener<File>() {
                    override fun onFileError(errorCode: Int, model: Any, target: Target<File>, isFirstResource: Boolean): Boolean {
                        holder.itemView.findViewById<McAudioView>(id.audio_view).setErrorState(FileState.ERROR)
                        return true
                    }

                    override fun onBucketIdError(model: Any, target: Target<File>, isFirstResource: Boolean): Boolean {
                        holder.itemView.findViewById<McAudioView>(id.audio_view).setDescriptionTextColor(Color.BLACK)
                        holder.itemView.findViewById<McAudioView>(id.audio_view).setErrorState(FileState.ERROR_BUCKET)
                        return true
                    }

                    override fun onExpire(model: Any, target: Target<File>, isFirstResource: Boolean): Boolean {
                        holder.itemView.findViewById<McAudioView>(id.audio_view).setDescriptionTextColor(Color.BLACK)
                        holder.itemView.findViewById<McAudioView>(id.audio_view).setErrorState(FileState.ERROR_EXPIRE)
                        return true
                    }

                    override fun onResourceReady(resource: File, model: Any, target: Target<File>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        holder.itemView.findViewById<McAudioView>(id.audio_view).setErrorState(FileState.DONE)
                        holder.itemView.findViewById<McAudioView>(id.audio_view).setFilePath(resource.absolutePath)
                        // The play mode is read from ConfigBean on every successful load, so a
                        // changed setting applies the next time a row is bound.
                        val mode = ConfigBean.getInstance().getInt("user_audio_play_mode")
                        holder.itemView.findViewById<McAudioView>(id.audio_view).setMode(mode)
                        //如果正在播放，重新绑定播放监听
                        if (holder.itemView.findViewById<McAudioView>(id.audio_view).isAudioPlaying(resource.absolutePath)) {
                            holder.itemView.findViewById<McAudioView>(id.audio_view).bindAudioListener()
                        }
                        return true
                    }
                }).into(FileTarget(holder.itemView.findViewById<McAudioView>(id.audio_view)))
    }

    /**
     * 绑定会话文本item
     */
    private fun onBindTextHolder(holder: FavoritesHolder, position: Int, favorite: Favorite) {
        // The row shows the message's common text with search matches colored.
        holder.itemView.findViewById<TextView>(id.description).highLight(ChatMessageHelper.getCommonText(holder.itemView.context, favorite.serial() as IMMessage))
    }

    private fun onBindLinkHolder(holder: FavoritesHolder, position: Int, favorite: Favorite) {
        // The payload is either an IMMessage, whose body holds the share info, or the share info
        // itself. Any other type throws a ClassCastException at the cast.
        val message: ElementShareInfo?
        if (favorite.serial() is IMMessage) {
            val result = favorite.serial() as IMMessage
            message = result.getBodyElement<ElementShareInfo>()
        } else {
            message = favorite.serial() as ElementShareInfo?
        }
        // A missing title shows as empty text. With a null imageUrl, the placeholder link icon
        // stays in the view.
        holder.itemView.findViewById<TextView>(id.description).highLight(message?.title ?: "")
        GlideApp.with(holder.itemView.findViewById<ImageView>(id.icon))
                .load(message?.imageUrl)
                .placeholder(com.gedc.waychat.R.drawable.p_favorites_link_icon)
                .centerCrop()
                .into(holder.itemView.findViewById<ImageView>(id.icon))
    }

    /**
     * 绑定会话文件item
     */
    private fun onBindFileHolder(holder: FavoritesHolder, position: Int, favorite: Favorite) {
        // For cloud-disk items the title is read from the JSON body. When it is null, neither the
        // icon nor the name is updated.
        val message = favorite.serial() as IMMessage
        if (favorite.favoriteSubtype == MESSAGE_CHAT_CLOUD_DISK.value) {
            val title = JsonHelper.getString(message.getBodyElement<JsonObject>(), "title")
            if (title != null) {
                holder.itemView.findViewById<ImageView>(id.icon).setImageResource(R.drawable.mc_file_netdisk)
                holder.itemView.findViewById<TextView>(id.name).highLight(title)
            }
        } else {
            val body = ImMessageFileHelper.elementFile(message)
            // A null fName leaves the icon, name and size untouched.
            if (body.fName != null) {
                // Online documents get a fixed icon and a creator line built from fromName in
                // place of the size. Other files get an icon chosen from their extension and a
                // readable byte size.
                holder.itemView.findViewById<ImageView>(id.icon).setImageResource(if (favorite.favoriteSubtype == SubType.MESSAGE_CHAT_ONLINE_DOCUMENT.value) R.drawable.mc_file_online else FileUtil.getFileIcon(FileUtils.getFileExtension(body.fName)))
                holder.itemView.findViewById<TextView>(id.name).highLight(body.fName)
                holder.itemView.findViewById<TextView>(id.size).text = if (favorite.favoriteSubtype == SubType.MESSAGE_CHAT_ONLINE_DOCUMENT.value) {
                    val bodyElement = message.getBodyElement<ElementOnlineDoc>()
                    String.format(holder.itemView.context.getString(com.gedc.waychat.R.string.mc_create_online_file_format), bodyElement?.fromName)
                } else FileUtils.byte2FitMemorySize(body.fSize)
            }
        }
    }

    /**
     * The body is dereferenced with !!, so a WPS favorite without that element throws. A null
     * fileName leaves the views as they were.
     */
    private fun onBindOnLineWpsHolder(holder: FavoritesHolder, position: Int, favorite: Favorite) {
        val message = favorite.serial() as IMMessage
        if (favorite.favoriteSubtype == MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value) {
            val body = message.getBodyElement<ElementOnlineWps>()
            if (body!!.fileName != null) {
                holder.itemView.findViewById<ImageView>(id.icon).setImageResource(FileUtil.getFileIcon(FileUtils.getFileExtension(body.fileName)))
                holder.itemView.findViewById<TextView>(id.name).highLight(body.fileName)
               holder.itemView.findViewById<TextView>(id.size).text = FileUtils.byte2FitMemorySize(body.fileSize)
            }
        }
    }

    /**
     * An IMMessage payload is loaded as a thumbnail through the IM URI loader. Any other payload
     * is turned into a string with toString and given to Glide as the model.
     */
    private fun onBindImageHolder(holder: FavoritesHolder, position: Int, favorite: Favorite) {
        if (favorite.serial() is IMMessage) {
            val message = favorite.serial() as IMMessage
            GlideApp.with(holder.itemView.context).load(McUri.toImUri(message).appendQueryParameter("thum", "1").build())
                    .placeholder(GlideUtil.getImagePlaceholderDrawable(holder.itemView.context))
                    .error(GlideUtil.getImageErrorDrawable(holder.itemView.context))
                    .apply(RequestOptions().set<IMMessage>(IMUriLoader.MSG, message))
                    .centerCrop()
                    .listener(ImImageRequestListener(holder.itemView.findViewById<ImageView>(id.icon),
                            com.gedc.waychat.R.string.p_session_file_expire_tips, com.gedc.waychat.R.string.p_session_file_bucket_error_tips))
                    .into(holder.itemView.findViewById<ImageView>(id.icon))
        } else {
            GlideApp.with(holder.itemView.context).load(favorite.serial().toString())
                    .placeholder(GlideUtil.getImagePlaceholderDrawable(holder.itemView.context))
                    .error(GlideUtil.getImageErrorDrawable(holder.itemView.context))
                    .centerCrop()
                    .into(holder.itemView.findViewById<ImageView>(id.icon))
        }

    }


    private fun onBindRichTextHolder(holder: FavoritesHolder, position: Int, favorite: Favorite) {
        val msg = favorite.serial() as IMMessage
        holder.itemView.findViewById<RichTextView>(id.rich_text).apply {
            // The view's tag works as a one-time setup marker. A null or false tag runs the setup
            // and then sets the tag to true, so a recycled view skips it. render still runs on
            // every bind.
            if ((tag ?: false) == false) {
                // Images are 50dp squares, center-cropped, and children are separated by a
                // transparent 10dp divider between them. Text is limited to three lines, with auto
                // links off and quotes ignored.
                val size = SizeUtils.dp2px(holder.itemView.context, 50f)
                orientation = LinearLayout.HORIZONTAL
                setTransformation(CenterCrop())
                setImageSizeInfo(ImageSizeInfo(size, size))
                setMaxTextLine(3)
                setEnableAutoLink(false)
                setIgnoreQuote(true)

                val drawable = ShapeDrawable()
                drawable.paint.color = Color.TRANSPARENT
                drawable.intrinsicWidth = SizeUtils.dp2px(context, 10f)
                drawable.intrinsicHeight = drawable.intrinsicWidth
                dividerDrawable = drawable
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

                setTextColor(Color.BLACK)
                setLinkTextColor(ContextCompat.getColor(context, R.color.A06))
                tag = true
            }
        }.render(msg)

        // Tied to the provider's lifecycle, so the quote check follows the lifecycle of the screen
        // that owns the chat provider.
        holder.itemView.findViewById<RichTextView>(id.rich_text).checkQuoteRecall(provider.lifecycle, true)
    }


}
