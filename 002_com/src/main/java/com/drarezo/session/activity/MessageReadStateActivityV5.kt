/*
 * Shows which recipients of one message have and have not read it, in two tabs. The message id
 * comes from the launching intent. loadMessageState reads the stored message on an IO thread,
 * pairs each at-id and read-id with an app key, and fills the read list and the unread list (the
 * at-list minus the read list). Back on the main thread it sets the toolbar title, refreshes the
 * pager so the tab titles show the new counts, re-applies tab margins and hands both lists to
 * their adapters. A read-status listener reruns the load when this message changes, and tapping a
 * row opens a contact card.
 */
package com.drarezo.session.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.gedc.waychat.R
import com.google.android.material.tabs.TabLayout
import com.drarezo.contacts.activity.V5VCardActivity
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.log.MLog
import com.drarezo.session.adapter.MessageReadAdapterV5
import com.drarezo.util.SizeUtils
import com.drarezo.util.ToastUtils
import com.branoro.activity.McBaseActivity
import app.eventbus.im.api.manager.MessageStore
import app.im.impl.IdSeparator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Intent extra key for the message id; if it is absent or empty the screen shows a toast and
 * finishes.
 */
const val MSG_ID_EXTRA = "msgId"

// Parses a stored id list like ["a", "b"] into its non-empty entries, skipping "null".
fun String?.splitId(): List<String> {
    this ?: return emptyList()
    // Example: the input ["a", null, "b"] loses its quotes and whitespace to become [a,null,b],
    // then its brackets to become a,null,b, and splits and filters to [a, b]; the input [] leaves
    // a single empty piece, which is filtered out, giving an empty list.
    return this.trim()
        .replace("\"", "")
        .replace("\\s".toRegex(), "")
        .removePrefix("[")
        .removeSuffix("]")
        .split(",")
        .filter { it.isNotEmpty() && it != "null" }
}

class MessageReadStateActivityV5 : McBaseActivity() {
    var msgId: String? = null
    lateinit var unreadAdapter: MessageReadAdapterV5
    lateinit var readAdapter: MessageReadAdapterV5
    /**
     * Entries have the form id + separator + app key; they are assigned on the IO thread inside
     * map and read on the main thread in subscribe.
     */
    var mUnreadList: List<String> = emptyList()
    var mReadList: List<String> = emptyList()
    /**
     * Index 0 is the unread view and index 1 the read view, matching the pager positions and
     * getReadStateTitle.
     */
    lateinit var recyclerViews: List<RecyclerView>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_state_v5)
        afterView()
        MIMClient.registerListener(lifecycle, object : MessageListener {
            override fun readStatusChange(message: IMMessage?) {
                // The non-empty check is what makes the msgId!! below hold.
                if (TextUtils.equals(message?.mid, msgId) && !TextUtils.isEmpty(msgId)) {
                    loadMessageState(msgId!!)
                }
            }
        })
    }

    private fun afterView() {
        initRecyclerViews()
        // initRecyclerViews must run first, because instantiateItem and destroyItem index into
        // recyclerViews.
        findViewById<ViewPager>(com.branoro.connect.R.id.pager).adapter = object : PagerAdapter() {
            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view == obj
            }

            override fun getCount(): Int {
                return 2
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return getReadStateTitle(position)
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(recyclerViews[position])
                return recyclerViews[position]
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(recyclerViews[position])
            }
        }
        findViewById<TabLayout>(com.branoro.connect.R.id.tab_layout).setupWithViewPager(findViewById(com.branoro.connect.R.id.pager))
        // Posted so the margins are changed only after the tab views have been created.
        findViewById<TabLayout>(com.branoro.connect.R.id.tab_layout).post {
            reduceMarginsInTabs(findViewById(com.branoro.connect.R.id.tab_layout), SizeUtils.dp2px(this, 50f))
        }
        // A missing extra becomes an empty string, so the single isEmpty check below covers both
        // cases.
        msgId = intent?.extras?.getString(MSG_ID_EXTRA) ?: ""
        if (TextUtils.isEmpty(msgId)) {
            ToastUtils.showShort(this, R.string.msg_exist)
            finish()
            return
        }
        loadMessageState(msgId!!)
    }

    private fun getReadStateTitle(position: Int): String {
        return when (position) {
            // Titles format the current list sizes, so they change only when the pager is notified
            // after a load.
            0 -> getString(R.string.unread, mUnreadList.size)
            1 -> getString(R.string.readed, mReadList.size)
            else -> ""
        }
    }

    private fun initRecyclerViews() {
        val unreadView = RecyclerView(this).also {
            it.adapter = MessageReadAdapterV5().apply {
                unreadAdapter = this
            }
            it.layoutManager = LinearLayoutManager(this)
            // The adapter's item list supplies the id at position 0 and the app key at position 1.
            unreadAdapter.onItemClick = { _: Int, item: List<String> ->
                toVCard(item[0], item[1])
            }
        }
        val readView = RecyclerView(this).also {
            it.adapter = MessageReadAdapterV5().apply {
                readAdapter = this
            }
            it.layoutManager = LinearLayoutManager(this)
            readAdapter.onItemClick = { _: Int, item: List<String> ->
                toVCard(item[0], item[1])
            }
        }
        recyclerViews = listOf(unreadView, readView)
    }

    private fun loadMessageState(msgId: String) {
        Observable.just(msgId)
            .map {
                val imMessage = MessageStore.getInstance().queryByMid(msgId)
                imMessage?.let {
                    val atList = imMessage.atIds.splitId()
                    val atAppKeyList = imMessage.atAppkeys.splitId()

                    val readList = imMessage.readIds.splitId()
                    val readAppKeyList = imMessage.readAppkeys.splitId()
                    // App keys pair with ids by index; when there are fewer keys than ids, the
                    // client's own key is used. Example: at-ids [a, b] with app keys [k1] give
                    // a+sep+k1 and b+sep+ownKey.
                    val unreadListFull = atList.mapIndexed { index, s ->
                        val appkey =
                            if (index in atAppKeyList.indices) atAppKeyList[index] else MIMClient.getAppKey()
                        s + IdSeparator.separator() + appkey
                    }
                    val readListFull = readList.mapIndexed { index, s ->
                        val appkey =
                            if (index in readAppKeyList.indices) readAppKeyList[index] else MIMClient.getAppKey()
                        s + IdSeparator.separator() + appkey
                    }
                    mReadList = readListFull
                    // An entry is dropped only when the id and the app key both match a read
                    // entry; at [a|k1, b|k2] minus read [a|k1] leaves [b|k2].
                    mUnreadList = unreadListFull.minus(readListFull)
                }
                imMessage
            }
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                MLog.e(it)
            }
            .subscribe {
                // Bulletin messages get their own toolbar title; every other subtype shares the
                // default one.
                if (it.messageSubType == MessageType.SubType.MESSAGE_CHAT_BULLETIN) {
                    setToolbarTitle(R.string.p_session_title_bulletin_read_state)
                } else {
                    setToolbarTitle(R.string.p_session_title_read_state)
                }
                // Makes the pager query its page titles again, so the tab counts update; the tabs
                // are rebuilt, so the margins are applied again in the post below.
                findViewById<ViewPager>(com.branoro.connect.R.id.pager).adapter?.notifyDataSetChanged()
                findViewById<TabLayout>(com.branoro.connect.R.id.tab_layout).post {
                    reduceMarginsInTabs(
                        findViewById(com.branoro.connect.R.id.tab_layout),
                        SizeUtils.dp2px(this, 50f)
                    )
                }
                unreadAdapter.setData(mUnreadList)
                readAdapter.setData(mReadList)
            }
    }

    /**
     * Assumes the TabLayout's first child is the strip that holds the tab views. Each tab loses
     * its padding and gets marginOffset pixels of left and right margin, and requestLayout applies
     * the change.
     */
    internal fun reduceMarginsInTabs(tabLayout: TabLayout, marginOffset: Int) {
        val tabStrip = tabLayout.getChildAt(0)
        if (tabStrip is ViewGroup) {
            for (i in 0 until tabStrip.childCount) {
                val tabView = tabStrip.getChildAt(i)
                if (tabView.layoutParams is ViewGroup.MarginLayoutParams) {
                    tabView.setPadding(0, 0, 0, 0)
                    (tabView.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = marginOffset
                    (tabView.layoutParams as ViewGroup.MarginLayoutParams).rightMargin =
                        marginOffset
                }
            }
            tabLayout.requestLayout()
        }
    }

    /**
     * Passes the id under "uid" and the app key under "appkey" to the contact card screen.
     */
    private fun toVCard(jid: String, appkey: String) {
        val intent = Intent(context, V5VCardActivity::class.java)
        intent.putExtra("uid", jid)
        intent.putExtra("appkey", appkey)
        startActivity(intent)
    }
}
