/*
 * Lists the file messages of one chat session, identified by the "sid" extra, in a pager of
 * RoamingFileFragment pages, and offers a keyword search over them. In browse mode a single page
 * queries every file-type message. Tapping the search view restarts this same activity from a copy
 * of its intent with "search" set, sharing the app bar through a scene transition. In search mode
 * the toolbar is hidden, and typed text is debounced and handed to the adapter. The adapter
 * escapes the text and calls notifyDataSetChanged, so that getItemPosition pushes a fresh query
 * bundle to each fragment; with category search on, the pager shows six tabs, each with its own
 * filename-extension filter.
 */
package com.drarezo.session.roaming

import android.app.ActivityOptions
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.gedc.waychat.R
import com.google.android.material.appbar.AppBarLayout
import com.drarezo.im.api.type.MessageType
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.KeyboardUtils
import com.drarezo.util.SqlUtils
import com.drarezo.widget.McSearchView
import com.branoro.activity.McBaseActivity
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class RoamingFileActivity : McBaseActivity() {
    /**
     * Each access runs findViewById afresh, so these views must not be read before setContentView
     * in onCreate; the non-null types make an early read throw.
     */
    private val appbar: com.google.android.material.appbar.AppBarLayout get() = findViewById(R.id.appbar)
    private val search_view: com.drarezo.widget.McSearchView get() = findViewById(R.id.search_view)
    private val tab_layout: com.google.android.material.tabs.TabLayout get() = findViewById(R.id.tab_layout)
    private val viewpager: com.drarezo.widget.McViewPager get() = findViewById(R.id.viewpager)
    companion object {
        // Shared-element name set on the app bar in onCreate and paired with it in search, so the
        // app bars of both instances match during the transition.
        const val TRANSITION_APPBAR = "appbar"
        @JvmStatic
        fun search(context: RoamingFileActivity) {
            // Copying the current intent carries over its extras, including "sid", so the search
            // instance queries the same session.
            val i = Intent(context.intent)
            i.component = ComponentName(context, RoamingFileActivity::class.java)
            i.putExtra("search", true)
            // Scene transitions need API 21; older devices start the activity without shared
            // elements.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val appbar = context.findViewById<AppBarLayout>(R.id.appbar)
                val searchView = context.findViewById<McSearchView>(R.id.search_view)
                // The app bar pair comes first, followed by whatever pairs the search view
                // supplies.
                val pairs: Array<android.util.Pair<View, String>> =
                        arrayOf(android.util.Pair.create(appbar, TRANSITION_APPBAR), *(searchView.pairs.toTypedArray()))
                val ss =
                        ActivityOptions.makeSceneTransitionAnimation(context, *pairs)
                context.startActivity(i, ss.toBundle())
            } else {
                context.startActivity(i)
            }
        }
    }

    /**
     * Assigned in onCreate before the text-change subscriber or the pager can use it.
     */
    lateinit var mAdapter: Adapter

    override fun getActionBarTitle(): Int {
        return R.string.p_session_roaming_title_search_by_file
    }

    override fun getToolbarId(): Int {
        return R.id.toolbar
    }

    override fun isSupportSwipeBack(): Boolean {
        // Swipe-back is offered only in browse mode, so in search mode this returns false and the
        // translucency override below returns true.
        return !intent.getBooleanExtra("search", false)
    }

    override fun disableConvertActivityFromTranslucent(): Boolean {
        return !isSupportSwipeBack()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The keyboard is hidden after the base class has handled back, so it also closes when the
        // search instance finishes.
        KeyboardUtils.hideSoftInput(this)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Runs for every touch before it is dispatched, so a tap anywhere hides the keyboard.
        KeyboardUtils.hideSoftInput(this)
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val forSearchMode = intent.getBooleanExtra("search", false)
        setContentView(R.layout.p_session_activity_roaming_file)
        // Tags this app bar with the shared name used by search, on both the launching and the
        // launched instance.
        ViewCompat.setTransitionName(appbar, TRANSITION_APPBAR)
        toolbar?.visibility = if (forSearchMode) View.GONE else View.VISIBLE
        // Tabs appear only for a search started with the category flag on; otherwise the pager has
        // a single page and the tab strip stays hidden.
        val forCategorySearchMode =
                forSearchMode && BuildConfigHelper.fSearchFileByCategory()
        tab_layout.visibility = if (forCategorySearchMode) View.VISIBLE else View.GONE
        val fm = supportFragmentManager
        mAdapter = Adapter(fm, forSearchMode, forCategorySearchMode)
        viewpager.adapter = mAdapter
        viewpager.setLocked(true)
        // The tab labels come from getPageTitle.
        tab_layout.setupWithViewPager(viewpager)
        if (forSearchMode) {
            search_view.setInputEnable(forSearchMode)
            search_view.showCancelButton(true)
            search_view.setOnCancelListener(object : McSearchView.OnCancelListener {
                override fun onCancel(v: View?) {
                    // Clears the query and hides the cancel button, then leaves through
                    // onBackPressed, which also hides the keyboard.
                    search_view.editText.text.clear()
                    search_view.showCancelButton(false)
                    onBackPressed()
                }
            })
            // Runs once the main queue first goes idle, after the work queued during creation;
            // returning false removes the handler, so the label click happens only once.
            Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
                override fun queueIdle(): Boolean {
                    search_view.performLabelClick()
                    return false
                }
            })
            // skipInitialValue drops the event RxBinding emits on subscribe, and debounce waits
            // for 500 ms without typing; debounce delivers on a background scheduler, so observeOn
            // moves delivery back to the main thread before the adapter is notified.
            RxTextView.afterTextChangeEvents(search_view.editText)
                    .skipInitialValue()
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<TextViewAfterTextChangeEvent> {
                        override fun accept(t: TextViewAfterTextChangeEvent) {
                            // editable() may be null; search turns null into an empty keyword, for
                            // which the search-mode queries return null extras.
                            mAdapter.search(t.editable()?.toString())
                        }
                    })
        } else {
            // In browse mode the search view acts as a button that opens the search instance of
            // this activity.
            search_view.setOnClickListener { search(this) }
        }
    }

    /**
     * Supplies one RoamingFileFragment per page and builds the query bundle each fragment
     * receives, both as arguments and through search, from the page position and the current
     * keyword.
     */
    inner class Adapter(fm: FragmentManager,
                        val forSearch: Boolean,
                        private val category: Boolean) : FragmentPagerAdapter(fm) {
        /**
         * Bundle key under which getItem stores the page index; prepareCategorySearchExtras reads
         * it back to pick the extension filter.
         */
        val ARG_POSITION = "position"
        /**
         * Tab order defines the positions used in prepareCategorySearchExtras: 0 Word, 1 Excel, 2
         * PPT, 3 PDF, 4 ZIP, 5 Other.
         */
        val titleArray: Array<Int> = arrayOf(
                R.string.p_session_roaming_file_tab_word,
                R.string.p_session_roaming_file_tab_excel,
                R.string.p_session_roaming_file_tab_ppt,
                R.string.p_session_roaming_file_tab_pdf,
                R.string.p_session_roaming_file_tab_zip,
                R.string.p_session_roaming_file_tab_other)
        /**
         * Caches fragments by position, so a later getItem call for the same page reuses the
         * instance.
         */
        private val fragments = arrayOfNulls<RoamingFileFragment>(titleArray.size)
        /**
         * Escaped keyword; null until the first search call and never null afterwards, since
         * search maps a null keyword to an empty string.
         */
        private var mKeyword: String? = null

        override fun getCount(): Int {
            return if (category) {
                titleArray.size
            } else {
                1
            }
        }

        override fun getItem(position: Int): Fragment {
            var fr = fragments[position]
            if (fr == null) {
                fr = RoamingFileFragment()
                fragments[position] = fr
            }
            // Arguments are rebuilt on each call from the intent extras plus the page position;
            // when getExtras returns null, as in search mode with an empty keyword, the fragment
            // keeps just these base extras.
            val originalExtras: Bundle = intent.extras ?: Bundle()
            originalExtras.putInt(ARG_POSITION, position)
            fr.arguments = getExtras(originalExtras) ?: originalExtras
            return fr
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return getString(titleArray[position])
        }

        /**
         * Re-runs the fragment's query with the current keyword whenever the data set changes.
         */
        override fun getItemPosition(obj: Any): Int {
            val fragment = obj as RoamingFileFragment
            // The inherited result keeps each existing fragment in place, so a keyword change
            // refreshes the pages without recreating them.
            val position = super.getItemPosition(obj)
            // A fragment without arguments gets a fresh empty bundle; in search mode with an empty
            // keyword the fragment is handed null.
            fragment.search(getExtras(fragment.arguments ?: Bundle()))
            return position
        }

        fun search(keyword: String?) {
            // Escaping happens only here; every LIKE pattern built from mKeyword declares '/' as
            // its escape character.
            mKeyword = keyword?.let { SqlUtils.sqliteEscape(it) } ?: ""
            // notifyDataSetChanged makes the pager call getItemPosition for each live fragment,
            // which is what delivers the new query.
            notifyDataSetChanged()
        }

        /**
         * Fills and returns the given bundle, or returns null in search mode while the keyword is
         * empty; browse mode ignores the keyword and always returns the full file listing query.
         */
        fun getExtras(bundle: Bundle): Bundle? {
            return if (forSearch) {
                if (category) {
                    prepareCategorySearchExtras(bundle)
                } else {
                    prepareSearchExtras(bundle)
                }
            } else {
                bundle.putString("path", "/message")
                // The three subtypes cover plain files and both online document kinds; the
                // placeholders are bound in order from selectionArgs.
                bundle.putString("selection",
                        "sid = ? AND visible = 1 AND msgDeliveryState = 0 AND type = ? AND (subtype = ? OR subtype = ? OR subtype = ?) AND msgIsDeleted = 0 AND visible = 1 ")
                bundle.putStringArray(
                        "selectionArgs",
                        arrayOf(
                                intent.getStringExtra("sid"),
                                MessageType.MESSAGE_CHAT.typeValue.toString(),
                                MessageType.SubType.MESSAGE_CHAT_FILE.value.toString(),
                                MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT.value.toString(),
                                MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value.toString()))
                bundle.putString("sortOrder", "timestamp DESC")
                bundle
            }
        }

        /**
         * 按分类搜索
         * 1. Word
         * * missing: doc, docx
         * * there for exclusion: xls, xlsx, ppt, pptx, pdf, zip
         *
         * 2. Excel
         * * missing: xls, xlsx
         * * there for exclusion: doc, docx, ppt, pptx, pdf, zip
         *
         * 3. PPT
         * * missing: ppt, pptx
         * * there for exclusion: doc, docx, xls, xlsx, pdf, zip
         *
         * 4. PDF
         * * missing: pdf
         * * there for exclusion: doc, docx, xls, xlsx, ppt, pptx, zip
         *
         * 5. ZIP
         * * missing: zip
         * * there for exclusion: doc, docx, xls, xlsx, ppt, pptx, pdf
         *
         * 6. Other
         * * there for exclusion: doc, docx, xls, xlsx, ppt, pptx, pdf, zip
         */
        @Suppress("SpellCheckingInspection")
        private fun prepareCategorySearchExtras(bundle: Bundle): Bundle? {
            // With no keyword there is no category query; getItem then keeps the base extras.
            if (mKeyword.isNullOrEmpty()) {
                return null
            }
            bundle.putString("path", "/message")
            // Page index written by getItem; if it is absent, getInt yields 0 and the Word filter
            // is used.
            val position = bundle.getInt(ARG_POSITION)
            val params: Array<String>
            var orPart: String
            var andPart: String
            // Each branch orders params exactly as its placeholders appear in andPart + orPart.
            // For Word with keyword "plan", a row matches if fName LIKE '%plan%' AND the JSON
            // fName has none of the six other extensions, OR the JSON fName is LIKE '%plan%.doc'
            // or '%plan%.docx'. Because AND binds tighter than OR, the exclusions apply only to
            // the first term.
            when (position) {
                1 -> {
                    // One keyword pattern, six exclusions and two OR patterns give nine arguments
                    // for nine placeholders.
                    params = arrayOf("%$mKeyword%",
                            "%.doc", "%.docx",
                            "%.ppt", "%.pptx",
                            "%.pdf", "%.zip",
                            "%$mKeyword%.xls","%$mKeyword%.xlsx")
                    orPart = "OR json_extract(body,'$.fName') LIKE ? ESCAPE '/' "
                    orPart += "OR json_extract(body,'$.fName') LIKE ? ESCAPE '/' "
                    andPart = "fName LIKE ? ESCAPE '/' "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                }
                2 -> {
                    params = arrayOf("%$mKeyword%",
                            "%.doc", "%.docx",
                            "%.xls", "%.xlsx",
                            "%.pdf", "%.zip",
                            "%$mKeyword%.ppt","%$mKeyword%.pptx")
                    orPart = "OR json_extract(body,'$.fName') LIKE ? ESCAPE '/' "
                    orPart += "OR json_extract(body,'$.fName') LIKE ? ESCAPE '/' "
                    andPart = "fName LIKE ? ESCAPE '/' "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                }
                3 -> {
                    // PDF and ZIP exclude seven extensions and add a single OR pattern, so the
                    // count stays at nine placeholders.
                    params = arrayOf("%$mKeyword%",
                            "%.doc", "%.docx",
                            "%.xls", "%.xlsx",
                            "%.ppt", "%.pptx",
                            "%.zip",
                            "%$mKeyword%.pdf")
                    orPart = "OR json_extract(body,'$.fName') LIKE ? ESCAPE '/' "
                    andPart = "fName LIKE ? ESCAPE '/' "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                }
                4 -> {
                    params = arrayOf("%$mKeyword%",
                            "%.doc", "%.docx",
                            "%.xls", "%.xlsx",
                            "%.ppt", "%.pptx",
                            "%.pdf",
                            "%$mKeyword%.zip")
                    orPart = "OR json_extract(body,'$.fName') LIKE ? ESCAPE '/' "
                    andPart = "fName LIKE ? ESCAPE '/' "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                }
                0 -> {
                    params = arrayOf("%$mKeyword%",
                            "%.xls", "%.xlsx",
                            "%.ppt", "%.pptx",
                            "%.pdf", "%.zip",
                            "%$mKeyword%.doc","%$mKeyword%.docx")
                    orPart = "OR json_extract(body,'$.fName') LIKE ? ESCAPE '/' "
                    orPart += "OR json_extract(body,'$.fName') LIKE ? ESCAPE '/' "
                    andPart = "fName LIKE ? ESCAPE '/' "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    andPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                }
                else -> {
                    // Both keyword patterns come first to fill the parenthesised fName test that
                    // andPart opens and orPart closes; eight exclusions follow, ten arguments in
                    // all.
                    params = arrayOf("%$mKeyword%", "%$mKeyword%",
                            "%.doc", "%.docx",
                            "%.xls", "%.xlsx",
                            "%.ppt", "%.pptx",
                            "%.pdf", "%.zip")
                    andPart = "(" + "fName LIKE ? ESCAPE '/' "
                    orPart = "OR json_extract(body,'$.fName') LIKE ? ESCAPE '/' "
                    orPart += ") "
                    // A body without fName makes json_extract return NULL, so NOT LIKE yields NULL
                    // and such rows fail the exclusions.
                    orPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    orPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    orPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    orPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    orPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    orPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    orPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                    orPart += "AND json_extract(body,'$.fName') NOT LIKE ? "
                }
            }
            // andPart always comes first; in the Other branch the parenthesis opened in andPart is
            // closed inside orPart.
            val selection = andPart + orPart
            // The outer parentheses keep the OR terms of the keyword filter inside, away from the
            // session, type and deletion conditions; category search limits rows to the plain file
            // subtype.
            bundle.putString("selection",
                    "sid = ? AND visible = 1 AND msgDeliveryState = 0 AND type = ? AND subtype = ? AND ($selection) AND msgIsDeleted = 0 AND visible = 1 ")
            // The fixed arguments for sid, type and subtype precede the branch params, matching
            // the placeholder order.
            bundle.putStringArray(
                    "selectionArgs",
                    arrayOf(
                            intent.getStringExtra("sid"),
                            MessageType.MESSAGE_CHAT.typeValue.toString(),
                            MessageType.SubType.MESSAGE_CHAT_FILE.value.toString(),
                            *params
                    ))
            bundle.putString("sortOrder", "timestamp DESC")
            return bundle
        }

        /**
         * Single-page search with the position ignored: a row matches if either the fName column
         * or the fName inside the JSON body contains the keyword, across the same three subtypes
         * as browse mode.
         */
        private fun prepareSearchExtras(bundle: Bundle): Bundle? {
            if (mKeyword.isNullOrEmpty()) {
                return null
            }
            bundle.putString("path", "/message")
            // Parenthesised in the full selection below, so the OR stays inside the keyword test.
            val selection = "fName" + " LIKE ? ESCAPE '/' " + "OR json_extract(body,'$.fName') LIKE ? ESCAPE '/' "
            bundle.putString("selection",
                    "sid = ? AND visible = 1 AND msgDeliveryState = 0 AND type = ? AND (subtype = ? OR subtype = ? OR subtype = ?) AND ($selection) AND msgIsDeleted = 0 AND visible = 1 ")
            bundle.putStringArray(
                    "selectionArgs",
                    arrayOf(
                            intent.getStringExtra("sid"),
                            MessageType.MESSAGE_CHAT.typeValue.toString(),
                            MessageType.SubType.MESSAGE_CHAT_FILE.value.toString(),
                            MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT.value.toString(),
                            MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value.toString(),
                            "%$mKeyword%",
                            "%$mKeyword%"
                    ))
            // Newest messages first, as in the browse and category queries.
            bundle.putString("sortOrder", "timestamp DESC")
            return bundle
        }
    }
}
