package com.drarezo.favorites

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.branoro.connect.databinding.PFavoritesFragmentListBinding
import com.branoro.fragment.McBaseFragment
import com.drarezo.base.BaseActivity
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.log.MLog
import com.drarezo.session.utils.ChatHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * One category page of the favorites screen: the favorites of that category page by page, filtered
 * by the screen's search keyword. A tap opens a favorite (or, when the screen picks for a chat,
 * offers to send it there); a long press starts select mode, where the picked favorites can be
 * forwarded or deleted together.
 */
class FavoritesListFragment : McBaseFragment(), FavoritesListAdapter.OnItemClickListener, FavoritesListAdapter.KeywordWatcher {

    companion object {
        const val EXTRA_CATEGORY = "category"
        const val PAGE_SIZE = 20
        const val REQUEST_DETAIL = 1

        /** Category pages, in the order of R.array.p_favorites_category: all, chats, links, files, pictures. */
        @JvmStatic
        fun newInstance(category: Int): FavoritesListFragment {
            val fragment = FavoritesListFragment()
            fragment.category = category
            return fragment
        }
    }

    private var category = 0
    private var keyword: String? = null
    private lateinit var binding: PFavoritesFragmentListBinding
    private lateinit var adapter: FavoritesListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        savedInstanceState?.let { category = it.getInt(EXTRA_CATEGORY) }
        binding = PFavoritesFragmentListBinding.inflate(inflater, container, false)
        adapter = FavoritesListAdapter(this, this)
        adapter.setOnItemClickListener(this)
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { load(1) }
        binding.refreshLayout.setOnLoadMoreListener { load((adapter.page?.pageNum ?: 0) + 1) }
        binding.selectAll.setOnCheckChangeListener { _, isChecked ->
            adapter.setSelectAll(isChecked)
            onCheckChange(adapter.selectedSet)
        }
        binding.deleteText.setOnClickListener { delete(adapter.selectedSet.map { it.id }) }
        binding.forwardText.setOnClickListener { forward(adapter.selectedSet.mapNotNull { it.serial() as? IMMessage }) }
        binding.bottomBar.visibility = View.GONE
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(EXTRA_CATEGORY, category)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        load(1)
    }

    override fun keyword(): String? = keyword

    /** Shows the favorites matching the keyword (all of them for an empty one), from the first page. */
    fun search(keyword: String?) {
        this.keyword = keyword
        if (this::adapter.isInitialized) {
            load(1)
        }
    }

    private fun params(pageNum: Int): FavoritesParam {
        val builder = FavoritesParam.Builder().keyword(keyword?.takeIf { it.isNotEmpty() }).pageNum(pageNum).pageSize(PAGE_SIZE)
        when (category) {
            1 -> builder.type(Favorite.CHAT)
            2 -> builder.subtype(MessageType.SubType.MESSAGE_CHAT_SHARE.value)
            3 -> builder.subtype(MessageType.SubType.MESSAGE_CHAT_FILE.value, MessageType.SubType.MESSAGE_CHAT_CLOUD_DISK.value,
                    MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value)
            4 -> builder.subtype(MessageType.SubType.MESSAGE_CHAT_IMAGE.value, MessageType.SubType.MESSAGE_CHAT_VIDEO.value)
        }
        return builder.build()
    }

    private fun load(pageNum: Int) {
        Favorites.getInstance(requireContext()).getFavoriteList(params(pageNum))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<Result<Page>>(context) {
                    override fun onSuccess(result: Result<Page>?) {
                        binding.refreshLayout.finishRefresh()
                        binding.refreshLayout.finishLoadMore()
                        val page = result?.data
                        adapter.addData(page)
                        binding.refreshLayout.setEnableLoadMore(page?.hasNextPage == true)
                    }

                    override fun onFailed(e: Throwable?) {
                        binding.refreshLayout.finishRefresh(false)
                        binding.refreshLayout.finishLoadMore(false)
                    }

                    override fun report(context: Context?, e: Throwable?) {
                        MLog.e(e)
                    }
                })
    }

    private fun delete(ids: List<String>) {
        if (ids.isEmpty()) {
            return
        }
        Favorites.getInstance(requireContext()).delFavorite(*ids.toTypedArray())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { showLoading() }
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<Result<Any>>(context) {
                    override fun onSuccess(result: Result<Any>?) {
                        showTips(TipsDialogDelegate.TYPE_SUCCESS, getString(com.gedc.waychat.R.string.p_favorites_delete_success))
                        selectMode(false)
                        load(1)
                    }

                    override fun onFailed(e: Throwable?) {
                        hideTipsDialog()
                    }

                    override fun report(context: Context?, e: Throwable?) {
                        MLog.e(e)
                    }
                })
    }

    private fun forward(messages: List<IMMessage>) {
        if (messages.isEmpty()) {
            return
        }
        ChooseActivity.IntentBuilder(context).actionType(0)
                .supportCustomerTitle(true)
                .messages(messages)
                .start()
        selectMode(false)
    }

    private fun selectMode(enable: Boolean) {
        adapter.enableSelect(enable)
        adapter.setSelectAll(false)
        binding.selectAll.isChecked = false
        binding.bottomBar.visibility = if (enable) View.VISIBLE else View.GONE
        (activity as? Selectable)?.enableSelect(enable)
    }

    /** When the screen picks for a chat, the favorite is offered to that chat; otherwise a picture opens full size, a file in its file screen, and the rest in their detail. */
    override fun onItemClick(view: View, holder: FavoritesHolder, item: Favorite) {
        if (activity?.intent?.getBooleanExtra(FavoritesActivity.EXTRA_FOR_CHAT, false) == true) {
            val observable = item.toMessage(requireContext()) ?: return
            observable.subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ message ->
                        val bundle = Bundle(arguments ?: Bundle())
                        bundle.putSerializable("msg", message)
                        FavoriteSendDialog.show(childFragmentManager, bundle)
                    }, MLog::e)
        } else if (item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_IMAGE.value && item.serial() is IMMessage) {
            FavoritePhotoPreviewActivity.start(requireActivity(), view, item)
        } else if (item.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_FILE.value) {
            ChatHelper.previewFile(item.serial() as IMMessage, requireActivity() as BaseActivity<*>, null)
        } else {
            FavoritesDetailActivity.startForResult(this, item, REQUEST_DETAIL)
        }
    }

    override fun onItemLongClick(view: View, holder: FavoritesHolder, item: Favorite): Boolean {
        if (activity?.intent?.getBooleanExtra(FavoritesActivity.EXTRA_FOR_CHAT, false) == true) {
            return false
        }
        selectMode(true)
        return true
    }

    override fun onCheckChange(selectedSet: HashSet<Favorite>) {
        binding.deleteText.isEnabled = selectedSet.isNotEmpty()
        binding.forwardText.isEnabled = selectedSet.isNotEmpty()
    }

    override fun onItemElementClick(view: View, holder: FavoritesHolder, item: Favorite) {
        onItemClick(view, holder, item)
    }

    /** A favorite deleted from its detail screen leaves the list. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
            load(1)
        }
    }
}
