/*
 * Shows one sticker package as a grid in a RecyclerView, and the package id passed in the
 * arguments decides how data loads and how the page looks. onCreate builds the adapters,
 * onViewCreated sets up the grid and the per-id view behaviour, and onResume starts the load once
 * per fragment instance, gated by shouldLoadData. Id "-2" loads normal emoticons and leaves room
 * for a backspace button, fading the cells that lie under it on every frame. Id "-1" adds a header
 * that opens the sort screen, observes a view model for custom stickers and refetches them on
 * forced changes. Any other id loads that package's list on the io scheduler.
 */
package com.drarezo.sticker.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drarezo.base.LifecycleFragment
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.drarezo.sticker.R
import com.drarezo.sticker.database.StickerRepository
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.model.StickerImageRender
import com.drarezo.sticker.viewmodels.StickerViewModel
import com.drarezo.sticker.viewmodels.StickerViewModelFactory
import com.drarezo.widget.McEmptyLayout
import com.drarezo.widget.adapter.MergeAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * @description: sticker page fragment
 */
class StickerPageFragment : LifecycleFragment() {

    companion object {
        const val EXTRA_COL_COUNT = "colCount"
        const val EXTRA_PACKAGE_ID = "packageId"

        const val DEFAULT_COLUMN = 4
        const val DEFAULT_EMOJI_COLUMN = 7

        /**
         * Both values go into the arguments bundle so they survive recreation; onCreate reads the
         * id and onViewCreated reads the column count.
         */
        fun newInstance(packageId: String, colCount: Int = DEFAULT_COLUMN): StickerPageFragment =
            StickerPageFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_COL_COUNT, colCount)
                    putString(EXTRA_PACKAGE_ID, packageId)
                }
            }
    }

    private var mStickerAdapter: StickerAdapter<StickerImageRender>? = null
    private var mAdapter: MergeAdapter? = null
    /**
     * Kept in its own field because setOnItemClickListener may be called before onCreate creates
     * mStickerAdapter; onCreate hands it over when the adapter is built.
     */
    private var mOnItemClickListener: StickerAdapter.OnItemClickListener? = null
    private var mPackageId: String = ""
    /**
     * Set in onCreate and cleared on the first onResume, so the load runs once per fragment
     * instance rather than on every resume.
     */
    private var shouldLoadData = false
    /**
     * Lazy, and it uses requireContext, so its first access must happen while the fragment is
     * attached; only the "-1" branch of onViewCreated touches it.
     */
    private val stickerViewModel: StickerViewModel by viewModels {
        StickerViewModelFactory(StickerRepository.getInstance(requireContext()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing id becomes an empty string, which takes the else branches.
        mPackageId = arguments?.getString(EXTRA_PACKAGE_ID).orEmpty()
        mStickerAdapter = StickerAdapter<StickerImageRender>(mPackageId).apply {
            setOnItemClickListener(mOnItemClickListener)
        }
        // "-1": custom sticker package with a sort header
        mAdapter = if (mPackageId == "-1") {
            MergeAdapter(CustomSettingHeaderAdapter().apply {
                setOnClickListener {
                    val intent = Intent(context, StickerSortActivity::class.java)
                    startActivity(intent)
                }
            }, mStickerAdapter)
        } else {
            MergeAdapter(mStickerAdapter)
        }
        shouldLoadData = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_sticker_page, container, false)
    }

    override fun onResume() {
        super.onResume()
        if (shouldLoadData) {
            shouldLoadData = false
            when (mPackageId) {
                "-2" -> {
                    // No schedulers are applied on this path, so the callback runs on whatever
                    // thread the repository's stream emits on.
                    StickerRepository.getInstance(requireContext()).getNormalEmoticons()
                        .compose(bindToLifecycle())
                        .subscribe { emoticons ->
                            view?.let {
                                it.findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE
                            }
                            mStickerAdapter?.submitList(emoticons)
                        }
                }
                "-1" -> {
                    // The custom list itself reaches the adapter through the view model observer
                    // set in onViewCreated; this call only starts a fetch, whose onSuccess does
                    // nothing.
                    view?.let {
                        it.findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE
                    }
                    fetchCustomSticker()
                }
                else -> {
                    StickerRepository.getInstance(requireContext()).getStickerList(mPackageId)
                        .subscribeOn(Schedulers.io())
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally {
                            view?.let {
                                it.findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE
                            }
                        }
                        .subscribe({ list ->
                            mStickerAdapter?.submitList(list)
                        }, { e ->
                            MLog.e("sticker package(${mPackageId}) get list error:${e.message}")
                        })
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Falls back to DEFAULT_COLUMN both when the key is absent and when arguments is null.
        val colCount = arguments?.getInt(EXTRA_COL_COUNT, DEFAULT_COLUMN) ?: DEFAULT_COLUMN
        val gridLayoutManager = GridLayoutManager(view.context, colCount)
        view.findViewById<RecyclerView>(R.id.recycler_view)?.apply {
            adapter = mAdapter
            layoutManager = gridLayoutManager
        }
        view.findViewById<McEmptyLayout>(R.id.empty_layout).bindAdapter(mAdapter)

        if (mPackageId == "-2") {
            view.findViewById<RecyclerView>(R.id.recycler_view)?.apply {
                val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                    // Runs before each frame while the view is attached, so the fading follows
                    // scrolling; returning true lets the frame draw.
                    override fun onPreDraw(): Boolean {
                        val backspaceLayout =
                            view.findViewById<FrameLayout>(R.id.backspace_layout) ?: return true
                        val recycleView = view.findViewById<RecyclerView>(R.id.recycler_view)
                        hideViewUnderBackspace(recycleView, backspaceLayout)
                        return true
                    }
                }
                // Held by the window's observer only while attached, so a destroyed view is let go.
                if (isAttachedToWindow) viewTreeObserver.addOnPreDrawListener(preDrawListener)
                // Re-adds the listener on each attach and removes it on each detach, so it stays
                // paired with the current window's observer.
                addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        v.viewTreeObserver.addOnPreDrawListener(preDrawListener)
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        v.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
                    }
                })
                // 给回退按钮留空
                setPadding(
                    0,
                    0,
                    0,
                    resources.getDimensionPixelSize(R.dimen.mc_px_50)
                )
                // Lets cells scroll into the bottom padding under the backspace button, where
                // hideViewUnderBackspace fades them.
                clipToPadding = false
            }
            view.findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE
            view.findViewById<ImageView>(R.id.backspace)?.visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.backspace)?.setOnClickListener {
                // Backspace is passed to the same listener as an item click with a null item.
                mOnItemClickListener?.onItemClick(null)
            }
        } else if (mPackageId == "-1") {
            view.findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE
            stickerViewModel.getStickers().observe(viewLifecycleOwner) { stickers ->
                mStickerAdapter?.submitList(stickers)
            }
            stickerViewModel.getStickerChanges().observe(viewLifecycleOwner) { stickerChanges ->
                if (stickerChanges.forceUpdate && isResumed) {
                    fetchCustomSticker()
                }
            }
        }
    }

    private fun fetchCustomSticker() {
        // Both report and onSuccess are left empty, so only failures are logged.
        StickerRepository.getInstance(requireContext()).fetchCustomStickers()
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<Result<List<Sticker>>>(context) {
                override fun report(context: Context, e: Throwable) {
                }

                override fun onSuccess(result: Result<List<Sticker>>) {
                }

                override fun onFailed(e: Throwable) {
                    MLog.e("getCustomStickerList error:${e.message}")
                }
            })
    }

    fun setOnItemClickListener(listener: StickerAdapter.OnItemClickListener?) {
        mOnItemClickListener = listener
        // If the adapter does not exist yet, onCreate applies the stored listener later.
        mStickerAdapter?.setOnItemClickListener(mOnItemClickListener)
    }

    /**
     * A child is faded when its translated right edge reaches the button's left and its translated
     * bottom reaches the button's top plus mc_px_15. Alpha is (state2 - (bottom - anchorPos)) /
     * anchorPos - 0.2. For example, with anchorPos 36, bottom 500 and state2 480, alpha is 16/36 -
     * 0.2 ≈ 0.24 and the child stays visible. With state2 470 the result is about -0.03, so the
     * child becomes INVISIBLE. With translationY 0, alpha is at most 0.8.
     */
    private fun hideViewUnderBackspace(
        group: RecyclerView,
        fullClickView: View,
    ) {
        val childCount = group.childCount
        val state1 = fullClickView.left
        val state2 = fullClickView.top + group.context.resources.getDimension(R.dimen.mc_px_15)

        val anchorPos =
            group.context.resources.getDimension(R.dimen.mc_px_36)
        for (i in 0 until childCount) {
            val child = group.getChildAt(i)
            val translationX = child.translationX
            val translationY = child.translationY
            // Unlike the overlap test at the next line, this uses the untranslated bottom.
            val fullAlphaPos = child.bottom - anchorPos
            if (state1 <= child.right + translationX && state2 <= child.bottom + translationY) {
                // 与回退按钮重叠的子项按重叠程度淡出
                val alpha = (state2 - fullAlphaPos) / anchorPos - 0.2f

                child.alpha = alpha
                if (state2 > fullAlphaPos && child.alpha > 0) {
                    child.visibility = View.VISIBLE
                } else {
                    child.visibility = View.INVISIBLE
                }
            } else {
                // Restores children outside the area, because recycled views may still carry a
                // faded alpha or INVISIBLE from an earlier position.
                child.visibility = View.VISIBLE
                child.alpha = 1f
            }
        }
    }
}
