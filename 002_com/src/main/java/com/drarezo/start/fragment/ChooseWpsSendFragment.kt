/*
 * Shows a non-cancelable dialog that lists files by name, size and extension icon, and passes
 * cancel, send and send-online taps to a listener. Callers reach one shared fragment through
 * get(), then chain setOnData, setOnClickListener and show(manager). setOnData must run before the
 * view is created, because initViews hands the current list to the adapter once, when the view is
 * created. When the view is destroyed, the shared instance is cleared, so the next get() builds a
 * new fragment.
 */
package com.drarezo.start.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarezo.start.bean.ChooseWpsSendBean
import com.drarezo.util.StringUtils
import com.branoro.utils.FileUtil
import com.branoro.wrap.R

class ChooseWpsSendFragment : AppCompatDialogFragment(){

    private lateinit var mRootView: View

    /**
     * Stays null until setOnClickListener runs; every tap handler checks for null, so taps before
     * that do nothing.
     */
    private var mListener: OnClickListener? = null

    /**
     * Filled by ButterKnife.bind in onCreateView and valid only after it.
     */
    @BindView(com.gedc.waychat.R.id.recycler)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.name)
    lateinit var mName: TextView

    /**
     * The adapter keeps this reference. If setOnData replaces the list after initViews, the
     * adapter still shows the old list.
     */
    private var mDataList = ArrayList<ChooseWpsSendBean>()

    private lateinit var mAdapter: ChooseDocSendAdapter

    companion object {
        /**
         * Created on first access and reset when the fragment's view is destroyed, so get() returns
         * the same fragment until then.
         */
        private var instance: ChooseWpsSendFragment? = null
            get() {
                // Lazily creates the fragment, so the getter never returns null.
                if (field == null) {
                    val fragment = ChooseWpsSendFragment()
                    field = fragment
                }
                return field
            }

        fun get(): ChooseWpsSendFragment {
            // The !! cannot throw, because the getter above always assigns field first.
            return instance!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(com.gedc.waychat.R.layout.fragment_choose_wps_send, container, false)
        // Must run before onViewCreated, because initViews reads the bound views.
        ButterKnife.bind(this, mRootView)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initData()
    }

    private fun initData() {
    }

    private fun initViews() {
        // context!! throws if the fragment is not attached.
        mAdapter = ChooseDocSendAdapter(context!!, mDataList)//choose file send adapter
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = mAdapter

        // The dialog is null when the fragment is not shown as a dialog; the safe calls then skip
        // these settings.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // For a back press, ACTION_DOWN is consumed without action and ACTION_UP calls cancel
        // once. Returning true for back blocks the default dismissal. Other keys return false and
        // pass through.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                mListener?.cancel()
            }
            keyCode == KeyEvent.KEYCODE_BACK
        })
    }

    @OnClick(R.id.cancel)
    fun onClickCancel() {
        if (mListener != null) {
            mListener!!.cancel()
        }
    }

    @OnClick(R.id.tv_send)
    fun onClickSend() {
        if (mListener != null) {
            mListener!!.onSend()
        }
    }

    @OnClick(R.id.tv_send_online)
    fun onClickSendOnLine() {
        if (mListener != null) {
            mListener!!.onSendOnLine()
        }
    }

    /**
     * Returns this so the setters and show can be chained.
     */
    fun setOnClickListener(listener: OnClickListener): ChooseWpsSendFragment {
        this.mListener = listener
        return this
    }

    fun setOnData(data: ArrayList<ChooseWpsSendBean>): ChooseWpsSendFragment {
        this.mDataList = data
        return this
    }

    /**
     * A null manager shows nothing but still returns this.
     */
    fun show(manager: FragmentManager?): ChooseWpsSendFragment {
        if (manager != null) {
            show(manager, "ChooseDocSendFragment")
        }
        return this
    }

    interface OnClickListener {
        fun onSend()

        fun onSendOnLine()

        fun cancel()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the instance means the next get() creates a new fragment instead of reusing one
        // whose view is gone.
        instance = null
    }

    class ChooseDocSendAdapter(val context: Context, data: List<ChooseWpsSendBean>) : RecyclerView.Adapter<ChooseDocSendAdapter.ViewHolder>() {

        var data: List<ChooseWpsSendBean> = data

        inner class ViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
            var mTvName: TextView = view.findViewById(com.gedc.waychat.R.id.file_name)
            var mTvSize: TextView = view.findViewById(com.gedc.waychat.R.id.file_size)
            var mImIcon: ImageView = view.findViewById(R.id.iv_icon)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * The ellipsize step runs after the name text is set. The icon comes from the resource id
         * that FileUtil.getFileIcon gives for the extension.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.mTvName.text = data.get(position).name
            StringUtils.setTextViewSpannableEllipsizeEnd(holder.mTvName)
            holder.mTvSize.text = data.get(position).size
            holder.mImIcon.setImageResource(FileUtil.getFileIcon(data[position].ext))

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            val view = LayoutInflater.from(context).inflate(com.gedc.waychat.R.layout.item_choose_wps_send, parent, false)
            return ViewHolder(view)

        }

    }
}
