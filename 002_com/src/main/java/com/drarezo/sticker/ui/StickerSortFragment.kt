/*
 * Shows the user's stickers in a five-column grid and lets them pick several to pin to the top or
 * delete. Sticker lists from the view model's LiveData go straight into the adapter. Tapping the
 * menu item switches the adapter's selection mode and rebuilds the menu, which updates the item
 * title and shows or hides the bottom bar. Selection callbacks from the adapter enable or dim the
 * bottom-bar buttons. Each action sends the adapter's selected list to StickerCore through an Rx
 * chain, shows a result tip and clears the selection.
 */
package com.drarezo.sticker.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drarezo.base.BaseFragment
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.http.error.McHttpException
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.drarezo.sticker.R
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.database.StickerRepository
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.viewmodels.StickerViewModel
import com.drarezo.sticker.viewmodels.StickerViewModelFactory
import com.drarezo.widget.McEmptyLayout
import com.drarezo.widget.dialog.McTipsDialogDelegate

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StickerSortFragment : BaseFragment() {

    /**
     * Built lazily through the factory on first access, with the repository singleton for this
     * context; requireContext means first access must come after the fragment is attached.
     */
    private val viewModel: StickerViewModel by viewModels {
        StickerViewModelFactory(StickerRepository.getInstance(requireContext()))
    }

    /**
     * Created in onCreate so that the menu and view callbacks, which run later, can read the
     * selection state; reading it before then throws.
     */
    private lateinit var mAdapter: StickerSortAdapter

    override fun getTipsDialogDelegate(): TipsDialogDelegate {
        return McTipsDialogDelegate(requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true)
        mAdapter = StickerSortAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sticker_sort, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Reuses an existing item so that each menu rebuild does not add a second manage entry.
        var item = menu.findItem(R.id.manage)
        if (item == null) {
            item = menu.add(0, R.id.manage, 0, R.string.sticker_edit)
            item?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        // In selection mode the title reads done in colour A06, otherwise edit in colour M11; the
        // span covers the whole string, from 0 to length.
        val title = if (mAdapter.isSelectionEnabled()) {
            SpannableString(getString(R.string.sticker_done)).apply {
                setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.A06)), 0, length, 0)
            }
        } else {
            SpannableString(getString(R.string.sticker_edit)).apply {
                setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.M11)), 0, length, 0)
            }
        }
        item.title = title

        // The view can still be null if the menu is built before onCreateView finishes; the safe
        // calls then skip the bar.
        view?.findViewById<LinearLayout>(R.id.bottom_bar)?.visibility = if (mAdapter.isSelectionEnabled()) View.VISIBLE else View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.manage) {
            // Flips the mode and drops any selection left from the previous mode;
            // invalidateOptionsMenu then reruns onCreateOptionsMenu so the title and bar follow
            // the new mode.
            mAdapter.setEnableSelect(!mAdapter.isSelectionEnabled())
            mAdapter.clearSelection()
            activity?.invalidateOptionsMenu()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.list).adapter = mAdapter
        // Five stickers per row.
        view.findViewById<RecyclerView>(R.id.list).layoutManager = GridLayoutManager(view.context, 5)
        view.findViewById<RecyclerView>(R.id.list).addItemDecoration(DividerItemDecoration(ContextCompat.getDrawable(view.context, R.drawable.mc_ui_layout_line_divider)))
        view.findViewById<McEmptyLayout>(R.id.empty_layout).bindAdapter(mAdapter)
        // Keeps the bottom bar in step with the selection: the buttons are enabled only while at
        // least one sticker is checked, and the delete label shows the count, for example three
        // checked gives the delete format with 3.
        mAdapter.listener = (object : StickerSortAdapter.SelectionListener {
            override fun onSelect(holder: StickerSortAdapter.StickerSortHolder, checkSet: Set<Sticker>, isChecked: Boolean) {
                enableBottomBar(checkSet.isNotEmpty())
                view.findViewById<TextView>(R.id.delete_btn).text = getString(R.string.sticker_delete_format, checkSet.size)
            }

            override fun onClear() {
                enableBottomBar(false)
                view.findViewById<TextView>(R.id.delete_btn).text = getString(R.string.sticker_delete_format, 0)
            }
        })
        // The label starts at a count of 0, before any selection callback has run.
        view.findViewById<LinearLayout>(R.id.bottom_bar).findViewById<TextView>(R.id.delete_btn).text = getString(R.string.sticker_delete_format, 0)
        view.findViewById<TextView>(R.id.set_top_btn).setOnClickListener {
            setStickerTop()
        }
        view.findViewById<TextView>(R.id.delete_btn).setOnClickListener {
            // Deletion needs confirmation: only the yes button calls deleteSticker, and no just
            // closes the dialog.
            AlertDialog.Builder(it.context)
                .setMessage(R.string.sticker_delete_tips)
                .setPositiveButton(android.R.string.yes) { _, _ ->
                    deleteSticker()
                }
                .setNegativeButton(android.R.string.no, null)
                .show()
        }
        // Tied to viewLifecycleOwner so that updates stop once the view is destroyed; each
        // emission replaces the adapter's list.
        viewModel.getStickers().observe(viewLifecycleOwner, Observer { stickers ->
            mAdapter.submitList(stickers)
        })
    }

    /**
     * Disabled buttons are dimmed to 0.4 alpha and also stop taking clicks; after the view is gone
     * the null-safe calls make this a no-op.
     */
    private fun enableBottomBar(enable: Boolean) {
        if (enable) {
            getView()?.findViewById<TextView>(R.id.set_top_btn)?.alpha = 1.0f
            getView()?.findViewById<TextView>(R.id.delete_btn)?.alpha = 1.0f
        } else {
            getView()?.findViewById<TextView>(R.id.set_top_btn)?.alpha = 0.4f
            getView()?.findViewById<TextView>(R.id.delete_btn)?.alpha = 0.4f
        }
        getView()?.findViewById<TextView>(R.id.set_top_btn)?.isEnabled = enable
        getView()?.findViewById<TextView>(R.id.delete_btn)?.isEnabled = enable
    }

    private fun setStickerTop() {
        // The request runs on the io scheduler and shows the loading dialog when subscribed;
        // bindToLifecycle ties the subscription to the fragment, and results arrive on the main
        // thread so the UI can be touched.
        StickerCore.getInstance().topCustomEmoticon(mAdapter.selectedList)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { showLoading() }
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<Result<List<Int>>>(requireContext().applicationContext) {
                override fun onFailed(e: Throwable?) {
                    // For McHttpException this only hides the loading dialog, and showToast below
                    // returns true for that type; any other error is logged and a failure tip is
                    // shown.
                    if (e is McHttpException) {
                        hideTipsDialog()
                    } else {
                        MLog.e("topCustomEmoticon error:${e?.message}")
                        showTips(TipsDialogDelegate.TYPE_SUCCESS, getString(R.string.sticker_sort_failed))
                    }
                }

                override fun onSuccess(result: Result<List<Int>>) {
                    showTips(TipsDialogDelegate.TYPE_SUCCESS, getString(R.string.sticker_sort_success))
                    // Clearing the selection after success resets the bottom bar and the delete
                    // count.
                    mAdapter.clearSelection()
                }

                // Left empty, so no error is reported from here.
                override fun report(context: Context, e: Throwable?) {
                }

                override fun showToast(e: Throwable?): Boolean {
                    return e is McHttpException
                }
            })
    }

    private fun deleteSticker() {
        // Uses the same scheduling, loading and lifecycle chain as setStickerTop, but calls the
        // remove request.
        StickerCore.getInstance().removeCustomEmoticon(mAdapter.selectedList)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { showLoading() }
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<Result<Any?>>(requireContext().applicationContext) {
                // Any failure is logged and the loading dialog hidden; showToast returns true for
                // every error type.
                override fun onFailed(e: Throwable?) {
                    MLog.e("removeCustomEmoticon error:${e?.message}")
                    hideTipsDialog()
                }

                override fun onSuccess(result: Result<Any?>) {
                    showTips(TipsDialogDelegate.TYPE_SUCCESS, getString(R.string.sticker_delete_success))
                    mAdapter.clearSelection()
                }

                override fun report(context: Context, e: Throwable?) {
                }

                override fun showToast(e: Throwable?): Boolean {
                    return true
                }
            })
    }

    /**
     * Gives each grid item an inset equal to the divider's size on all four sides and paints
     * divider strips around the items. getItemOffsets needs a non-null divider, while onDraw
     * simply returns when it is null.
     */
    class DividerItemDecoration(private val divider: Drawable?) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // For example, a divider 1 px wide and 1 px tall insets each item by 1 px per side, so
            // two neighbouring items end up 2 px apart.
            outRect.set(divider!!.intrinsicWidth, divider.intrinsicHeight, divider.intrinsicWidth, divider.intrinsicHeight)
        }

        /**
         * Draw dividerItemDecoration
         */
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // There is nothing to draw without a layout manager or a drawable.
            if (parent.layoutManager == null || divider == null) {
                return
            }

            drawVertical(canvas, parent)
            drawHorizontal(canvas, parent)
        }

        /**
         * Paints a vertical strip to the right of each child. For a child whose right edge is at
         * 100 with a zero margin and a 2 px divider, the strip covers x from 102 to 104;
         * vertically it reaches one divider height past the top and bottom.
         */
        private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
            // Saving and restoring leaves the canvas state unchanged for anything drawn after
            // this.
            canvas.save()

            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                val left = child.right + params.rightMargin + divider!!.intrinsicWidth
                val right = left + divider.intrinsicWidth
                val top = child.top - params.topMargin - divider.intrinsicHeight
                val bottom = child.bottom + params.bottomMargin + divider.intrinsicHeight
                // Draw dividerItemDecoration
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }

            canvas.restore()
        }

        /**
         * Paints a horizontal strip under each child. For a bottom edge at 200 with a 2 px
         * divider, it covers y from 202 to 204, and it is widened by one divider width on each
         * side of the child.
         */
        private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
            canvas.save()

            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                val left = child.left - params.leftMargin - divider!!.intrinsicWidth
                val right = child.right + params.rightMargin + divider.intrinsicWidth
                val top = child.bottom + params.bottomMargin + divider.intrinsicHeight
                val bottom = top + divider.intrinsicHeight
                //画水平线
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }

            canvas.restore()
        }
    }
}
