/*
 * Shows a three-column grid of cover items and returns the one the user confirms to the caller.
 * Loading the data and binding the list come from the base list class, the presenter and the
 * adapter that this activity supplies. A tap on an item opens a confirmation dialog. Confirming it
 * puts the chosen cover in the result under "lm_cover", sets RESULT_OK and closes the screen.
 */
package com.branoro.luckymoney.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.branoro.luckymoney.R
import com.branoro.luckymoney.adapter.LMCoverAdapter
import com.branoro.luckymoney.base.BaseListActivity
import com.branoro.luckymoney.dialog.LMCoverSelectedDialog
import com.branoro.luckymoney.model.LMCoverInfo
import com.branoro.luckymoney.presenter.LMCoverListPresenter

class LMCoverListActivity : BaseListActivity<LMCoverInfo,
        LMCoverListPresenter.Callback,
        LMCoverAdapter.LMCoverHolder,
        LMCoverAdapter,
        LMCoverListPresenter>(),
        LMCoverListPresenter.Callback {
    /**
     * The recycler view is passed as parent only so the inflater can build layout params for the
     * footer; attachToRoot is false, so the footer view is not added to it here.
     */
    override fun getFooterView(): View? {
        return LayoutInflater.from(this).inflate(R.layout.lm_view_footer_of_cover_list,
                findViewById<RecyclerView>(R.id.lm_recycler_view)!!,
                false)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // The span count of 3 puts three covers on each row of the grid.
        return GridLayoutManager(this, 3)
    }

    override fun getNavigationIconRes() = R.drawable.lm_back_black
    override fun getStatusBarColor() = ContextCompat.getColor(this, android.R.color.white)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This styling comes after super.onCreate so that the toolbar and recycler view already
        // exist; each !! throws if a lookup comes back null.
        toolbar!!.setBackgroundResource(android.R.color.white)
        (toolbar!!.findViewById<TextView>(toolbarTitleId)!!).setTextColor(Color.BLACK)
        setToolbarTitle(R.string.lm_cover)
        findViewById<RecyclerView>(R.id.lm_recycler_view)!!.background = getDrawable(R.color.lm_greyf4)
        // The same pixel value is applied to the left and right sides only, so the grid gets side
        // margins with no top or bottom padding.
        val hPadding = resources.getDimensionPixelSize(R.dimen.mc_px_7)
        findViewById<RecyclerView>(R.id.lm_recycler_view)!!.setPadding(hPadding, 0, hPadding, 0)
    }

    override fun getListPresenter() = LMCoverListPresenter(this, this)

    override fun getRecyclerViewAdapter() = LMCoverAdapter()

    /**
     * A null cover is ignored and no dialog opens; the dialog's click listener captures the
     * non-null cover and sends it back as the result.
     */
    override fun onItemClicked(position: Int, coverInfo: LMCoverInfo?) {
        coverInfo?.also {
            LMCoverSelectedDialog(this, it,
                    View.OnClickListener { _ ->
                        val intent = Intent()
                        intent.putExtra("lm_cover", it)
                        this.setResult(Activity.RESULT_OK, intent)
                        this.finish()
                    }
            ).show()
        }
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, LMCoverListActivity::class.java)
        }
    }

}
