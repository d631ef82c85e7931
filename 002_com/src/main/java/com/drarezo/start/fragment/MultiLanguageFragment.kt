/*
 * Shows a bottom sheet listing translation languages and passes the picked language to a
 * caller-set listener before closing. Once the view exists, initViews builds the adapter and
 * initData reads the language list as JSON from an in-memory key-value store. If nothing is
 * stored, getSupportLan fetches the list through TranslateHelper on an IO thread, stores it as
 * JSON, and calls initData again on the main thread. The adapter marks one row checked, from the
 * saved translate language or from a tap. The companion's get returns one shared instance, and the
 * setters return this so they can be chained before show.
 */
package com.drarezo.start.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.gedc.waychat.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.drarezo.start.bean.LanguageItemBean
import com.drarezo.tanslate.TranslateHelper
import com.drarezo.util.LocaleHelper
import com.drarezo.util.MMKVExtension
import com.drarezo.widget.McCheckBox
import com.branoro.bean.ConfigBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MultiLanguageFragment : BottomSheetDialogFragment() {
    @BindView(R.id.title)
    lateinit var mTitle: TextView

    @BindView(R.id.recycler)
    lateinit var mRecyclerView: RecyclerView
    private lateinit var mRootView: View

    private var mUnbinder: Unbinder? = null

    private var mListener: OnItemClickListener? = null

    /**
     * The same list object is handed to the adapter, and initData clears and refills it in place,
     * so the adapter sees new rows without being given a new list.
     */
    private var mDataList: MutableList<LanguageItemBean> = mutableListOf()

    private fun getSupportLan() {
        context?.let {
            TranslateHelper
                .getSupportLan(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<List<LanguageItemBean>>(context) {

                    override fun onFailed(e: Throwable?) {
                        MLog.e(e);
                    }

                    // The isAdded check keeps initData, which needs context!!, from running after
                    // the sheet has been detached while the request was in flight.
                    override fun onSuccess(result: List<LanguageItemBean>?) {
                        MMKVExtension.memoryKV().putString(
                            context, "sys_translate_support_language",
                            Gson().toJson(result)
                        );
                        //由于 读取的是内存缓存 获取的当然马上就是null 所以手动触发
                        if (this@MultiLanguageFragment.isAdded) {
                            initData();
                        }
                    };

                    // Overridden with an empty body, so nothing runs here for this observer.
                    override fun report(context: Context?, e: Throwable?) {

                    }
                });
        }
    }

    /**
     * Only TRANSLATE swaps in the translate title; any other value keeps the title from the
     * layout.
     */
    private var mMultiType = TRANSLATE

    /**
     * On a first open with an empty store, the list stays cleared and zero rows show until the
     * fetch's onSuccess stores the JSON and calls this again.
     */
    private fun initData() {
        mDataList.clear()
        val string = MMKVExtension.memoryKV()
            .getString(context!!, "sys_translate_support_language", null)
        // A null or empty string means no cached list, which starts the network fetch instead of
        // parsing.
        if (string != null && string.isNotEmpty()) {
            val fromJson =
                Gson().fromJson(string, Array<LanguageItemBean>::class.java)


            mDataList.addAll(fromJson.toList())

        } else {
            getSupportLan()
        }

        // The adapter is given the same list it already holds, and notifyDataSetChanged rebinds
        // every row.
        mAdapter.setData(mDataList)
        mAdapter.notifyDataSetChanged()
    }

    @OnClick(R.id.tv_cancel)
    fun onClickCancel() {
        dismiss()
    }

    private lateinit var mAdapter: MultiLanguageAdapter

    /**
     * Must run before initData, because initData uses the lateinit mAdapter and would throw if the
     * adapter were not yet assigned.
     */
    private fun initViews() {
        if (mMultiType == TRANSLATE) {
            mTitle.setText(getString(R.string.p_start_lang_translate))
        }

        mAdapter = MultiLanguageAdapter(
            context!!,
            mDataList,
            object : MultiLanguageAdapter.OnAdapterItemClickListener {
                // Forwards to the caller's listener if one was set, then closes the sheet either
                // way.
                override fun onItemClick(position: Int, itemBean: LanguageItemBean) {
                    if (mListener != null) {
                        mListener?.onItemClick(position, itemBean)
                    }

                    dismissDialog()
                }
            })

        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style applies when the dialog is built later.
        setStyle(STYLE_NORMAL, R.style.bottom_sheet_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(R.layout.fragment_multi_language_lay, container, false)
        // The Unbinder is kept so onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, mRootView)

        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initData()
    }

    fun setMultiType(type: Int): MultiLanguageFragment {
        this.mMultiType = type

        return this;
    }

    fun setOnItemClickListener(listener: OnItemClickListener): MultiLanguageFragment {
        this.mListener = listener

        return this
    }

    /**
     * A null manager shows nothing but still returns this.
     */
    fun show(manager: FragmentManager?): MultiLanguageFragment {
        manager?.let { show(it, "MultiLanguageFragment") }

        return this
    }

    fun dismissDialog() {
        this.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mUnbinder?.unbind()
        mUnbinder = null
    }

    /**
     * The shared instance is cleared only if it is this fragment, so a newer instance created by
     * get is not dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        mListener = null
        if (instance === this) {
            setInstance(null)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, itemBean: LanguageItemBean)
    }

    /**
     * Rows are drawn from data, and each row's checked state is stored in the bean's isChecked,
     * not in the view.
     */
    class MultiLanguageAdapter(
        val context: Context,
        private var data: List<LanguageItemBean>,
        val listener: OnAdapterItemClickListener?
    ) : RecyclerView.Adapter<MultiLanguageAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.item_multi_language_lay, parent, false)

            return ViewHolder(view)
        }

        fun setData(data: List<LanguageItemBean>) {
            this.data = data
        }

        override fun getItemCount(): Int {
            return data.size;
        }

        /**
         * Checks only the item whose index equals position. For example, tapping row 2 of 4 leaves
         * items 0, 1 and 3 unchecked, then every row is rebound.
         */
        private fun refreshStatus(holder: ViewHolder, position: Int) {
            for (data in data) {
                data.isChecked = this.data.indexOf(data) == position
            }

            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.mTvName.text = data[position].entype.trim()

            holder.mCheckBox.isChecked = data[position].isChecked

            /**
             * 设置默认选中
             */
            if (ConfigBean.getInstance().get(
                    "sys_translate_language",
                    LocaleHelper.getLocale(context).language
                ).equals(data[position].type, ignoreCase = true)
            ) {
                holder.mCheckBox.isChecked = true

                data[position].isChecked = true
            }

            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (listener != null) {
                        // layoutPosition is read at click time, not captured at bind.
                        // refreshStatus runs first, so the bean passed on is already marked
                        // checked.
                        refreshStatus(holder, holder.layoutPosition)

                        listener.onItemClick(holder.layoutPosition, data[holder.layoutPosition])
                    }
                }
            })

            holder.mCheckBox.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (listener != null) {
                        refreshStatus(holder, holder.layoutPosition)

                        listener.onItemClick(holder.layoutPosition, data[holder.layoutPosition])
                    }
                }
            })
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var mTvName: TextView
            var mCheckBox: McCheckBox

            init {
                mTvName = view.findViewById(R.id.tv_name)
                mCheckBox = view.findViewById(R.id.check_box)
            }
        }

        interface OnAdapterItemClickListener {
            fun onItemClick(position: Int, itemBean: LanguageItemBean)
        }
    }

    companion object {
        const val TRANSLATE = 1

        /**
         * Holds the one shared fragment that get returns.
         */
        private var instance: MultiLanguageFragment? = null

        /**
         * Creates the fragment on first call and returns the same one until onDestroy clears it.
         */
        private fun getInstance(): MultiLanguageFragment {
            if (null == this.instance) {
                this.instance = MultiLanguageFragment();
            }
            return instance!!;
        }

        private fun setInstance(instance: MultiLanguageFragment?) {
            this.instance = instance
        }

        fun get(): MultiLanguageFragment {
            return getInstance();
        }

    }
}
