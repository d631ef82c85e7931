/*
 * Shows the received and sent records as two pages in a ViewPager2, with a TabLayout above them
 * that labels each page and switches between them. The layout is set in onCreate before afterViews
 * runs, because the view getters look the views up in that layout. The tab titles and the fragment
 * list are built in the same order, so each tab position matches its page.
 */
package com.branoro.luckymoney.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayoutMediator
import com.branoro.luckymoney.R
import com.branoro.luckymoney.adapter.LMRecordsPageAdapter
import com.branoro.luckymoney.fragment.LMReceivedFragment
import com.branoro.luckymoney.fragment.LMSentFragment


import java.util.ArrayList

class LMRecordsActivity : BaseRpActivity() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, LMRecordsActivity::class.java)
    }

    override fun getStatusBarColor() = ContextCompat.getColor(this, R.color.white)

    private lateinit var mAdapter: LMRecordsPageAdapter
    private lateinit var titleStr: Array<String>
    /**
     * This getter calls findViewById again on every access, and the !! throws if the layout has
     * not been set yet.
     */
    private val viewpager get() = findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewpager)!!
    private val tab_layout get() = findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout)!!

    override fun isSupportSwipeBack() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lm_activity_records)
        afterViews()
    }

    fun afterViews() {
        toolbar!!.setBackgroundResource(R.color.white)
        (toolbar!!.findViewById<TextView>(toolbarTitleId)!!).setTextColor(Color.BLACK)
        setToolbarTitle(R.string.lm_records)

        // Index 0 is "received" and index 1 is "sent", the same order as the fragments added
        // below; the tab strategy reads these titles by position.
        titleStr = arrayOf(
                getString(R.string.lm_i_received),
                getString(R.string.lm_i_sent)
        )

        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(LMReceivedFragment.newInstance())
        fragmentList.add(LMSentFragment.create())
        mAdapter = LMRecordsPageAdapter(this, fragmentList)
        viewpager.adapter = mAdapter
        // Keeping one page on each side of the current one means that, with only two pages, both
        // fragments stay created.
        viewpager.offscreenPageLimit = 1

        // attach() is called after the adapter is set, so the mediator makes one tab for each page
        // and names it with titleStr[position].
        TabLayoutMediator(tab_layout, viewpager, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            tab.text = titleStr[position]
        }).attach()
    }

}
