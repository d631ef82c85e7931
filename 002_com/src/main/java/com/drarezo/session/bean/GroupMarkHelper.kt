/*
 * Marks views of group chats with a small rounded text badge showing the group's type, and keeps a
 * process-wide cache of the group type list. cacheGroupTypeList fills that list, and
 * onlyCommonGroup and commonGroupTypeInfo read from it. mark loads the team on a worker thread and
 * reuses or builds one drawable per business type. It then places the drawable on a TextView as
 * its right compound drawable, or on an ImageView, on the main thread. A weak map of per-view
 * tokens lets only the newest mark call for a view apply its result. release empties both caches.
 */
package com.drarezo.session.bean

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.gedc.waychat.R
import com.drarezo.drawable.TextDrawable
import com.drarezo.im.api.model.GroupTypeDetail
import com.drarezo.im.api.model.GroupTypeInfo
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.im.rest.ImRestHelper
import com.drarezo.session.activity.GroupTypeActivity
import com.drarezo.util.SizeUtils
import com.branoro.fragment.McDialogFragment
import com.branoro.utils.AppUtil

import app.eventbus.im.api.manager.ChatSessionManager
import app.eventbus.im.api.manager.GroupManagerProvider

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import org.greenrobot.eventbus.EventBus

import java.util.WeakHashMap

object GroupMarkHelper {
    const val DEPART_GROUP_TYPE_ID = "depart_group_type_id"
    /**
     * Keyed by business_type as a string. One Drawable instance is shared by every view of that
     * type, and it is written from inside the background chain in mark.
     */
    private val drawableMap = hashMapOf<String, Drawable>()
    private val cacheGroupTypes = ArrayList<GroupTypeInfo>()
    /**
     * The weak keys let a view be collected even while a token for it is stored here.
     */
    private val markTokens = WeakHashMap<View, Any>()

    @JvmStatic
    fun cacheGroupTypeList(context: Context): Observable<List<GroupTypeInfo>> {
        // Nothing runs until subscribed. The fetch and the cache replacement run on the chat pool
        // and results arrive on the main thread. An empty list leaves the cache empty, since it is
        // cleared first.
        return ImRestHelper.getInstance().groupTypeInfos(context).doOnNext {
            cacheGroupTypes.clear()
            if(it.isNotEmpty()) {
                cacheGroupTypes.addAll(it)
            }
        }.subscribeOn(AppUtil.chatPool()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun getDrawable(context: Context, type: GroupTypeDetail?): Drawable? {
        // Color.parseColor throws for a null or malformed colour. Inside mark's chain that becomes
        // an error, and the view's badge is cleared.
        val color = Color.parseColor(type?.signColor)
        return TextDrawable.builder().beginConfig().textStyle(0)
                .height(SizeUtils.dp2px(context, 18f)).withBorder(2, color).textColor(color)
                .fontSize(SizeUtils.sp2px(context, 12f)).endConfig()
                .buildRoundRect(type?.sign, ContextCompat.getColor(context, com.branoro.wrap.R.color.transparent), 8)
    }

    @JvmStatic
    fun commonGroupTypeInfo():GroupTypeInfo? {
        // This returns the type 0 entry only when the cache holds exactly that one entry. An empty
        // or mixed cache gives null.
        if (onlyCommonGroup()) {
            return cacheGroupTypes.firstOrNull {
                it.type == 0
            }
        } else {
            return null
        }
    }

    @JvmStatic
    fun onlyCommonGroup(): Boolean {
        //仅普通类型
        return cacheGroupTypes.size == 1 && cacheGroupTypes[0].type == 0
    }

    @JvmStatic
    fun mark(context: Context, sid: String?, view: View?) {
        // A fresh token replaces any earlier one for this view, so an older subscription still in
        // flight fails the identity check and its result is dropped.
        val token = Any()
        if (view != null) markTokens[view] = token
        // Only a TextView with a blank sid is cleared here. A non-blank sid that is not a group
        // returns below without touching the view.
        if (sid.isNullOrBlank() && view is TextView) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            view.compoundDrawablePadding = 0
        }
        if (!ChatSessionManager.getInstance().isGroupChat(sid)) {
            return
        }

        val observable = Observable.fromCallable { GroupManagerProvider.getInstance().getTeam(sid!!, DataFetchType.LOCAL_REMOTE, true) }
                .flatMap { teamInfo ->
                    val typeId: String = teamInfo.business_type.toString()
                    //cache drawable
                    val drawable = drawableMap[typeId]
                    if (drawable != null) {
                        Observable.just(drawable)
                    } else {
                        ImRestHelper.getInstance().groupTypeDetails(context, teamInfo.business_type, typeId).map {
                            // Only the first detail is used. An empty list throws, which goes to
                            // the error path and clears the view's badge.
                            val groupTypeDetail = it[0]
                            // For business type 10, an empty sign colour is replaced by a default
                            // so that parseColor gets a value.
                            if (teamInfo.business_type == 10) {
                                groupTypeDetail.signColor.takeIf { !it.isNullOrEmpty() } ?: kotlin.run {
                                    groupTypeDetail.signColor = "#FF9933"
                                }
                            }

                            val drawable = getDrawable(context, groupTypeDetail)
                            if (drawable != null) {
                                drawableMap[typeId] = drawable
                            }
                            drawable
                        }
                    }
                }.subscribeOn(AppUtil.appPool()).observeOn(AndroidSchedulers.mainThread())

        observable.subscribe({
            // The identity check with === discards results for a view that has since been marked
            // again.
            if (view != null && markTokens[view] === token) setDrawable(view, it)
        }, {
            if (view != null && markTokens[view] === token) setDrawable(view, null)
        })
    }

    private fun setDrawable(view: View?, drawable: Drawable?) {
        if (view == null) return
        // A TextView gets the drawable on the right with 3dp padding, and null removes all four
        // compound drawables. An AppCompatImageView is also an ImageView, so both take the second
        // branch. Any other view type is left untouched.
        when (view) {
            is TextView -> {
                if (drawable != null) {
                    view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                    view.compoundDrawablePadding = SizeUtils.dp2px(view.context, 3f)
                } else {
                    view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    view.compoundDrawablePadding = 0
                }
            }
            is AppCompatImageView, is ImageView -> {
                (view as ImageView).setImageDrawable(drawable)
            }
        }
    }

    @JvmStatic
    fun showTypeErrorDialog(activity: FragmentActivity) {
        // Wrapping the work in runOnUiThread lets callers use this from any thread. The dialog
        // cannot be dismissed at either the builder or the fragment level, so OK is the only way
        // out: it posts the refresh event and then finishes the activity.
        activity.runOnUiThread {
            val newInstance = McDialogFragment.newInstance(AlertDialog.Builder(activity).setMessage(R.string.p_session_group_type_error).setCancelable(false)
                    .setPositiveButton(com.branoro.wrap.R.string.ok) { _: DialogInterface, _: Int ->
                        EventBus.getDefault().post(GroupTypeActivity.Companion.RefreshEvent())
                        activity.finish()
                    }
                    .create())
            newInstance.isCancelable = false
            newInstance.show(activity.supportFragmentManager)
        }
    }

    @JvmStatic
    fun release(){
        // markTokens is not cleared here. A mark subscription still running can put a drawable
        // back into drawableMap after this call.
        drawableMap.clear()
        cacheGroupTypes.clear()
    }
}
