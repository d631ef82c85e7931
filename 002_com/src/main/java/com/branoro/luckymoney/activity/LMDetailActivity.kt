/*
 * Shows the details of one red packet: a header with the cover, sender, greeting, the user's own
 * share and a status line, above a paged list of who received what. The packet id and optional
 * chat context come from the launching Intent and are read before the base list activity is
 * created. The presenter's first page is requested in onCreate, and its result lands in
 * loadDataSuccess, which fills the header. When a chat app key is present, the user can pick an
 * emoji or sticker from a sticker panel, confirm it in a dialog and send it back to the chat. The
 * chosen emoji is saved per lastUid so it is offered again the next time.
 */
package com.branoro.luckymoney.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.drarezo.base.annotation.McAspect
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.emojicon.EmojiconHandler
import com.drarezo.sticker.emojicon.Emoticon
import com.drarezo.sticker.emojicon.emoji.Emojicon
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.ui.StickerAdapter
import com.drarezo.sticker.ui.StickerFragment
import com.drarezo.util.ToastUtils
import com.branoro.luckymoney.R
import com.branoro.luckymoney.adapter.LMDetailAdapter
import com.branoro.luckymoney.base.BaseListActivity
import com.branoro.luckymoney.bean.LMBean
import com.branoro.luckymoney.dialog.LMChangeEmojiDialog
import com.branoro.luckymoney.dialog.LMSelectedEmojiDialog
import com.branoro.luckymoney.model.CommonListInfo
import com.branoro.luckymoney.model.EmojiInfo
import com.branoro.luckymoney.model.LMData
import com.branoro.luckymoney.model.LMRedEnvelopeInfo
import com.branoro.luckymoney.model.RedEnvelopeDtlsList
import com.branoro.luckymoney.presenter.LMDetailPresenter
import com.branoro.luckymoney.type.LMState
import com.branoro.luckymoney.type.LMType
import com.branoro.luckymoney.widget.AlphaImageView
import com.branoro.luckymoney.widget.CanSpreadTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import app.redpack.prefs.RedpackPrefs
import app.ui.util.DeviceUtils2 as DeviceUtils

import java.math.BigDecimal

class LMDetailActivity : BaseListActivity<RedEnvelopeDtlsList, LMDetailPresenter.Callback, LMDetailAdapter.Holder, LMDetailAdapter, LMDetailPresenter>(), LMDetailPresenter.Callback {
    /**
     * Red packet id handed to the presenter; it stays 0 when the Intent has no rid extra.
     */
    var rid: Int = 0
    var sid: String? = null
    private var stickerFragment: StickerFragment? = null
    var sessionName: String? = null
    var uid: String? = null
    var toAppkey: String? = null
    /**
     * Emoji row inside the list header, kept so loadDataSuccess can show or hide it; it stays null
     * until getHeaderView has run, and the safe calls then skip it.
     */
    private var layout_emoji: View? = null
    /**
     * Set only by loadDataSuccess; showEmojiDialog reads it, so opening the dialog before the
     * first successful load throws on the uninitialized lateinit.
     */
    private lateinit var currLMData: LMData
    var mid: String? = null
    /**
     * The reply emoji currently offered: an Emoticon, a Sticker or null, restored from prefs in
     * initParams and replaced after a send.
     */
    private var currEmoji: Any? = null


    override fun getContentView(): Int = R.layout.lm_activity_detail

    companion object {
        public const val INTENT_KEY_RID = "rid"
        public const val INTENT_KEY_SID = "sid"
        public const val INTENT_KEY_UID = "uid"
        public const val INTENT_KEY_SESSION_NAME = "sessionName"
        public const val INTENT_KEY_TOAPPKEY = "toAppkey"
        public const val INTENT_KEY_MID = "mid"
        /**
         * Carries only the packet id, so the chat fields stay null, the emoji row stays hidden and
         * nothing can be sent back.
         */
        public fun newIntent(context: Context, rid: Int): Intent {
            val intent = Intent(context, LMDetailActivity::class.java)
            intent.putExtra(INTENT_KEY_RID, rid)
            return intent
        }

        /**
         * Adds the chat context that sending needs; chatTxt and the sticker path unwrap these
         * values with !!, so sending only works after a launch through this builder.
         */
        public fun newIntentWithDetails(context: Context, rid: Int, sessionName: String, sid: String, uid: String, toAppkey: String, mid: String): Intent {
            val intent = Intent(context, LMDetailActivity::class.java)
            intent.putExtra(INTENT_KEY_RID, rid)
            intent.putExtra(INTENT_KEY_SID, sid)
            intent.putExtra(INTENT_KEY_SESSION_NAME, sessionName)
            intent.putExtra(INTENT_KEY_UID, uid)
            intent.putExtra(INTENT_KEY_TOAPPKEY, toAppkey)
            intent.putExtra(INTENT_KEY_MID, mid)
            return intent
        }
    }

    /**
     * A saved emoji is restored only when toAppkey is non-empty, and an empty saved string also
     * means none, which matches the "" that EmojiClickListener writes to clear it.
     */
    private fun initParams() {
        rid = intent.getIntExtra(INTENT_KEY_RID, 0)
        sid = intent.getStringExtra(INTENT_KEY_SID)
        sessionName = intent.getStringExtra(INTENT_KEY_SESSION_NAME)
        uid = intent.getStringExtra(INTENT_KEY_UID)
        toAppkey = intent.getStringExtra(INTENT_KEY_TOAPPKEY)
        mid = intent.getStringExtra(INTENT_KEY_MID)
        if (!TextUtils.isEmpty(toAppkey)) {
            var s = RedpackPrefs.getInstance(context).loadEmoji(lastUid)
            if (!TextUtils.isEmpty(s)) {
                currEmoji = EmojiInfo.getEmoji(s)
            }
        }
    }

    /**
     * initParams runs before super.onCreate, so rid is already read if the presenter is built
     * during base setup. isAutoLoad returns false, so the first page is requested here by hand.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initParams()
        super.onCreate(savedInstanceState)
        presenter.loadPage(presenter.currPageIndex)
        DeviceUtils.setTranslucentStatus(true, this)
        initViews()

    }

    /**
     * A null response or null data leaves the header as it was. The Glide request falls back to
     * the default header image while loading and on error.
     */
    override fun loadDataSuccess(lmRedEnvelopeInfo: LMRedEnvelopeInfo?) {
        val data = lmRedEnvelopeInfo?.data
        if (data != null) {
            currLMData = data
            Glide.with(findViewById<AppCompatImageView>(R.id.iv_header_bg)).load(data.getRedCoverUrl()).placeholder(R.drawable.lm_bg_of_show_header)
                    .error(R.drawable.lm_bg_of_show_header).into(findViewById<AppCompatImageView>(R.id.iv_header_bg))
            loadProfilePicture(findViewById<AppCompatImageView>(R.id.lm_show_who), data.getJid(), null)
            if (!TextUtils.isEmpty(data.getMessage())) {

                findViewById<AppCompatTextView>(R.id.lm_show_greeting).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.lm_show_greeting).text = data.getMessage()
            } else {

                findViewById<AppCompatTextView>(R.id.lm_show_greeting).visibility = View.VISIBLE
            }
            val isMine: Boolean = LMType.Lucky == LMType.getLmType(data.getType()) && data.getMySplitAmount() == BigDecimal.ZERO
            findViewById<LinearLayout>(R.id.lm_layout_my_money).visibility = if (isMine) View.VISIBLE else View.GONE
            // A positive share shows the amount, the wallet link and, when a chat app key exists,
            // the emoji row. Otherwise all three are hidden. These two branches set
            // lm_layout_my_money last, so they decide its final visibility.
            if (data.getMySplitAmount().compareTo(BigDecimal.ZERO) > 0) {
                layout_emoji?.visibility = if (TextUtils.isEmpty(toAppkey)) View.GONE else View.VISIBLE
                findViewById<LinearLayout>(R.id.lm_layout_my_money).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layout_show_tochange).visibility = View.VISIBLE
                findViewById<TextView>(R.id.lm_show_sorry).visibility = View.GONE
                // ROUND_DOWN truncates to cents, so a share of 1.239 is shown as "1.23".
                findViewById<TextView>(R.id.lm_show_mySplitAmount).text = data.getMySplitAmount().setScale(2, BigDecimal.ROUND_DOWN).toString()
            } else {
                layout_emoji?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.lm_layout_my_money).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_show_tochange).visibility = View.GONE

            }
            // A direct packet that is fully split and gave this user nothing marks its chat
            // message, when mid is known, with LMState.Nothing.
            if (LMType.Direct == LMType.getLmType(data.getType())) {
                if (data.getMySplitAmount() == BigDecimal.ZERO && data.isSplitOver()) {
                    if (!TextUtils.isEmpty(mid)) {
                        refreshRedPackStateInLmDetailActivity(mid!!, LMState.Nothing.getState())
                    }
                }
                findViewById<CanSpreadTextView>(R.id.lm_show_dir_names).visibility = View.VISIBLE
                // Each comma-separated receiver id is replaced by its nickname when one is found.
                // The loop leaves a trailing comma that substring drops, so "a,b" becomes "Ann,b"
                // if only a has a nickname. split always yields at least one element, so the
                // builder is never empty here.
                val recList: List<String> = data.getSendee().split(",")
                val builder = StringBuilder()
                for (str: String in recList) {
                    builder.append(if (getNickName(str, null) != null) getNickName(str, null) else str)
                    builder.append(",")
                }
                val recListStr: String = builder.substring(0, builder.length - 1)
                if (!TextUtils.isEmpty(recListStr)) {
                    findViewById<CanSpreadTextView>(R.id.lm_show_dir_names).setText(getString(R.string.lm_show_direct_members, recListStr), 2)
                }
            } else {
                findViewById<CanSpreadTextView>(R.id.lm_show_dir_names).visibility = View.GONE
            }
            val type = LMType.getLmType(data.getType())
            listAdapter.setType(type)
            loadProfile(findViewById<AppCompatTextView>(R.id.lm_show_name), getString(R.string.lm_sent_the_red_pack), data.getJid(), null)
            findViewById<AppCompatImageView>(R.id.iv_pin).visibility = if (type == LMType.Lucky) View.VISIBLE else View.GONE

            // Four status texts: split over or still open, crossed with whether the sender jid
            // equals lastUid. Only the sender's own texts include amounts, cut to two decimals.
            if (data.isSplitOver()) {
                if ((!TextUtils.isEmpty(data.jid) && TextUtils.equals(data.jid, lastUid))) {
                    findViewById<AppCompatTextView>(R.id.lm_show_status).text = String.format(getString(R.string.lm_splitover_sec_of_me), data.getQuantity(), data.getTotalAmount().setScale(2, BigDecimal.ROUND_DOWN).toString(), formatDuring(data.getDuration()))
                } else {
                    findViewById<AppCompatTextView>(R.id.lm_show_status).text = String.format(getString(R.string.lm_splitover_sec_of_other), data.getQuantity(), formatDuring(data.getDuration()))
                }
            } else {
                if (!TextUtils.isEmpty(data.getJid()) && TextUtils.equals(data.getJid(), lastUid)) {
                    findViewById<AppCompatTextView>(R.id.lm_show_status).text = String.format(getString(R.string.lm_already_got_of_me), data.getReceivedCount(), data.getQuantity(), data.getSplitAmount().setScale(2, BigDecimal.ROUND_DOWN).toString(), data.getTotalAmount().setScale(2, BigDecimal.ROUND_DOWN).toString())
                } else {
                    findViewById<AppCompatTextView>(R.id.lm_show_status).text = String.format(getString(R.string.lm_already_got_of_other), data.getQuantity(), data.getReceivedCount())
                }
            }
        }
    }

    /**
     * Splits milliseconds into day, hour, minute and second parts. The first zero part, checked
     * from seconds upward, picks the format. For example, 65000 ms gives 0 days, 0 hours, 1 minute
     * and 5 seconds, so minutes and seconds are printed. With non-zero seconds, a span of a day or
     * more returns an empty string.
     */
    private fun formatDuring(mss: Long): String {
        val days = mss / (1000 * 60 * 60 * 24)
        val hours = mss % (1000 * 60 * 60 * 24) / (1000 * 60 * 60)
        val minutes = mss % (1000 * 60 * 60) / (1000 * 60)
        val seconds = mss % (1000 * 60) / 1000

        if (seconds == 0L) {
            return mss.toString() + getString(R.string.lm_milliseconds)
        } else if (minutes == 0L) {
            return seconds.toString() + getString(R.string.lm_seconds)
        } else if (hours == 0L) {
            return minutes.toString() + getString(R.string.lm_minutes) +
                    seconds + getString(R.string.lm_seconds)
        } else if (days == 0L) {
            return hours.toString() + getString(R.string.lm_hours) +
                    minutes + getString(R.string.lm_minutes) +
                    seconds + getString(R.string.lm_seconds)
        }
        return ""
    }

    /**
     * Pull-to-refresh is switched off after every page load, so after each load only the list's
     * other loading paths remain.
     */
    override fun onLoadDataFinish(commonListInfo: CommonListInfo<RedEnvelopeDtlsList>?, pageIndex: Int, isRefrsh: Boolean) {
        super.onLoadDataFinish(commonListInfo, pageIndex, isRefrsh)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
    }

    private fun initViews() {
        val statusBar_height = DeviceUtils.getStatusBarHeight(this)
        // Keep the title bar below the translucent status bar
        val layoutParams = findViewById<RelativeLayout>(R.id.layout_titlebar).getLayoutParams() as RelativeLayout.LayoutParams
        layoutParams.topMargin = statusBar_height
        // The back button closes the screen, and the menu button opens the records list.
        findViewById<AlphaImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<AlphaImageView>(R.id.iv_menu).setOnClickListener { startActivity(LMRecordsActivity.createIntent(context)) }
    }

    override fun getListPresenter(): LMDetailPresenter {
        // The presenter is tied to rid, so rid must be read before this is called.
        return LMDetailPresenter(rid, this, this, this)
    }

    override fun getHeaderView(): View? {
        // Inflated against the RecyclerView for its layout params but not attached; the adapter
        // places it as the header.
        val headerView = LayoutInflater.from(this@LMDetailActivity).inflate(R.layout.lm_view_header_of_detail_list, findViewById<RecyclerView>(R.id.lm_recycler_view), false) as ViewGroup
        val iv_emoji = headerView.findViewById<AppCompatImageView>(R.id.iv_emoji)
        val tv_emoji_notice = headerView.findViewById<TextView>(R.id.tv_emoji_notice)
        refreshEmojiViews(iv_emoji, tv_emoji_notice)
        val layout_show_tochange = headerView.findViewById<LinearLayout>(R.id.layout_show_tochange)
        layout_show_tochange.setOnClickListener {
            // Tapping the share row opens the wallet.
            LMBean.getInstance(activity).openWallet()
        }
        layout_emoji = headerView.findViewById<LinearLayout>(R.id.layout_emoji)
        return headerView
    }

    /**
     * Builds the emoji prompt in one of two states and can be called again to redraw after the
     * emoji is cleared. With an emoji, the prompt resends it through the confirm dialog. Without
     * one, the prompt toggles the sticker panel: it hides the panel if it is resumed, and
     * otherwise shows it.
     */
    internal fun refreshEmojiViews(iv_emoji: ImageView, tv_emoji_notice: TextView) {
        val parent = iv_emoji.parent as View
        tv_emoji_notice.setOnClickListener {
            if (currEmoji != null) {
                showEmojiDialog(currEmoji)
            } else if (stickerFragment != null && stickerFragment!!.isResumed) {
                hideStickFragment()
            } else {
                showStickFragment()
            }
        }
        iv_emoji.setOnClickListener(EmojiClickListener(iv_emoji, tv_emoji_notice))
        if (currEmoji != null) {
            parent.visibility = View.VISIBLE
            tv_emoji_notice.setTextColor(resources.getColor(R.color.lm_orgyellow))
            tv_emoji_notice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            tv_emoji_notice.text = getString(R.string.lm_reply_with_the_emoji)
            // Emoticons get padding and a drawable resource. Any Emoticon that is not an Emojicon
            // is cast to QQFace. Stickers fill the view with no padding and are drawn by
            // StickerCore.
            if (currEmoji is Emoticon) {
                val padding = resources.getDimension(R.dimen.mc_px_12).toInt()
                iv_emoji.setPadding(padding, padding, padding, padding)
                if (currEmoji is Emojicon) {
                    iv_emoji.setImageResource((currEmoji as Emojicon).icon)
                } else {
                    iv_emoji.setImageResource((currEmoji as EmojiconHandler.QQFace).res())
                }
            } else if (currEmoji is Sticker) {
                iv_emoji.setPadding(0, 0, 0, 0)
                StickerCore.render(iv_emoji, currEmoji as Sticker)
            }
        } else {
            parent.visibility = View.GONE
            tv_emoji_notice.setTextColor(resources.getColor(R.color.darkgray))
            tv_emoji_notice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lm_icon_emoji, 0, 0, 0)
            tv_emoji_notice.text = getString(R.string.lm_reply_emoji_to_im)
        }
    }

    /**
     * Tapping the current emoji asks whether to change it. Yes opens the sticker panel. No clears
     * both the field and the saved pref, then redraws the prompt as empty.
     */
    inner private class EmojiClickListener(private val iv_emoji: ImageView, private val tv_emoji_notice: TextView) : View.OnClickListener {

        override fun onClick(v: View?) {
            val changeEmojiDialog = LMChangeEmojiDialog(activity, LMChangeEmojiDialog.OnOptionSelectedListener { isYes ->
                if (isYes) {
                    showStickFragment()
                } else {
                    currEmoji = null
                    RedpackPrefs.getInstance(context).saveEmoji(lastUid, "")
                    refreshEmojiViews(iv_emoji, tv_emoji_notice)
                }
            })
            changeEmojiDialog.show()
        }

    }

    /**
     * Reuses the panel fragment if one exists and only shows it again. Otherwise it creates the
     * panel once, wires item taps to showEmojiDialog and adds it to layout_sticker_panel under its
     * class name. commitAllowingStateLoss avoids the exception a plain commit throws after the
     * activity state is saved.
     */
    internal fun showStickFragment() {
        if (stickerFragment != null) {
            val fm = supportFragmentManager
            stickerFragment?.setUserVisible(fm, true)
            val ft = fm.beginTransaction()
            ft.show(this.stickerFragment!!)
            ft.commitAllowingStateLoss()
        } else {
            stickerFragment = StickerFragment.newInstance()
            stickerFragment?.setOnItemClickListener(object : StickerAdapter.OnItemClickListener {
                override fun <T : Any?> onItemClick(data: T) {
                    showEmojiDialog(data)
                }

            })
            val ft = supportFragmentManager.beginTransaction()
            ft.add(R.id.layout_sticker_panel, stickerFragment!!, stickerFragment!!.javaClass.simpleName)
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * Hiding happens only while the fragment is resumed, so a panel that is not resumed is left as
     * it is.
     */
    private fun hideStickFragment() {
        val f = stickerFragment
        if (f != null) {
            if (f.isResumed) {
                val ft = supportFragmentManager.beginTransaction()
                ft.hide(f)
                ft.commitAllowingStateLoss()
                f.setUserVisible(supportFragmentManager, false)
            }
        }
    }

    /**
     * A null selection just closes the panel. Otherwise the panel is hidden before the confirm
     * dialog opens.
     */
    private fun showEmojiDialog(data: Any?) {
        if (data == null) {
            hideStickFragment()
        } else {
            var dialog = LMSelectedEmojiDialog(this, currLMData, data, object : LMSelectedEmojiDialog.OnSendClickListener {
                // Saves and remembers the choice before sending. A sticker is sent as a sticker
                // message and an emoticon as its text value, then any description follows as a
                // separate text. The screen closes after sending.
                override fun onSend(data: Any, desc: String?) {
                    RedpackPrefs.getInstance(this@LMDetailActivity).saveEmoji(lastUid, EmojiInfo.getEmojiInfoStr(data))
                    currEmoji = data
                    if (data is Sticker) {
                        chatStickerMessage(context, data, sid!!, uid!!, toAppkey!!)
                    } else if (data is Emoticon) {
                        chatTxt(data.value()!!)
                    }
                    chatTxt(desc)
                    ToastUtils.showLong(context, "已发送")
                    finish()
                }

            })
            hideStickFragment()
            dialog.show()
        }
    }

    /**
     * Called with the chosen sticker and the chat's sid, uid and toAppkey taken from the Intent.
     */
    @McAspect
    private fun chatStickerMessage(context: Context, sticker: Sticker, receiveId: String, uid: String, toAppkey: String) {

    }

    @McAspect
    private fun chatTxtMessage(context: Context, text: String, sessionName: String, sid: String, uid: String, toAppkey: String) {

    }

    /**
     * Empty or null text is skipped, so a missing description sends nothing extra.
     */
    private fun chatTxt(data: String?) {
        if (!TextUtils.isEmpty(data)) {
            chatTxtMessage(context, data!!, sessionName!!, sid!!, uid!!, toAppkey!!)
        }
    }

    /**
     * Loading starts from onCreate instead.
     */
    override fun isAutoLoad(): Boolean {
        return false
    }

    override fun hasActionbar(): Boolean {
        return false
    }

    override fun getRecyclerViewAdapter(): LMDetailAdapter {
        return LMDetailAdapter(this)
    }

    /**
     * Called with the packet's message id and a LMState value when a direct packet turns out to be
     * empty for this user.
     */
    @McAspect
    private fun refreshRedPackStateInLmDetailActivity(mid: String, state: Int) {

    }

    override fun isSupportSwipeBack(): Boolean {
        return true
    }


}
