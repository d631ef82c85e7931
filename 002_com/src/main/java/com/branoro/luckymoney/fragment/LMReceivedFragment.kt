/*
 * Shows the lists of received lucky money for one chosen year, with a header of totals above it.
 * onCreate builds a two-entry year list and selects the current year. onViewCreated passes that
 * year to the presenter, which reports back through loadDataSuccess to fill the header.
 * getHeaderView inflates the header and attaches a year picker. Choosing a different year updates
 * the label, curYearStr and the presenter's year, then triggers a refresh.
 */
package com.branoro.luckymoney.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.util.StringUtils
import com.branoro.luckymoney.R
import com.branoro.luckymoney.RedPacketContext
import com.branoro.luckymoney.activity.LMDetailActivity
import com.branoro.luckymoney.adapter.LMReceivedAdapter
import com.branoro.luckymoney.base.BaseListFragment
import com.branoro.luckymoney.model.LMData
import com.branoro.luckymoney.model.LMGetStatisticalByReceivedIdInfo
import com.branoro.luckymoney.presenter.LMReceivedPresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.math.BigDecimal
import java.util.Calendar

class LMReceivedFragment : BaseListFragment<LMData,LMReceivedPresenter.Callback,LMReceivedAdapter.LMCoverHolder, LMReceivedAdapter,LMReceivedPresenter>() ,LMReceivedPresenter.Callback{
    private lateinit var headerView: View
    /**
     * The selected year, shared with YearPickerListener and passed to the presenter.
     */
    private lateinit var curYearStr:String
    /**
     * Always two strings, previous year then current year. It is also the picker's item list, so
     * dialog index i maps to curYear[i].
     */
    private lateinit var curYear:Array<String>

    companion object {
        fun newInstance(): LMReceivedFragment{
            return LMReceivedFragment()
        }
    }
    override fun getHeaderView(): View?{
        // Inflates against the fragment's RecyclerView without attaching, so the view must already
        // exist. loadDataSuccess and the picker read headerView, so they must not run before this
        // assignment.
        headerView = LayoutInflater.from(context).inflate(R.layout.lm_view_header_of_received, view!!.findViewById<RecyclerView>(R.id.lm_recycler_view)!!, false)
        context?.let {
            val redContext = it.applicationContext as RedPacketContext
            redContext.loadProfilePicture(headerView.findViewById<ImageView>(R.id.lm_received_who)!!, redContext.lastUid, null)
            redContext.loadProfile(headerView.findViewById<TextView>(R.id.lm_received_name)!!, null, redContext.lastUid, null)

            (headerView.findViewById<TextView>(R.id.tv_tip)!!).text = it.getString(R.string.lm_total_received,"")

            // setCompoundDrawables draws a drawable only within its bounds, so the arrow needs
            // explicit bounds set from the two dimensions.
            val arrow = it.resources.getDrawable(R.drawable.lm_ic_arrow_down)
            arrow.setBounds(0,0, it.resources.getDimension(R.dimen.mc_px_11).toInt(), it.resources.getDimension(R.dimen.mc_px_6).toInt())
            headerView.findViewById<TextView>(R.id.lm_received_year)!!.setCompoundDrawables(null,null,arrow,null)

            // Relies on curYearStr having been set in onCreate.
            headerView.findViewById<TextView>(R.id.lm_received_year)!!.text = it.getString(R.string.lm_spread_year, this.curYearStr)
            headerView.findViewById<TextView>(R.id.lm_received_year)!!.setOnClickListener(YearPickerListener(it,this))
        }

        return headerView
    }
    /**
     * A null result shows zeros, so the previous year's totals do not stay on screen.
     */
    override fun loadDataSuccess(data: LMGetStatisticalByReceivedIdInfo.Data?) {

        if(data!=null){
            (headerView.findViewById<TextView>(R.id.lm_received_money_sum)!!).text = data.totalAmount.setScale(2, BigDecimal.ROUND_DOWN).toString()

            (headerView.findViewById<TextView>(R.id.lm_received_luckymoney_number)!!).text = data.quantity.toString()

            (headerView.findViewById<TextView>(R.id.lm_received_bestlucky_number)!!).text = data.bestLuckQuantity.toString()

        }else{
            (headerView.findViewById<TextView>(R.id.lm_received_money_sum)!!).text = StringUtils.formatDecimal(0.00)

            (headerView.findViewById<TextView>(R.id.lm_received_luckymoney_number)!!).text =0.toString()

            (headerView.findViewById<TextView>(R.id.lm_received_bestlucky_number)!!).text = 0.toString()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the current year is Y, the array becomes ["Y-1", "Y"] and the selection starts at Y.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        curYear = arrayOf("${year-1}","$year")
        curYearStr = curYear[1]

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The year is set before any list load, so the first query uses the current year.
        presenter.setYear(curYearStr)
    }


    /**
     * Requires an attached context.
     */
    override fun getListPresenter(): LMReceivedPresenter = LMReceivedPresenter(context!!,this)

    override fun getRecyclerViewAdapter(): LMReceivedAdapter  {
        return LMReceivedAdapter()
    }


    override fun onItemClicked(position: Int, itemInfo: LMData?) {
        itemInfo?.let {
            // Opens the detail screen for the tapped item's rid. A null item is ignored.
            val intent = LMDetailActivity.newIntent(context!!,it.rid)

            startActivity(intent)
        }
    }

    // Lets the user pick the year whose received statistics are shown, then reloads the list.
    class YearPickerListener(val context:Context, val fragment:LMReceivedFragment) :View.OnClickListener{
        override fun onClick(view: View) {
            val builder = AlertDialog.Builder(fragment.activity!!)
            with(builder) {
                setTitle(R.string.lm_select_year)
                setItems(fragment.curYear) { dialogInterface: DialogInterface, i: Int ->
                    if (fragment.curYearStr != fragment.curYear[i]) {
                        fragment.headerView.findViewById<TextView>(R.id.lm_received_year)!!.text = context.getString(R.string.lm_spread_year, "${fragment.curYear[i]}")
                        fragment.curYearStr = fragment.curYear[i]
                        // The presenter's year changes before the refresh so that the reload
                        // queries the newly chosen year.
                        fragment.presenter.setYear(fragment.curYearStr)
                        // autoRefresh starts the pull-to-refresh flow, which reloads the list and
                        // header for the new year.
                        fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.autoRefresh()
                    }
                }
                create().show()
            }
        }
    }

}
