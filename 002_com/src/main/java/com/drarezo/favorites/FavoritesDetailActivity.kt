/*
 * Shows the details of one saved favorite and lets the user forward it or delete it. The screen is
 * opened through the companion launchers, which put the Favorite into the Intent; onCreate reads
 * it back before anything else. After the header is filled in, bindContent picks a view by the
 * favorite's message subtype and adds it to content_container. Videos are the exception: bindVideo
 * inflates them into no_scroll_container, which replaces the scroll view. The options menu opens
 * an action sheet that calls forward or delete, and a successful delete returns RESULT_OK.
 */
package com.drarezo.favorites

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.model.ElementRichText
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.biz.model.ElementMsgCard
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.widget.ChatBubbleLayout
import com.drarezo.session.widget.MsgCardView
import com.drarezo.session.widget.RichTextView
import com.drarezo.session.widget.VideoView
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.emojicon.Emojix
import com.drarezo.sticker.model.Sticker
import com.drarezo.util.SizeUtils
import com.drarezo.util.TimeUtil
import com.drarezo.util.ToastUtils
import com.drarezo.widget.dialog.McActionSheet
import com.drarezo.widget.textview.McLinkTextView
import com.drarezo.base.TipsDialogDelegate
import com.branoro.activity.McBaseActivity
import com.branoro.bean.ChatBean
import com.branoro.bean.MucServerListBean
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.glide.GlideUtil
import com.branoro.type.VideoStateType
import com.branoro.utils.BitmapUtil
import com.branoro.wrap.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.Serializable

class FavoritesDetailActivity : McBaseActivity() {
    /**
     * Each of these view getters runs findViewById on every access, so they return null-backed
     * views until setContentView has run in onCreate.
     */
    private val avatar: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.avatar)
    private val content_container: android.widget.FrameLayout get() = findViewById(R.id.content_container)
    private val date_tv: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.date_tv)
    private val name_tv: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.name_tv)
    private val no_scroll_container: android.widget.FrameLayout get() = findViewById(R.id.no_scroll_container)
    private val scroll_view: androidx.core.widget.NestedScrollView get() = findViewById(R.id.scroll_view)
    companion object {
        const val EXTRA_FAVORITE = "favorite"

        // Starts the screen with no result expected, so a deletion made here is not reported back
        // to the caller.
        fun start(context: Context, favorite: Favorite) {
            val intent = Intent(context, FavoritesDetailActivity::class.java)
            intent.putExtra(EXTRA_FAVORITE, favorite)
            context.startActivity(intent)
        }

        // Launches from a Fragment so that the RESULT_OK set by delete comes back to that fragment
        // under requestCode.
        fun startForResult(context: Fragment, favorite: Favorite, requestCode: Int) {
            val intent = Intent(context.activity, FavoritesDetailActivity::class.java)
            intent.putExtra(EXTRA_FAVORITE, favorite)
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Set in onCreate from the Intent extra, and read by every other method, so none of them may
     * run before onCreate.
     */
    lateinit var favorite: Favorite

    override fun getActionBarTitle(): Int =com.gedc.waychat.R.string.p_favorites_detail

    /**
     * Builds the body view by matching favoriteSubtype against five message subtypes: common text,
     * rich text, sticker, video and card. Each branch casts favorite.serial() to IMMessage. Any
     * other subtype leaves view null, so nothing is added.
     */
    private fun bindContent() {
        var  view :View? =null
        if (favorite.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_COMMON.value){
            val textView = McLinkTextView(getContext())

            Emojix.wrapView(textView)

            view = textView

            // Plain chat text goes into an emoji-wrapped link text view, with the message body as
            // its text.
            val msg = favorite.serial() as IMMessage
            textView.setText(msg.body)
        }else if (favorite.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_RICHTEXT.value){
            val richTextView = RichTextView(getContext())
            // Rich text images are limited by two dp values, 50 and 345, converted to pixels, and
            // are center-cropped. Quotes are ignored when rendering, and a quote check is tied to
            // the activity lifecycle.
            richTextView.setMaxImageSize(SizeUtils.dp2px(richTextView.getContext(), 50f),
                SizeUtils.dp2px(richTextView.getContext(),345f))
            richTextView.setTransformation(CenterCrop())
            richTextView.setTextColor(Color.BLACK)
            richTextView.setLinkTextColor(ContextCompat.getColor(richTextView.getContext(), R.color.A06))
            richTextView.setIgnoreQuote(true)

            Emojix.wrapView(richTextView)
            view = richTextView

            val msg = favorite.serial() as IMMessage
            richTextView.render(msg)
            richTextView.checkQuoteRecall(lifecycle, true)
            richTextView.setOnRichItemClickListener { view, interfering ->
                val items = msg.getBodyElement<List<ElementRichText>>()
                // Finds the clicked image element by matching the view's task_id tag against
                // either the element's taskId or its fileKey. If no image matches, the click does
                // nothing.
                val targetRichText = items?.firstOrNull {
                    "image" == it.type && (it.taskId == view.getTag(com.gedc.waychat.R.id.task_id) || it.fileKey == view.getTag(com.gedc.waychat.R.id.task_id))
                }
                if (targetRichText != null) {
                    // Clones the message as a single image message so the photo preview can show
                    // it as its own favorite; the original msg stays unchanged.
                    val imgMsg = msg.deepClone()
                    imgMsg.subType = MessageType.SubType.MESSAGE_CHAT_IMAGE.value
                    imgMsg.body = targetRichText.toString()
                    // Makes the id unique per image. For example, mid "abc" with element index 2
                    // becomes "abc#2".
                    imgMsg.mid = imgMsg.mid + "#" + targetRichText.index
                    val imgFav = Favorite.fromMessage(imgMsg)
                    FavoritePhotoPreviewActivity.start(
                        getActivity(),
                        view,
                        imgFav
                    )
                }
            }
        }else if (favorite.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_STICKER.value){
            val imageView = AppCompatImageView(getContext())
            view= imageView

            val msg = favorite.serial() as IMMessage
            val imgFile = ImMessageFileHelper.elementFile(msg)
            // Stickers get a fixed pixel size that BitmapUtil derives from the file's width and
            // height. This explicit layoutParams keeps the view from being stretched to
            // MATCH_PARENT below.
            val imgSize = BitmapUtil.calculateImageSize(imageView.getContext(), imgFile.width, imgFile.height)
            val layoutParams = ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.width = imgSize.getWidth()
            layoutParams.height = imgSize.getHeight()
            imageView.layoutParams =layoutParams
            StickerCore.render(
                imageView,
                Sticker.parseFromJson( (favorite.serial() as IMMessage).body)
            )

        }else if (favorite.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_VIDEO.value){
            val msg = favorite.serial() as IMMessage
            // The video branch leaves view null on purpose. bindVideo places the video in
            // no_scroll_container, and setMessage must come after it, because the VideoView only
            // exists once bindVideo has inflated the layout.
            bindVideo(msg)

            no_scroll_container.findViewById<VideoView>(com.branoro.connect.R.id.video_view).setMessage(msg)

        }
        else if (favorite.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_CARD.value){
            val msgCardView = MsgCardView(getContext())
            Emojix.wrapView(msgCardView)

            // A card click opens its url in the web screen only when the url is non-empty.
            msgCardView.setOnCardClickListener(object : MsgCardView.OnClickListener{
                override fun onClick(element: ElementMsgCard) {
                    if (!element.url.isNullOrEmpty()){
                        WebHelper.intent(msgCardView.context).url(element.url).from(From.WEB).title(element.title).start()
                    }
                }

            })

            msgCardView.setBackgroundResource(R.color.M02)

            // The card sits in a bubble with 12dp corners on all four sides. A click on the bubble
            // is passed on to the card's own click handling.
            val bubbleLayout = ChatBubbleLayout(getContext())
            val radius = SizeUtils.dp2px(bubbleLayout.context, 12f).toFloat()
            bubbleLayout.setRadius(radius, radius, radius, radius)
            bubbleLayout.setForegroundResource(R.drawable.p_session_chat_bubble_foreground)
            bubbleLayout.addView(msgCardView)
            val msg = favorite.serial() as IMMessage
            // The card view is rendered from the message's list of card elements, along with the
            // message and its mid.
            msgCardView.render(msg.getBodyElement<MutableList<ElementMsgCard>>(), msg, msg.mid)

            bubbleLayout.setOnClickListener {
                msgCardView.performCardClick()
            }

            // The bubble keeps its natural size and is centered horizontally inside the
            // FrameLayout container.
            val layoutParams = FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            bubbleLayout.layoutParams = layoutParams
            view = bubbleLayout
        }

        // Any view without layout params fills the container. This applies to text and rich text,
        // while stickers and cards keep their own params.
        if (view!=null){
            view?.let {
                val layoutParams = it.layoutParams
                if (layoutParams == null) {
                    val params = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                    content_container.addView(it, params)
                } else {
                    content_container.addView(it,layoutParams)
                }
            }
        }

    }

    /**
     * Switches the screen to the non-scrolling container, inflates the video layout into it, and
     * wires up playback clicks.
     */
    private fun bindVideo(msg :IMMessage){
        disableContainerScroll()
        layoutInflater.inflate(com.gedc.waychat.R.layout.p_session_chat_video_content, no_scroll_container)
        // The inflated root is read back as child 0, so this assumes no_scroll_container starts
        // with no children.
        var childat = no_scroll_container.getChildAt(0)
        val layoutParams = childat.getLayoutParams()
        ImMessageFileHelper.elementFile(msg)
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the video spans the full width, and
        // its height comes from the mc_px_200 dimension.
        val maxWidth =-1
        layoutParams.width = maxWidth
        layoutParams.height =childat.context.resources.getDimensionPixelSize(R.dimen.mc_px_200)
        childat.layoutParams = layoutParams

        no_scroll_container.findViewById<VideoView>(com.branoro.connect.R.id.video_view).setDurationGravity(Gravity.END or Gravity.CENTER_VERTICAL)
        no_scroll_container.findViewById<VideoView>(com.branoro.connect.R.id.video_view).setOnClickListener(View.OnClickListener {
            // Three checks run in order before any state lookup: server validity, file expiry and
            // bucket error. Each one shows its own toast and stops the click.
            if (!MucServerListBean.isVaild(msg)) {
                ToastUtils.showShort(getContext(), com.gedc.waychat.R.string.file_err_server)
                return@OnClickListener
            }
            if (no_scroll_container.findViewById<VideoView>(com.branoro.connect.R.id.video_view).isFileExpire()) {
                ToastUtils.showShort(getContext(), com.gedc.waychat.R.string.p_session_file_expire_tips)
                return@OnClickListener
            }
            if (no_scroll_container.findViewById<VideoView>(com.branoro.connect.R.id.video_view).isFileBucketError()) {
                ToastUtils.showShort(getContext(), com.gedc.waychat.R.string.p_session_file_bucket_error_tips)
                return@OnClickListener
            }

            // The state lookup is bound to the lifecycle, so a result that arrives after the
            // screen is destroyed is dropped. A null stateType is ignored.
            ChatBean.getInstance().getVideoState(msg).compose(bindToLifecycle()).subscribe(Consumer {
                val stateType = it.stateType
                if (stateType != null) {
                    when (stateType) {
                        VideoStateType.EXIST -> {
                            // Playback goes through an implicit intent whose action is the package
                            // name plus ".player". For example, "com.example.app" becomes
                            // "com.example.app.player". The intent also carries the local path and
                            // the whole message.
                            val playerAction = context.packageName + ".player"
                            val intent = Intent(playerAction)
                            intent.putExtra("video_path",it.videoPath)
                            intent.putExtra("msg", msg as Serializable)
                            startActivity(intent)
                        }
                        VideoStateType.NO_EXIST -> {
                            // Tapping starts a download when the file is missing, and pauses it
                            // while a download is in progress.
                            no_scroll_container.findViewById<VideoView>(com.branoro.connect.R.id.video_view).download()
                        }
                        VideoStateType.DOWNLOAD -> {
                            no_scroll_container.findViewById<VideoView>(com.branoro.connect.R.id.video_view).pause()
                        }
                        VideoStateType.FILE_NO_PERMISSION -> {
                            ToastUtils.showShort(getContext(), com.gedc.waychat.R.string.p_session_file_bucket_error_tips)
                        }
                        VideoStateType.OUT_OF_DATE -> {
                            ToastUtils.showShort(getContext(), com.gedc.waychat.R.string.p_session_file_expire_tips)
                        }
                        else -> { }
                    }
                }
            })
        })
    }

    /**
     * The two containers are exclusive: the scroll view is removed from layout and the fixed
     * container is shown.
     */
    private fun disableContainerScroll() {
        scroll_view.visibility = View.GONE
        no_scroll_container.visibility = View.VISIBLE
    }


    /**
     * Deletes this favorite on the server by passing its single id as a vararg. The work runs on
     * the io scheduler, shows loading when subscribed, and delivers results on the main thread,
     * bound to the lifecycle.
     */
    @SuppressLint("CheckResult")
    fun delete() {
        Favorites.getInstance(getContext()!!).delFavorite(*arrayOf(favorite.id)).subscribeOn(Schedulers.io())
            .doOnSubscribe({ disposable -> showLoading() })
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<Result<*>>(getContext()) {
                override fun onFailed(e: Throwable?) {
                    // On failure, the loading dialog is closed and the screen stays open.
                    hideTipsDialog()
                }

                override fun onSuccess(result: Result<*>?) {
                    showTips(TipsDialogDelegate.TYPE_SUCCESS, getString(com.gedc.waychat.R.string.p_favorites_delete_success))
                    // Waits 500 ms so the success tip is visible. It then returns RESULT_OK with
                    // the launching intent, which still holds the favorite, and closes the screen.
                    postDelayed({
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }, 500)
                }

                // Overridden with an empty body, so this observer does nothing in report.
                override fun report(context: Context?, e: Throwable?) {}
            })
    }

    /**
     * Opens the contact chooser with action type 0 and a custom title, passing the favorite as a
     * one-element message list.
     */
    fun forward() {
        ChooseActivity.IntentBuilder(getContext()).actionType(0)
            .supportCustomerTitle(true)
            .messages(listOf(favorite.serial() as IMMessage))
            .start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra must be present and parcelable, because the !! throws otherwise. This is why
        // the screen must be opened through start or startForResult.
        favorite = intent.getParcelableExtra(EXTRA_FAVORITE)!!

        setContentView(com.gedc.waychat.R.layout.p_favorites_activity_detail)

        // The avatar is loaded only when mip is non-null; otherwise the layout's default image
        // stays.
        val mip = favorite.mip
        if (mip != null) {
            GlideUtil.createContactHead(avatar, mip, MucSdk.appKey())
        }
        name_tv.setText(favorite.username)

        if (favorite.id.isEmpty()) {
            // 单聊发起收藏，非服务端数据，没有时间才段
            date_tv.setText(TimeUtil.formatDateYMD((favorite.serial() as IMMessage).millisTimestamp))
        } else {
            // Favorites stored on the server show their favoriteTime through the add-time format
            // string instead of the message timestamp.
            date_tv.setText(
                getString(
                    com.gedc.waychat.R.string.p_favorites_add_time_format,
                    TimeUtil.formatDateYMD(favorite.favoriteTime)
                )
            )
        }

        // Runs last, after setContentView, because bindContent uses the container getters.
        bindContent()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.service_detail, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The sheet's positions map to actions: 0 forwards and 1 deletes. When the id is empty,
        // only the forward entry is listed, so position 1 cannot be chosen.
        if (item.itemId == R.id.action_more) {
            val actionList =
                if (favorite.id.isEmpty()) {
                    // 单聊发起收藏，非服务端数据，不能删除(因为没有收藏id)
                    McActionSheet.ListAdapter(*arrayOf(getString(com.gedc.waychat.R.string.p_favorites_forward)))
                } else {
                    McActionSheet.ListAdapter(
                        *arrayOf(
                            getString(com.gedc.waychat.R.string.p_favorites_forward),
                            getString(R.string.delete)
                        )
                    )
                }
            actionList.setOnItemClickListener(McActionSheet.OnItemClickListener<String> { mcActionSheet, itemHolder, s ->
                when (itemHolder.adapterPosition) {
                    0 -> {
                        forward()
                    }
                    1 -> {
                        delete()
                    }
                    else -> {
                    }
                }
            })
            val actionSheet = McActionSheet.Builder().setAdapter(actionList).build()
            // The sheet is shown through the support fragment manager. Returning true marks the
            // menu item as handled.
            actionSheet.show(supportFragmentManager)
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
