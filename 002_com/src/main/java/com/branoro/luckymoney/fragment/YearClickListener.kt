/*
 * Opens a dialog that lists the fragment's two years. Choosing a different year updates the header
 * label, stores the year on the fragment, passes it to the presenter and starts a refresh so the
 * list reloads. Choosing the year already shown does nothing.
 */
package com.branoro.luckymoney.fragment

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.branoro.luckymoney.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class YearClickListener(val context: Context, val fragment: LMSentFragment): View.OnClickListener {
    override fun onClick(v: View) {
        // The dialog is built on the fragment's activity; activity!! throws if the fragment is
        // detached.
        val builder =
                AlertDialog.Builder(fragment.activity!!)
        builder.setTitle(R.string.lm_select_year)
        builder.setItems(fragment.curYear, object: DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                if (fragment.curYearStr != fragment.curYear[which]) {
                    fragment.headerView.findViewById<TextView>(R.id.lm_received_year)!!
                            .text = context.getString(R.string.lm_spread_year, fragment.curYear[which])
                    fragment.curYearStr = fragment.curYear[which]
                    // The presenter must hold the new year before autoRefresh, or the refresh
                    // would reload the old year.
                    fragment.presenter.setYear(fragment.curYearStr)
                    fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.autoRefresh()
                }
            }

        })
        builder.create().show()
    }
}
