/*
 * Drives a RecyclerView that lists group apps (modules) in one of several modes fixed at
 * construction: a chat strip, a capped settings grid, the read-only added list, the editable added
 * list, the full catalogue and search results. refresh fills data with GroupAppInfo entries and
 * pads it with a blank entry at the front for modes that show a header and one at the end for
 * modes that show a more tile, so positions line up with getItemViewType. onBindViewHolder sends
 * each row to a render method that fetches module details through GroupAppBean.getModule and wires
 * clicks. Adds, removals and search requests go to other screens as EventBus events declared in
 * the companion. The edit flag also arrives over the bus, so the adapter stays registered on the
 * default bus while its RecyclerView is attached.
 */
package com.drarezo.session.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drarezo.log.MLog
import com.drarezo.session.activity.GroupAppActivity
import com.drarezo.session.bean.GroupAppBean
import com.drarezo.widget.McButton
import com.branoro.fragment.McDialogFragment
import com.branoro.commonui.type.From
import com.branoro.commonui.type.UserAgentType
import com.branoro.commonui.util.WebHelper
import com.branoro.commonui.widget.EllipsizeTextView
import com.branoro.connect.R
import com.branoro.glide.GlideUtil
import com.branoro.map.sdk.model.GroupAppInfo
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.widget.itemtouch.ItemTouchHelperAdapter
import com.branoro.wrap.R as WrapR
import com.gedc.waychat.R as WaychatR

import com.jakewharton.rxbinding2.view.RxView

import app.eventbus.stack.ActivityStack

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * mode is one of the VIEW_TYPE constants and decides both the row layout and which placeholder
 * entries refresh inserts; sid is only used to open GroupAppActivity from the more tile.
 */
class GroupAppAdapter constructor(var context: Context, var mode: Int, var sid: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    /**
     * The view type constants double as mode values: apart from position 0 in header modes,
     * getItemViewType returns the mode itself, so all non-header rows in one adapter share a type.
     */
    companion object {
        const val VIEW_TYPE_IN_CHAT = 0
        const val VIEW_TYPE_IN_SETTING = 1
        const val VIEW_TYPE_IN_ADDED = 2
        const val VIEW_TYPE_IN_ADDED_HEADER = 3
        const val VIEW_TYPE_IN_ADDED_EDITED = 4
        const val VIEW_TYPE_IN_ALL = 5
        const val VIEW_TYPE_IN_ALL_HEADER = 6
        const val VIEW_TYPE_SEARCH = 7

        /**
         * Broadcasts a new edit state; each adapter registered on the default bus stores it in
         * onEvent.
         */
        fun postEditEvent(value: Boolean) {
            EventBus.getDefault().post(EditModeEvent(value))
        }

        /**
         * Posted after an app is moved out of the full catalogue; by then info has isAdded set to
         * true and is gone from that adapter's data.
         */
        class ItemAddEvent(var info: GroupAppInfo)

        /**
         * Posted after an app is deleted from the editable added list; info has isAdded set to
         * false.
         */
        class ItemRemoveEvent(var info: GroupAppInfo)

        /**
         * Posted from a search row in edit mode for an app not yet added; unlike ItemAddEvent, the
         * posting adapter leaves its data and the flag unchanged.
         */
        class SearchAddEvent(var info: GroupAppInfo)
        class SearchClickEvent

        class EditModeEvent(var value: Boolean)
        /**
         * Posted by the add button in the added-list header; this adapter only posts it and has no
         * subscriber for it.
         */
        class EditModeClickEvent
    }

    /**
     * Registering here lets edit-mode events reach the adapter before it is attached; later
     * register calls check isRegistered first, because EventBus throws when the same subscriber is
     * registered twice.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Ties registration to the RecyclerView's window attachment: the adapter stops receiving
     * events while the list is detached from the window and registers again when it is reattached.
     */
    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            if (!EventBus.getDefault().isRegistered(this@GroupAppAdapter)) EventBus.getDefault().register(this@GroupAppAdapter)
        }

        override fun onViewDetachedFromWindow(v: View) {
            EventBus.getDefault().unregister(this@GroupAppAdapter)
        }
    }

    /**
     * From here on, registration follows the list's window attachment through attachListener.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        recyclerView.addOnAttachStateChangeListener(attachListener)
    }

    /**
     * The listener is removed before unregistering, so a later window attach of this RecyclerView
     * cannot register the adapter again.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnAttachStateChangeListener(attachListener)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Backing list for every row, including the blank GroupAppInfo placeholders added by refresh;
     * positions index it directly, so the placeholders must stay at the front and end.
     */
    var data: ArrayList<GroupAppInfo> = arrayListOf()
    /**
     * Read at bind time to choose between handle and arrow, and read again at click time to gate
     * handle and row actions.
     */
    private var editMode: Boolean = false

    /**
     * Starts the adapter with the given edit state; any later EditModeEvent overwrites it.
     */
    constructor(context: Context, mode: Int, sid: String, isEdit: Boolean) : this(context, mode, sid) {
        this.editMode = isEdit
    }

    fun isEditMode(): Boolean {
        return editMode
    }

    /**
     * Clicks are throttled to one per 500 ms, so a double tap posts SearchClickEvent only once.
     */
    private fun clickSearch(view:View) {
        RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS)
                .doOnNext {
                    EventBus.getDefault().post(SearchClickEvent())
                }.subscribe()
    }

    /**
     * Only the flag changes and nothing is re-rendered: visible rows keep their handle or arrow
     * until they are bound again, but click handlers read the new value when tapped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EditModeEvent) {
        this.editMode = event.value
    }

    /**
     * True for the modes whose position 0 is a header row; refresh uses it to reserve that slot.
     */
    private fun hasManageHeader(): Boolean {
        return mode == VIEW_TYPE_IN_ADDED || mode == VIEW_TYPE_IN_ADDED_EDITED || mode == VIEW_TYPE_IN_ALL
    }

    /**
     * True for the modes whose last row is the more tile; refresh appends a placeholder for it.
     */
    private fun hasMoreButton(): Boolean {
        return mode == VIEW_TYPE_IN_CHAT || mode == VIEW_TYPE_IN_SETTING
    }

    /**
     * Opens the module's web page when GroupAppBean.hasRight accepts its widgetId as a string; a
     * null module passes null. Otherwise it shows a message dialog, but only if the current
     * activity is a FragmentActivity; under any other activity nothing is shown.
     */
    internal fun openModule(module: ModuleInfo?) {
        if (GroupAppBean.hasRight(module?.let { it.widgetId.toString() })) {
            WebHelper.intent(context)
                    .identifier(module?.identifier)
                    .from(From.MAIN)
                    .userAgent(UserAgentType.AppStore)
                    .start()
        } else {
            //没有权限
            (ActivityStack.currentActivity() as? FragmentActivity)?.let {
                val fragment = McDialogFragment.newInstance(AlertDialog.Builder(it)
                        .setMessage(WaychatR.string.module_no_right)
                        .setCancelable(false)
                        .setPositiveButton(WrapR.string.ok) { _, _ -> }
                        .create())
                fragment.setCancelable(false)
                fragment.show(it.supportFragmentManager)
            }
        }
    }

    /**
     * Binds one chat-strip tile. The tag records which info the holder currently shows, so a
     * getModule result that arrives after the holder was rebound to another item is dropped
     * instead of painting the wrong app.
     */
    private fun renderChatApp(holder: ChatHolder, position: Int, info: GroupAppInfo?) {
        holder.itemView.tag = info
        // The last visible position is the more tile, which opens GroupAppActivity rather than a
        // module.
        if (hasMoreButton() && position == itemCount - 1) {

            holder.itemView.findViewById<TextView>(R.id.group_app_text).text = context.getString(WrapR.string.more)
            holder.itemView.findViewById<ImageView>(R.id.group_app_icon).setImageResource(WaychatR.drawable.group_app_chat_more)
            RxView.clicks(holder.itemView).throttleFirst(200, TimeUnit.MILLISECONDS)
                    .doOnNext {
                        GroupAppActivity.start(context, sid, false)
                    }.subscribe()
        } else {
            val icon: ImageView? = holder.itemView.findViewById<ImageView>(R.id.group_app_icon)
            val text: TextView? = holder.itemView.findViewById<TextView>(R.id.group_app_text)
            // Text and icon are cleared first, so a recycled tile does not show the previous app
            // while the module loads.
            text!!.text = ""
            icon!!.setImageResource(0)
            GroupAppBean.getModule(context, info?.widgetId)
                    .subscribe({ app ->
                        if (holder.itemView.tag !== info) return@subscribe
                        text.text = app.name
                        GlideUtil.loadModuleIcon(holder.itemView.findViewById<ImageView>(R.id.group_app_icon), app.icon)
                        RxView.clicks(holder.itemView).throttleFirst(200, TimeUnit.MILLISECONDS)
                                .doOnNext {
                                    openModule(app)
                                }.subscribe()
                    }, { e ->
                        if (holder.itemView.tag !== info) return@subscribe
                        GlideUtil.loadFromResId(holder.itemView.findViewById<ImageView>(R.id.group_app_icon), WaychatR.drawable.wrap_default_module_icon)
                        MLog.e(e)

                    })
        }
    }

    /**
     * Works like renderChatApp for the settings grid, except that no tag is set, so results are
     * not checked against the item the holder currently shows.
     */
    private fun renderSettingApp(holder: SettingHolder, position: Int, info: GroupAppInfo?) {
        // Together with the cap in getItemCount: with 15 apps data holds 16 entries and itemCount
        // is 10, so positions 0 to 8 show apps and position 9 becomes the more tile.
        if (hasMoreButton() && position == itemCount - 1) {
            holder.itemView.findViewById<EllipsizeTextView>(R.id.name_tv).text = context.getString(WrapR.string.more)
            holder.itemView.findViewById<ImageView>(R.id.icon_iv).setImageResource(WaychatR.drawable.group_app_setting_more)
            RxView.clicks(holder.itemView).throttleFirst(200, TimeUnit.MILLISECONDS)
                    .doOnNext {
                        GroupAppActivity.start(context, sid, false)
                    }.subscribe()
        } else {
            val icon: ImageView? = holder.itemView.findViewById<ImageView>(R.id.icon_iv)
            val text: EllipsizeTextView? = holder.itemView.findViewById<EllipsizeTextView>(R.id.name_tv)
            text!!.text = ""
            icon!!.setImageResource(0)
            GroupAppBean.getModule(context, info?.widgetId)
                    .subscribe({ app ->
                        text.text = app.name
                        GlideUtil.loadModuleIcon(holder.itemView.findViewById<ImageView>(R.id.icon_iv), app.icon)
                        RxView.clicks(holder.itemView).throttleFirst(200, TimeUnit.MILLISECONDS)
                                .doOnNext {
                                    openModule(app)
                                }.subscribe()
                    }, { e ->
                        GlideUtil.loadFromResId(holder.itemView.findViewById<ImageView>(R.id.icon_iv), WaychatR.drawable.wrap_default_module_icon)
                        MLog.e(e)

                    })
        }
    }

    /**
     * Binds a catalogue row. In edit mode the handle reads add, and tapping it moves the app out
     * of this list: the app is removed from data, the removal is animated, isAdded is set and
     * ItemAddEvent carries the app to subscribers.
     */
    private fun renderAll(holder: AllHolder, position: Int, info: GroupAppInfo?) {
        val handleTxv = holder.itemView.findViewById<TextView>(R.id.group_app_item_handle)
        GroupAppBean.getModule(context, info?.widgetId)
                .subscribe({ app ->
                    holder.itemView.findViewById<TextView>(R.id.group_app_item_title).text = app.name
                    holder.itemView.findViewById<TextView>(R.id.group_app_item_subtitle).text = app.summary
                    GlideUtil.loadModuleIcon(holder.itemView.findViewById<ImageView>(R.id.group_app_item_icon), app.icon)
                    RxView.clicks(handleTxv).throttleFirst(200, TimeUnit.MILLISECONDS)
                            .doOnNext {
                                if (editMode) {
                                    // The item is looked up by equality at click time, because its
                                    // position may have shifted since the row was bound.
                                    val i = this.data.indexOf(info)
                                    this.data.removeAt(i)
                                    this.notifyItemRemoved(i)
                                    if (info != null) {
                                        info.isAdded = true
                                        EventBus.getDefault().post(ItemAddEvent(info))
                                    }
                                }
                            }.subscribe()
                    // Outside edit mode a row tap opens the module; in edit mode only the handle
                    // acts.
                    holder.itemView.setOnClickListener(View.OnClickListener {
                        if (!isEditMode())
                            openModule(app)
                    })
                }, { e ->
                    holder.itemView.findViewById<TextView>(R.id.group_app_item_title).text = ""
                    holder.itemView.findViewById<TextView>(R.id.group_app_item_subtitle).text = ""
                    GlideUtil.loadFromResId(holder.itemView.findViewById<ImageView>(R.id.group_app_item_icon), WaychatR.drawable.wrap_default_module_icon)
                    MLog.e(e)

                })

        // Label, background and colour are set synchronously, whatever the module lookup returns.
        holder.itemView.findViewById<TextView>(R.id.group_app_item_handle).text = context.getText(WrapR.string.add)
        handleTxv.background = ContextCompat.getDrawable(context, WaychatR.drawable.p_session_group_app_add_selector)
        handleTxv.setTextColor(ContextCompat.getColor(context, WaychatR.color.p_session_group_app_add_text))
        // Edit mode shows the add handle and hides the arrow; otherwise the reverse.
        if (isEditMode()) {
            handleTxv.visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.group_app_item_arrow).visibility = View.GONE
        } else {
            handleTxv.visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.group_app_item_arrow).visibility = View.VISIBLE
        }
    }

    /**
     * Binds a tile of the read-only added list; tapping it opens the module, and a failed lookup
     * leaves a blank name with the default icon.
     */
    private fun renderAdded(holder: AddedHolder, position: Int, info: GroupAppInfo?) {
        GroupAppBean.getModule(context, info?.widgetId)
                .subscribe({ app ->
                    holder.itemView.findViewById<EllipsizeTextView>(R.id.name_tv).text = app.name
                    GlideUtil.loadModuleIcon(holder.itemView.findViewById<ImageView>(R.id.icon_iv), app.icon)
                    RxView.clicks(holder.itemView).throttleFirst(200, TimeUnit.MILLISECONDS)
                            .doOnNext {
                                openModule(app)
                            }.subscribe()
                }, { e ->
                    holder.itemView.findViewById<EllipsizeTextView>(R.id.name_tv).text = ""
                    GlideUtil.loadFromResId(holder.itemView.findViewById<ImageView>(R.id.icon_iv), WaychatR.drawable.wrap_default_module_icon)
                    MLog.e(e)

                })

    }

    /**
     * Binds a row of the editable added list. Its delete button reverses renderAll: it removes the
     * item, clears isAdded and posts ItemRemoveEvent.
     */
    private fun renderEdited(holder: EditedHolder, position: Int, info: GroupAppInfo?) {
        GroupAppBean.getModule(context, info?.widgetId)
                .subscribe({ app ->
                    holder.itemView.findViewById<TextView>(R.id.group_app_edit_name).text = app.name
                    GlideUtil.loadModuleIcon(holder.itemView.findViewById<ImageView>(R.id.group_app_edit_icon), app.icon)
                }, { e ->
                    GlideUtil.loadFromResId(holder.itemView.findViewById<ImageView>(R.id.group_app_edit_icon), WaychatR.drawable.wrap_default_module_icon)
                    holder.itemView.findViewById<TextView>(R.id.group_app_edit_name).text = ""
                    MLog.e(e)

                })

        // Setting a listener makes the row clickable, so taps on it are consumed without any
        // action.
        holder.itemView.setOnClickListener(View.OnClickListener { })

        val handleTxv = holder.itemView.findViewById<ImageView>(R.id.group_app_edit_del)
        RxView.clicks(handleTxv).throttleFirst(200, TimeUnit.MILLISECONDS)
                .doOnNext {
                    // The index is resolved at click time, because drags handled in onItemMove
                    // reorder data after binding.
                    val i = this.data.indexOf(info)
                    this.data.removeAt(i)
                    this.notifyItemRemoved(i)
                    if (info != null) {
                        info.isAdded = false
                        EventBus.getDefault().post(ItemRemoveEvent(info))
                    }
                }.subscribe()

    }

    /**
     * One header layout holds both variants; the view type decides which half is visible.
     */
    private fun renderHeader(holder: HeaderHolder, position: Int, viewType: Int) {
        if (viewType == GroupAppAdapter.VIEW_TYPE_IN_ADDED_HEADER) {
            holder.itemView.findViewById<LinearLayout>(R.id.added_header_layout).visibility = View.VISIBLE
            holder.itemView.findViewById<RelativeLayout>(R.id.all_header_layout).visibility = View.GONE
            // itemCount includes the header itself, so more than 1 means at least one added app; a
            // refresh with an empty list leaves itemCount at 1, and the empty-state text shows.
            if (itemCount > 1) {
                holder.itemView.findViewById<TextView>(R.id.group_app_no_added_text).visibility = View.GONE
                holder.itemView.findViewById<McButton>(R.id.btn_add).visibility = View.GONE
            } else {
                holder.itemView.findViewById<TextView>(R.id.group_app_no_added_text).visibility = View.VISIBLE

                // The add button appears only when member info is loaded, that member is not
                // flagged isGroupMember true, and edit mode is off.
                if (GroupAppBean.member != null && GroupAppBean.member?.isGroupMember != true) {
                    holder.itemView.findViewById<McButton>(R.id.btn_add).visibility = if (editMode) View.GONE else View.VISIBLE
                } else {
                    holder.itemView.findViewById<McButton>(R.id.btn_add).visibility = View.GONE
                }

            }
            val addBtnHeaderMc = holder.itemView.findViewById<McButton>(R.id.btn_add)
            // Tapping posts EditModeClickEvent, throttled to one post per 500 ms.
            RxView.clicks(addBtnHeaderMc).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .doOnNext {
                        EventBus.getDefault().post(EditModeClickEvent())
                    }.subscribe()

        } else if (viewType == GroupAppAdapter.VIEW_TYPE_IN_ALL_HEADER) {
            holder.itemView.findViewById<LinearLayout>(R.id.added_header_layout).visibility = View.GONE
            holder.itemView.findViewById<RelativeLayout>(R.id.all_header_layout).visibility = View.VISIBLE
            // Same count rule as the added header: an itemCount of 1 means only the header is
            // present.
            if (itemCount > 1) {
                holder.itemView.findViewById<TextView>(R.id.group_app_all_no_text).visibility = View.GONE
            } else {
                holder.itemView.findViewById<TextView>(R.id.group_app_all_no_text).visibility = View.VISIBLE
            }
            // Both the search area and the search button post SearchClickEvent.
            this.clickSearch(holder.itemView.findViewById<RelativeLayout>(R.id.group_app_search_layout))
            this.clickSearch(holder.itemView.findViewById<ImageButton>(R.id.group_app_search))
        }
    }

    /**
     * Binds a search result row. Search mode has no header, so data starts with real items; a null
     * entry returns early and leaves the row as it was last bound.
     */
    private fun renderSearch(holder: SearchHolder, position: Int, info: GroupAppInfo?) {
        if (info==null)
            return

        val handleTxv = holder.itemView.findViewById<TextView>(R.id.group_app_item_handle)
        GroupAppBean.getModule(context, info.widgetId)
                .subscribe({ app ->
                    holder.itemView.findViewById<TextView>(R.id.group_app_item_title).text = app.name
                    holder.itemView.findViewById<TextView>(R.id.group_app_item_subtitle).text = app.summary
                    GlideUtil.loadModuleIcon(holder.itemView.findViewById<ImageView>(R.id.group_app_item_icon), app.icon)
                    RxView.clicks(handleTxv).throttleFirst(200, TimeUnit.MILLISECONDS)
                            .doOnNext {
                                // Posts only in edit mode and only for an app not yet added;
                                // isAdded is not changed here, so the label switches to the added
                                // text only after a later rebind.
                                if (isEditMode()) {
                                    if (!info.isAdded) {
                                        EventBus.getDefault().post(SearchAddEvent(info))
                                    }
                                }
                            }.subscribe()
                    holder.itemView.setOnClickListener(View.OnClickListener {
                        if (!isEditMode())
                            openModule(app)

                    })

                }, { e ->
                    holder.itemView.findViewById<TextView>(R.id.group_app_item_title).text = ""
                    holder.itemView.findViewById<TextView>(R.id.group_app_item_subtitle).text = ""
                    GlideUtil.loadFromResId(holder.itemView.findViewById<ImageView>(R.id.group_app_item_icon), WaychatR.drawable.wrap_default_module_icon)
                    MLog.e(e)

                })

        // If getModule emits synchronously, this empty listener replaces the one set in the
        // success callback and row taps do nothing; if it emits later, the callback's listener
        // replaces this one.
        holder.itemView.setOnClickListener {  }

        if (isEditMode()) {
            // The label is chosen at bind time: add for an app not yet added, the added text
            // otherwise.
            handleTxv.text=   if (!info.isAdded) {
                context.getText(WrapR.string.add)
            }else{
                context.getText(WaychatR.string.p_session_group_app_has_added)
            }
            handleTxv.background = ContextCompat.getDrawable(context, WaychatR.drawable.p_session_group_app_add_selector)
            handleTxv.setTextColor(ContextCompat.getColor(context, WaychatR.color.p_session_group_app_add_text))
            handleTxv.visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.group_app_item_arrow).visibility = View.GONE
        } else {
            handleTxv.visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.group_app_item_arrow).visibility = View.VISIBLE
        }

    }

    override fun getItemCount(): Int {
        // the setting page shows at most 10 entries
        if (mode == VIEW_TYPE_IN_SETTING && data.size > 10) {
            // When the cap applies, the more placeholder at the end of data is never bound;
            // renderSettingApp draws the tile at position 9 instead.
            return 10
        }
        return data.size
    }

    /**
     * For header and more positions this returns the blank placeholder; renderHeader ignores it,
     * and the more tile uses it only as a tag.
     */
    fun getItem(position: Int): GroupAppInfo? {
        return data[position]
    }

    /**
     * Header rows and the editable added rows return GridLayoutManager.LayoutParams.MATCH_PARENT;
     * all other rows return a span of 1.
     */
    fun getItemSpanSize(position: Int): Int {
        return when (getItemViewType(position)) {
            GroupAppAdapter.VIEW_TYPE_IN_ALL_HEADER,
            GroupAppAdapter.VIEW_TYPE_IN_ADDED_HEADER, GroupAppAdapter.VIEW_TYPE_IN_ADDED_EDITED -> {
                GridLayoutManager.LayoutParams.MATCH_PARENT
            }
            else -> 1
        }
    }

    /**
     * In ALL mode, position 0 gives VIEW_TYPE_IN_ALL_HEADER and positions 1 onward give
     * VIEW_TYPE_IN_ALL. In CHAT mode every position gives VIEW_TYPE_IN_CHAT, and the more tile is
     * told apart by position alone.
     */
    override fun getItemViewType(position: Int): Int {
        if ((mode == VIEW_TYPE_IN_ADDED || mode == VIEW_TYPE_IN_ADDED_EDITED) && position == 0) {
            return GroupAppAdapter.VIEW_TYPE_IN_ADDED_HEADER
        }
        if (mode == VIEW_TYPE_IN_ALL && position == 0) {
            return GroupAppAdapter.VIEW_TYPE_IN_ALL_HEADER
        }
        return mode
    }

    /**
     * Both branches do a full bind, so payloads have no effect.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position)
        } else {
            this.onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val info = getItem(position)
        val viewType = getItemViewType(position)
        when (viewType) {
            GroupAppAdapter.VIEW_TYPE_IN_CHAT -> {
                renderChatApp(holder as GroupAppAdapter.ChatHolder, position, info)
            }
            GroupAppAdapter.VIEW_TYPE_IN_SETTING -> {
                renderSettingApp(holder as GroupAppAdapter.SettingHolder, position, info)
            }
            GroupAppAdapter.VIEW_TYPE_IN_ADDED_HEADER, GroupAppAdapter.VIEW_TYPE_IN_ALL_HEADER -> {
                renderHeader(holder as GroupAppAdapter.HeaderHolder, position, viewType)
            }
            GroupAppAdapter.VIEW_TYPE_IN_ALL -> {
                renderAll(holder as GroupAppAdapter.AllHolder, position, info)
            }
            GroupAppAdapter.VIEW_TYPE_IN_ADDED -> {
                renderAdded(holder as GroupAppAdapter.AddedHolder, position, info)
            }
            GroupAppAdapter.VIEW_TYPE_IN_ADDED_EDITED -> {
                renderEdited(holder as GroupAppAdapter.EditedHolder, position, info)
            }
            GroupAppAdapter.VIEW_TYPE_SEARCH -> {
                renderSearch(holder as GroupAppAdapter.SearchHolder, position, info)
            }
        }
    }

    /**
     * Settings and added tiles share one layout, as do catalogue and search rows. An unknown type
     * falls back to the chat layout in a DefaultHolder, which has no branch in onBindViewHolder
     * and stays unbound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            GroupAppAdapter.VIEW_TYPE_IN_CHAT -> {
                ChatHolder(LayoutInflater.from(context).inflate(WaychatR.layout.view_group_app_chat_item, parent, false))
            }
            GroupAppAdapter.VIEW_TYPE_IN_SETTING -> {
                SettingHolder(LayoutInflater.from(context).inflate(WaychatR.layout.view_workplace_app_item, parent, false))
            }
            GroupAppAdapter.VIEW_TYPE_IN_ADDED_HEADER, GroupAppAdapter.VIEW_TYPE_IN_ALL_HEADER -> {
                HeaderHolder(LayoutInflater.from(context).inflate(WaychatR.layout.view_group_app_header, parent, false))
            }
            GroupAppAdapter.VIEW_TYPE_IN_ALL -> {
                AllHolder(LayoutInflater.from(context).inflate(WaychatR.layout.view_group_app_item, parent, false))
            }
            GroupAppAdapter.VIEW_TYPE_IN_ADDED -> {
                AddedHolder(LayoutInflater.from(context).inflate(WaychatR.layout.view_workplace_app_item, parent, false))
            }
            GroupAppAdapter.VIEW_TYPE_IN_ADDED_EDITED -> {
                EditedHolder(LayoutInflater.from(context).inflate(WaychatR.layout.view_group_app_edit_item, parent, false))
            }
            GroupAppAdapter.VIEW_TYPE_SEARCH -> {
                SearchHolder(LayoutInflater.from(context).inflate(WaychatR.layout.view_group_app_item, parent, false))
            }
            else -> {
                DefaultHolder(LayoutInflater.from(context).inflate(WaychatR.layout.view_group_app_chat_item, parent, false))
            }
        }
    }

    /**
     * Only the editable added list allows dragging.
     */
    fun supportDrag(): Boolean {
        return mode == VIEW_TYPE_IN_ADDED_EDITED
    }

    /**
     * Swipe dismissal leaves data unchanged.
     */
    override fun onItemDismiss(position: Int) {
    }

    /**
     * Reorders data by removing and reinserting. Moving 3 to 1 takes the item at index 3 and
     * inserts it at 1, shifting the items at 1 and 2 to 2 and 3. A move from or to position 0, the
     * header slot, changes nothing but still returns true.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition <= 0 || toPosition <= 0)
            return true
        val moveInfo = this.data.removeAt(fromPosition)
        this.data.add(toPosition, moveInfo)
        this.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    /**
     * Rebuilds data from scratch. Three apps in ALL mode give [placeholder, a, b, c]; in CHAT mode
     * they give [a, b, c, placeholder]. A null list leaves only the placeholders.
     * notifyDataSetChanged rebinds every row, which also refreshes the header empty-state text
     * that depends on itemCount.
     */
    fun refresh(list: List<GroupAppInfo>?) {
        this.data.clear()
        if (hasManageHeader()) {
            this.data.add(GroupAppInfo())
        }
        list?.forEach { this.data.add(it) }
        if (hasMoreButton()) {
            this.data.add(GroupAppInfo())
        }
        this.notifyDataSetChanged()
    }

    /**
     * The holders carry no fields: each render method looks views up by id on itemView at bind
     * time, and the holder class only selects the cast in onBindViewHolder.
     */
    class ChatHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class SettingHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class AllHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class AddedHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class EditedHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class SearchHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class DefaultHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
