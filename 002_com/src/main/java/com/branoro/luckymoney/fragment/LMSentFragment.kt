/*
 * Shows the red packets the current user has sent, one year at a time, under a header that sums
 * them up. onCreate fills curYear with the previous and the current year and selects the current
 * one. getHeaderView builds the header and reads curYearStr, so it relies on onCreate having run
 * first. YearClickListener changes curYear, curYearStr and headerView from outside this class.
 * loadDataSuccess writes the year's total amount and count into headerView, so getHeaderView must
 * have run before any data arrives.
 */
package com.branoro.luckymoney.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drarezo.util.StringUtils
import com.branoro.luckymoney.R
import com.branoro.luckymoney.RedPacketContext
import com.branoro.luckymoney.activity.LMDetailActivity
import com.branoro.luckymoney.adapter.LMSentAdapter
import com.branoro.luckymoney.base.BaseListFragment
import com.branoro.luckymoney.model.LMData
import com.branoro.luckymoney.model.LMGetStatisticalByReceivedIdInfo
import com.branoro.luckymoney.presenter.LMSenterPresenter

import java.math.RoundingMode
import java.util.Calendar

class LMSentFragment : BaseListFragment<LMData, LMSenterPresenter.Callback,
        LMSentAdapter.LMCoverHolder, LMSentAdapter, LMSenterPresenter>(), LMSenterPresenter.Callback {
    companion object {
        fun create(): LMSentFragment {
            return LMSentFragment()
        }
    }

    // internal keeps the property getter from clashing with getHeaderView() on the JVM
    internal lateinit var headerView: View
    /**
     * Always holds two entries: if the current year is N, it is [N-1, N]. YearClickListener shows
     * these as dialog items and indexes them by the chosen position.
     */
    lateinit var curYear: Array<String>
    /**
     * The selected year, starting as curYear[1]; the presenter gets its value in onViewCreated and
     * again on each change.
     */
    lateinit var curYearStr: String

    override fun getHeaderView(): View? {
        // Inflating with the recycler view as parent but without attaching lets the layout params
        // match the list while the base class places the header; view!! throws if the fragment
        // view does not exist yet.
        headerView = LayoutInflater.from(context)
                .inflate(R.layout.lm_view_header_of_sent,
                        view!!.findViewById<RecyclerView>(R.id.lm_recycler_view)!!, false)
        // With no context, the header is returned without the profile, year label or click
        // listener.
        context?.let {
            val ctx = it.applicationContext as RedPacketContext
            ctx.loadProfilePicture(headerView.findViewById<ImageView>(R.id.lm_received_who)!!,
                    ctx.lastUid, null)
            ctx.loadProfile(headerView.findViewById<TextView>(R.id.lm_received_name)!!, null,
                    ctx.lastUid, null)
            // The empty string fills the format argument, so the tip shows no amount.
            headerView.findViewById<TextView>(R.id.tv_tip)!!.text =  it.getString(R.string.lm_total_sended,
                    "")
            val drawable = it.resources.getDrawable(R.drawable.lm_ic_arrow_down)
            // setCompoundDrawables draws a drawable only within its set bounds, so the arrow is
            // sized here from the two dimensions.
            drawable.setBounds(0, 0,
                    it.resources.getDimension(R.dimen.mc_px_11).toInt(),
                    it.resources.getDimension(R.dimen.mc_px_6).toInt())
            headerView.findViewById<TextView>(R.id.lm_received_year)!!
                    .setCompoundDrawables(null, null, drawable, null)
            headerView.findViewById<TextView>(R.id.lm_received_year)!!.text = it.getString(R.string.lm_spread_year, curYearStr)
            headerView.findViewById<TextView>(R.id.lm_received_year)!!.setOnClickListener(
                    YearClickListener(it, this))

        }
        return headerView
    }

    /**
     * A null result shows zero for both the amount and the count instead of leaving earlier
     * values.
     */
    override fun loadDataSuccess(data: LMGetStatisticalByReceivedIdInfo.Data?) {
        if (data != null) {
            // DOWN truncates rather than rounds: 12.349 becomes 12.34.
            headerView.findViewById<TextView>(R.id.lm_received_money_sum)!!
                    .text = data.totalAmount.setScale(2, RoundingMode.DOWN).toString()
            headerView.findViewById<TextView>(R.id.tv_count)!!
                    .text = data.quantity.toString()
        } else {
            headerView.findViewById<TextView>(R.id.lm_received_money_sum)!!
                    .text = StringUtils.formatDecimal(0.0)
            headerView.findViewById<TextView>(R.id.tv_count)!!
                    .text = 0.toString()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        curYear = arrayOf((year - 1).toString(), year.toString())
        curYearStr = curYear[1]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The year is given to the presenter before the list loads, so the first page is for the
        // current year.
        presenter.setYear(curYearStr)
    }

    override fun getListPresenter(): LMSenterPresenter {
        // context!! throws if the fragment is not attached when the base class asks for the
        // presenter.
        return LMSenterPresenter(context!!, this)
    }

    override fun getRecyclerViewAdapter(): LMSentAdapter {
        return LMSentAdapter()
    }

    override fun onItemClicked(position: Int, itemInfo: LMData?) {
        // A null item is ignored and opens nothing.
        itemInfo?.let {
            startActivity(LMDetailActivity.newIntent(context!!, it.rid))
        }
    }
}
