/*
 * Shows a list of file messages read from the app's IM content provider through a CursorLoader,
 * with sticky section headers, a gap between sections and an empty-state view. The query parts
 * (path, projection, selection, selection args, sort order) travel in the fragment's arguments
 * bundle. search stores a bundle as the arguments and then restarts or destroys the one loader,
 * and the loader callbacks swap each cursor into the adapter. Tapping a row previews the file,
 * while deleting takes two taps and the second one recalls the message on an IO thread and reruns
 * the search. In group chats, swiping is turned on only for owners or managers.
 */
package com.drarezo.session.roaming

import android.database.Cursor
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gedc.waychat.R
import com.drarezo.base.BaseActivity
import com.drarezo.base.BaseFragment
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.im.api.exception.ImExceptionConsumer
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.Member
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.model.GroupMemberLiveData
import com.drarezo.im.provider.ImProvider
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.utils.ChatHelper
import com.drarezo.widget.McEmptyLayout
import com.drarezo.widget.SwipeOptionLayout
import com.drarezo.widget.sticky.decoration.StickyRecyclerHeadersAdapter
import com.drarezo.widget.sticky.decoration.StickyRecyclerHeadersDecoration
import com.branoro.ConnectApplication
import app.eventbus.im.api.manager.ChatSessionManager
import app.eventbus.im.api.manager.MessageSender
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class RoamingFileFragment : BaseFragment(), LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Made with no cursor when the fragment is built, so the loader callbacks and onViewCreated
     * all work on this one adapter.
     */
    private var mAdapter = RoamingFileCursorAdapter(null)
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val args = arguments
        // Loading starts only when a path is present, because onCreateLoader needs non-null args
        // and a path to build the URI.
        if (args != null && args.containsKey(ARG_PATH)) {
            search(arguments)
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        val authority = ImProvider.getAuthority(context)
        // The path is added straight after the authority with no separator, so it must carry its
        // own leading slash.
        val uri = Uri.parse("content://" + authority + args!!.getString(ARG_PATH))
        // The other bundle values go straight to CursorLoader. A missing key gives null, which
        // means all columns, no filter and the default order.
        return CursorLoader(context!!, uri, args.getStringArray(ARG_PROJECTION), args.getString(ARG_SELECTION), args.getStringArray(ARG_SELECTION_ARGS), args.getString(ARG_SORT_ORDER))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.p_session_fragment_roaming_file, container, false)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        mAdapter.swapCursor(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mAdapter.setOnItemClickListener(object : RoamingFileCursorAdapter.OnItemClickListener {
            override fun onItemClick(holder: ItemViewHolder, message: IMMessage) {
                // If the activity's intent has no extras, this is null and the preview gets no
                // findInChat flag.
                val extras = requireActivity().intent.extras?.also {
                    it.putBoolean("findInChat", true)
                }
                ChatHelper.previewFile(message, activity as BaseActivity<*>, extras)
            }

            // Delete takes two steps. The first call relabels the button, flashes the option
            // layout, marks the button selected and returns false. A later call on the selected
            // button starts the recall and returns true.
            override fun onItemDelete(holder: ItemViewHolder, message: IMMessage): Boolean {
                val tv = holder.itemView.findViewById<TextView>(com.branoro.connect.R.id.delete_btn)
                if (tv.isSelected) {
                    // The recall runs on an IO thread and is bound to the fragment lifecycle. Its
                    // result is handled on the main thread, where views can be touched.
                    Observable.fromCallable {
                        MessageSender.get().recall(
                            message.getSId(),
                            message.scene,
                            listOf(message.mid),
                            listOf(ImMessageFileHelper.elementFile(message).fName),
                            (getAppContext() as ConnectApplication).lastName,
                            (getAppContext() as ConnectApplication).baseAppKey,
                            message.toId,
                            MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2
                        )
                    }
                            .subscribeOn(Schedulers.io())
                            .compose(bindToLifecycle())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer {
                                // On success the same query runs again with the current arguments,
                                // so the list reloads from the provider.
                                search(arguments)
                            }, object : ImExceptionConsumer() {
                                override fun onError(errorCode: String, errorMsg: String) {
                                    // Any error in the recall is shown as a failure tip with its
                                    // message.
                                    showTips(TipsDialogDelegate.TYPE_FAILED, errorMsg)
                                }
                            })

                    return true
                } else {
                    tv.setText(R.string.p_session_confirm_delete)
                    val layout: SwipeOptionLayout = holder.itemView.findViewById<SwipeOptionLayout>(com.branoro.connect.R.id.option_layout)
                    layout.flash(holder.itemView.findViewById<TextView>(com.branoro.connect.R.id.delete_btn))
                    tv.isSelected = true
                }
                return false
            }

        })
        // The list uses the same adapter for its rows, its sticky headers and the empty-state
        // binding. Divider reads header ids back from this adapter.
        view.findViewById<RecyclerView>(com.branoro.connect.R.id.list).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(com.branoro.connect.R.id.list).adapter = mAdapter
        view.findViewById<RecyclerView>(com.branoro.connect.R.id.list).addItemDecoration(StickyRecyclerHeadersDecoration(mAdapter))
        view.findViewById<RecyclerView>(com.branoro.connect.R.id.list).addItemDecoration(Divider())
        McEmptyLayout.bindTarget(view.findViewById<RecyclerView>(com.branoro.connect.R.id.list)).bindAdapter(mAdapter)

        //初始化 权限
        arguments?.let {
            it.getString("sid")?.let { sid ->
                if (ChatSessionManager.get().isGroupChat(sid)) {
                    // A null member or a plain member disables swiping. Non-group sessions never
                    // set enableSwipe here, so they keep the adapter's default.
                    GroupMemberLiveData(context!!, sid, MucSdk.uid(), MucSdk.appKey()).observe(this, Observer<Member?> { member -> mAdapter.enableSwipe = (member != null && member.isOwner) || (member != null && member.isManager) })
                }
            }
        }
    }

    /**
     * A null bundle destroys the loader, which triggers onLoaderReset and clears the cursor. A
     * non-null bundle restarts the loader and drops any earlier query.
     */
    fun search(bundle: Bundle?) {
        arguments = bundle
        if (arguments == null) {
            LoaderManager.getInstance(this).destroyLoader(loaderId)
        } else {
            LoaderManager.getInstance(this).restartLoader(loaderId, arguments, this)
        }
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        mAdapter.swapCursor(cursor)
    }

    class Divider : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // The list's adapter must implement StickyRecyclerHeadersAdapter, or this cast throws.
            val adapter = parent.adapter as StickyRecyclerHeadersAdapter<*>?
            val position = parent.getChildAdapterPosition(view)
            // The first row and unbound views (position -1) get no offset. For header ids 5, 5, 7,
            // only the third row gets a 20 px top gap.
            if (position > 0) {
                val sectionId: Long? = if (adapter != null) adapter.getHeaderId(position) else null
                val preSectionId: Long? = if (adapter != null) adapter.getHeaderId(position - 1) else null
                if (sectionId != preSectionId) {
                    outRect.set(0, 20, 0, 0)
                }
            }
        }
    }

    companion object {
        const val ARG_PATH = "path"
        const val ARG_PROJECTION = "projection"
        const val ARG_SELECTION = "selection"
        const val ARG_SELECTION_ARGS = "selectionArgs"
        const val ARG_SORT_ORDER = "sortOrder"
        /**
         * One id is shared by search and every restart, so only one query is active at a time.
         */
        private const val loaderId = 0
    }
}
