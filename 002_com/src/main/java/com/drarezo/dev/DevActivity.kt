/*
 * Shows a grid of developer actions. onCreate builds a RecyclerView laid out in `column` spans and
 * gets the action list from DeveloperBean. It passes the same column count and list to both the
 * decoration and the adapter, so cell spacing and cell width agree. start opens the screen from
 * any Context.
 */
package com.drarezo.dev

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gedc.waychat.R
import com.drarezo.base.BaseActivity
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.widget.dialog.McTipsDialogDelegate
import com.branoro.ConnectApplication

class DevActivity : BaseActivity<ConnectApplication>() {
    val column: Int = 5
    lateinit var recyclerView: RecyclerView

    override fun getTipsDialogDelegate(): TipsDialogDelegate {
        return McTipsDialogDelegate(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dev)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = GridLayoutManager(this, column)

        val actions = DeveloperBean.getActions(this)
        // The decoration needs the action count, so the list has to be fetched before the
        // decoration is built.
        val itemDecoration = DevGridDecoration(this, column, actions.size)
        recyclerView.addItemDecoration(itemDecoration)

        val adapter = DevGridAdapter(this, actions, column)
        recyclerView.adapter = adapter

        setToolbarTitle("开发者模式")
    }
    companion object {
        fun start(context: Context) {
            val intent: Intent = Intent(context, DevActivity::class.java)
            // NEW_TASK lets start be called with a non-Activity context such as the application;
            // without the flag, startActivity from such a context throws.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

    }
}
