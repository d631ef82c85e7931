/*
 * Shows a bottom sheet of share targets and page actions, built from the fragment arguments.
 * onStart reads the arguments into a ShareInfo, a menu list and a category, and refreshShareRange
 * then fills up to two RecyclerViews with McShareAction items chosen by category, action type and
 * share range. Taps come back through invoke, which dispatches on the icon resource. Page actions
 * report to the host activity through setResult extras. Share actions go to the in-app chooser, to
 * favorites or to a social ShareAction, and images are loaded on an IO thread first. onDismiss
 * tells the listener whether the host may finish.
 */
package com.drarezo.share

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.gedc.waychat.R
import com.drarezo.base.BaseActivity
import com.drarezo.base.ITipsDialog
import com.drarezo.base.LifecycleDialogFragment
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.favorites.Favorites
import com.drarezo.log.MLog
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.ToastUtils
import com.drarezo.widget.McButton
import com.branoro.bean.DiffBean
import com.branoro.model.MenuInfo
import com.branoro.model.ShareInfo
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.BaseMediaObject
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import app.share.ShareHelper
import app.eventbus.analytics.EventTracker
import app.eventbus.provider.ChatProvider

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * The fragment is itself the item click callback for both adapters, so every McShareAction tap
 * arrives in invoke.
 */
class McShareFragment : LifecycleDialogFragment(), (McShareAdapter.ViewHolder, McShareAction) -> Unit {

    /**
     * Set only when a favorite is added from McShareActivity, where an ActivityFinisher finishes
     * that activity one second later; onDismiss then reports false instead of true.
     */
    private var mDoNotFinish = false
    private var mPicture: Bitmap? = null
    private var mUMShareListener: UMShareListener? = null
    private var mOnDismissListener: ((Boolean) -> Unit)? = null
    /**
     * Defaults to CATEGORY_WEB and decides which second-row actions refreshShareRange adds.
     */
    private var mCategory = CATEGORY_WEB
    /**
     * Either passed whole under EXTRA_SHARE_INFO or assembled from loose extras in onStart.
     * handleShare fills missing titles into this same object.
     */
    private var mShareInfo: ShareInfo? = null
    /**
     * Extra entries shown after the first-row actions in list1. A tap on one returns the chosen
     * MenuInfo through setResult.
     */
    private var mMenuInfoList: ArrayList<MenuInfo>? = null

    /**
     * Builds the sheet with no title, at full width, pinned to the bottom and closed by a touch
     * outside. activity!! throws if the fragment is not attached.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.activity_share)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window!!
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Passes true unless the favorite flow has taken over finishing the activity.
        mOnDismissListener?.invoke(!mDoNotFinish)
    }

    /**
     * Runs on every start, so the arguments are parsed and both lists rebuilt each time.
     */
    override fun onStart() {
        super.onStart()
        arguments?.run {
            mPicture = getParcelable(EXTRA_PICTURE)
            mCategory = getInt(EXTRA_CATEGORY, CATEGORY_WEB)
            mShareInfo = getParcelable(EXTRA_SHARE_INFO)
            // Without a ShareInfo extra, one is built from the loose extras. Open type 1 maps to
            // H5, 2 maps to local, and any other value, including the missing default 0, maps to a
            // URL.
            if (mShareInfo == null) {
                mShareInfo = ShareInfo(getString(EXTRA_TITLE), getString(EXTRA_CONTENT),
                        when (getInt(EXTRA_OPEN_TYPE)) {
                            1 -> OPEN_TYPE_H5
                            2 -> OPEN_TYPE_LOCAL
                            else -> OPEN_TYPE_URL
                        }, getString(EXTRA_WIDGET_ID), getString(EXTRA_WIDGET), getString(EXTRA_URL),
                        getString(EXTRA_IMAGE_URL), getInt(EXTRA_ACTION_TYPE, ACTION_TYPE_SHARE),
                        getString(EXTRA_SID)
                )
                // These two fields are set after construction. A missing share range reads as 0,
                // which is RANGE_NOT_ALLOW.
                mShareInfo?.let {
                    it.sharePageTitle = getString(EXTRA_SHARE_PAGE_TITLE)
                    it.shareRange = getInt(EXTRA_SHARE_RANGE)
                }
            }
            mMenuInfoList = getParcelableArrayList(EXTRA_MENU_INFO)
        }

        dialog?.findViewById<McButton>(com.branoro.connect.R.id.share_cancel_btn)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        refreshShareRange(mShareInfo)
    }

    fun setOnDismissListener(onDismissListener: ((Boolean) -> Unit)?) {
        mOnDismissListener = onDismissListener
    }

    fun setUMShareListener(listener: UMShareListener?) {
        mUMShareListener = listener
    }

    fun show(manager: FragmentManager) {
        show(manager, TAG)
    }

    /**
     * If the normal show throws, the fragment is added in a transaction committed with
     * commitAllowingStateLoss, which does not throw once the host state is saved.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 设置推荐分享范围的图标
     */
    @SuppressLint("CheckResult")
    private fun refreshShareRange(shareInfo: ShareInfo?) {
        val firstList = ArrayList<McShareAction>() // 分享类菜单
        val secondList = ArrayList<McShareAction>() // 功能类菜单

        //第一排：分享菜单
        if (mCategory != CATEGORY_MODULE && shareInfo != null
                && shareInfo.actionType == ACTION_TYPE_SHARE && shareInfo.url.isNullOrEmpty() && (shareInfo.title?.isNotEmpty() != true)) {
            //非独立应用 && 分享卡片 && url、标题为空,只加上刷新功能
            secondList.add(McShareAction(R.drawable.mc_share_ic_refresh, getString(R.string.mc_share_refresh)))
        } else {
            // Reached for the module category, for non-share action types, or when a share card
            // has a URL or a title. A null shareInfo or RANGE_NOT_ALLOW matches no branch, so the
            // first row stays empty.
            when (shareInfo?.shareRange) {
                RANGE_MEIXIN -> {
                    firstList.add(McShareAction(DiffBean.getInstance().shareAppIcon, getString(DiffBean.getInstance().shareAppText)))
                }
                // The in-app entry always comes first. The WeChat pair is added only when a WeChat
                // secret is configured, and QQ only when a QQ secret exists and the share is not a
                // direct image. For example, with both secrets set and a URL share, the row holds
                // 4 items.
                RANGE_ALL -> {
                    firstList.add(McShareAction(DiffBean.getInstance().shareAppIcon, getString(DiffBean.getInstance().shareAppText)))
                    if (!TextUtils.isEmpty(BuildConfigHelper.weixinAppSecret())) {
                        //没有秘钥也没必要显示
                        firstList.add(McShareAction(R.drawable.mc_share_ic_wechat, getString(R.string.mc_share_to_wx)))
                        firstList.add(McShareAction(R.drawable.mc_share_ic_moments, getString(R.string.mc_share_to_moments)))
                    }
                    if (shareInfo.actionType != ACTION_TYPE_SHARE_IMAGE && !TextUtils.isEmpty(BuildConfigHelper.qqAppSecret())) {
                        //没有秘钥也没必要显示
                        firstList.add(McShareAction(R.drawable.mc_share_ic_qq, getString(R.string.mc_share_to_qq)))
                    }
                }
                // This is RANGE_ALL without the in-app entry, so the row ends up empty when
                // neither secret is set.
                RANGE_THIRD_PARTY -> {
                    if (!TextUtils.isEmpty(BuildConfigHelper.weixinAppSecret())) {
                        //没有秘钥也没必要显示
                        firstList.add(McShareAction(R.drawable.mc_share_ic_wechat, getString(R.string.mc_share_to_wx)))
                        firstList.add(McShareAction(R.drawable.mc_share_ic_moments, getString(R.string.mc_share_to_moments)))
                    }
                    if (shareInfo.actionType != ACTION_TYPE_SHARE_IMAGE && !TextUtils.isEmpty(BuildConfigHelper.qqAppSecret())) {
                        //没有秘钥也没必要显示
                        firstList.add(McShareAction(R.drawable.mc_share_ic_qq, getString(R.string.mc_share_to_qq)))
                    }
                }
            }

            //第二排：功能菜单
            if (mCategory == CATEGORY_MODULE) { // 独立应用
                // The module category always gets four actions: refresh, a minimize toggle, add to
                // desktop and about.
                secondList.add(McShareAction(R.drawable.mc_share_ic_refresh, getString(R.string.mc_share_refresh)))
                // The toggle follows the current state, so an already minimized page offers cancel
                // minimize instead.
                if (arguments?.getBoolean(EXTRA_MINIMIZE) == true) {
                    secondList.add(McShareAction(R.drawable.mc_share_ic_cancel_minimize, getString(R.string.mc_share_cancel_minimize)))
                } else {
                    secondList.add(McShareAction(R.drawable.mc_share_ic_minimize, getString(R.string.mc_share_minimize)))
                }
                secondList.add(McShareAction(R.drawable.mc_share_ic_add_desktop, getString(R.string.mc_share_add_to_desktop)))
                secondList.add(McShareAction(R.drawable.mc_share_ic_about, getString(R.string.mc_share_about)))
            } else if (mCategory == CATEGORY_WEB) { // 非独立应用
                // For web pages the second row follows the share range. Not-allowed and unknown
                // ranges get refresh only, third-party-only gets nothing, and the in-app and all
                // ranges add favorites next to refresh.
                when (shareInfo?.shareRange) {
                    RANGE_NOT_ALLOW -> secondList.add(McShareAction(R.drawable.mc_share_ic_refresh, getString(R.string.mc_share_refresh)))

                    RANGE_MEIXIN -> {
                        // Local pages in the in-app range get no second-row actions at all.
                        if (shareInfo?.action != OPEN_TYPE_LOCAL) {
                            secondList.add(McShareAction(R.drawable.mc_share_ic_refresh, getString(R.string.mc_share_refresh)))
                            secondList.add(McShareAction(R.drawable.mc_share_ic_favoirte, getString(R.string.mc_share_add_to_favorite)))
                        }
                    }
                    RANGE_ALL -> {
                        secondList.add(McShareAction(R.drawable.mc_share_ic_refresh, getString(R.string.mc_share_refresh)))
                        secondList.add(McShareAction(R.drawable.mc_share_ic_favoirte, getString(R.string.mc_share_add_to_favorite)))
                    }
                    RANGE_THIRD_PARTY -> {
                    }
                    else -> {
                        secondList.add(McShareAction(R.drawable.mc_share_ic_refresh, getString(R.string.mc_share_refresh)))
                    }
                }
            } else {
                // CATEGORY_OTHER and any other category get refresh only.
                secondList.add(McShareAction(R.drawable.mc_share_ic_refresh, getString(R.string.mc_share_refresh)))
            }
        }

        // The first row appears when there are share actions or extra menu items, so a row holding
        // only menu items is possible. Otherwise its visibility is left unchanged.
        if (firstList.isNotEmpty() || mMenuInfoList?.isNotEmpty() == true) {
            dialog?.findViewById<RecyclerView>(com.branoro.connect.R.id.list1)?.let { recyclerView ->
                recyclerView.visibility = View.VISIBLE
                val adapter = McShareAdapter(firstList, mMenuInfoList)
                adapter.itemClickListener = this
                // Menu items bypass invoke. The chosen MenuInfo goes back to the host as a
                // RESULT_OK intent and the sheet closes.
                adapter.menuClickListener = { holder, menuInfo ->
                    activity?.let {
                        val intent = Intent()
                        intent.putExtra(EXTRA_MENU_INFO, menuInfo)
                        it.setResult(Activity.RESULT_OK, intent)
                    }
                    dismissAllowingStateLoss()
                }
                recyclerView.adapter = adapter
                // Both lists are passed so that the two rows pick the same layout.
                recyclerView.layoutManager = getLayoutManager(recyclerView, firstList, secondList)
            }
        }

        if (secondList.isNotEmpty()) {
            dialog?.findViewById<RecyclerView>(com.branoro.connect.R.id.list2)?.let { recyclerView ->
                recyclerView.visibility = View.VISIBLE
                // The second row takes no extra menu items.
                val adapter = McShareAdapter(secondList)
                adapter.itemClickListener = this
                recyclerView.adapter = adapter
                recyclerView.layoutManager = getLayoutManager(recyclerView, firstList, secondList)
            }
        }
    }

    /**
     * 设置RecyclerView的LayoutManager
     */
    private fun getLayoutManager(recyclerView: RecyclerView, firstList: List<McShareAction>, secondList: List<McShareAction>): RecyclerView.LayoutManager {
        // Uses a 4-column grid when both rows fit on one line; if either row is longer, both
        // become horizontal scrolling lists. For example, 5 first-row actions and 2 second-row
        // actions make both rows horizontal.
        return if (firstList.size <= COLUMN && secondList.size <= COLUMN) {
            GridLayoutManager(recyclerView.context, COLUMN)
        } else {
            // Adds the spacing decoration only once, because a later onStart configures the same
            // RecyclerView again.
            if ((0 until recyclerView.itemDecorationCount).none { recyclerView.getItemDecorationAt(it) is ItemDecoration }) {
                recyclerView.addItemDecoration(ItemDecoration())
            }
            LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        }
    }

    /**
     * Spacing for the horizontal layout. The first item gets the gap on both sides and later items
     * only on the right, so every gap between items is one dimension wide.
     */
    inner class ItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val index = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
            val dimension = parent.context.resources.getDimensionPixelSize(com.branoro.wrap.R.dimen.mc_px_20)
            if (index == 0) {
                outRect.set(dimension, 0, dimension, 0)
            } else {
                outRect.set(0, 0, dimension, 0)
            }
        }
    }

    /**
     * Each icon resource identifies exactly one action. An unlisted icon does nothing and leaves
     * the sheet open. The in-app entry is matched by the icon DiffBean supplies at runtime.
     */
    override fun invoke(vh: McShareAdapter.ViewHolder, action: McShareAction) {
        val i = action.iconRes
        when (i) {
            R.drawable.mc_share_ic_cancel_minimize -> {
                clickMinimize(false)
            }
            R.drawable.mc_share_ic_minimize -> {
                clickMinimize(true)
            }
            R.drawable.mc_share_ic_refresh -> {
                clickReload()
            }
            R.drawable.mc_share_ic_about -> {
                clickAbout()
            }
            R.drawable.mc_share_ic_add_desktop -> {
                clickDesktop()
            }
            R.drawable.mc_share_ic_browser -> {
                clickOpenBrowse()
            }
            R.drawable.mc_share_ic_link -> {
                clickCopyUrl()
            }
            R.drawable.mc_share_ic_favoirte -> {
                clickShareStar()
            }
            DiffBean.getInstance().shareAppIcon -> {
                clickShareConnect()
            }
            R.drawable.mc_share_ic_wechat -> {
                clickShareWeChat()
            }
            R.drawable.mc_share_ic_moments -> {
                clickShareMoments()
            }
            R.drawable.mc_share_ic_qq -> {
                clickShareQQ()
            }
        }
    }

    /**
     * 最小化
     */
    private fun clickMinimize(minimize: Boolean) {
        // Page actions hand their choice to the host activity as an extra in a RESULT_OK intent
        // and then close the sheet.
        activity?.let {
            val data = Intent()
            data.putExtra(EXTRA_MINIMIZE, minimize)
            it.setResult(Activity.RESULT_OK, data)
        }
        dismissAllowingStateLoss()
    }

    /**
     * 刷新
     */
    private fun clickReload() {
        // Same pattern as clickMinimize, with EXTRA_RELOAD set to true.
        activity?.let {
            val data = Intent()
            data.putExtra(EXTRA_RELOAD, true)
            it.setResult(Activity.RESULT_OK, data)
        }
        dismissAllowingStateLoss()
    }

    /**
     * 关于
     */
    private fun clickAbout() {
        // Same pattern, with EXTRA_SHOW_ABOUT set to true.
        activity?.let {
            val data = Intent()
            data.putExtra(EXTRA_SHOW_ABOUT, true)
            it.setResult(Activity.RESULT_OK, data)
        }
        dismissAllowingStateLoss()
    }

    /**
     * 添加至桌面
     */
    private fun clickDesktop() {
        // Same pattern, with EXTRA_ADD_TO_DESKTOP set to true.
        activity?.let {
            val data = Intent()
            data.putExtra(EXTRA_ADD_TO_DESKTOP, true)
            it.setResult(Activity.RESULT_OK, data)
        }
        dismissAllowingStateLoss()
    }

    /**
     * 用浏览器打开
     */
    private fun clickOpenBrowse() {
        // Hands the page URL to whichever app can view it. With no ShareInfo, the sheet only
        // closes.
        mShareInfo?.let {
            val uri = Uri.parse(it.url)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
        dismissAllowingStateLoss()
    }

    /**
     * 复制链接
     */
    private fun clickCopyUrl() {
        try {
            // Any exception while reaching the clipboard shows the copy-failed toast, and finally
            // closes the sheet either way.
            val cm = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("text", mShareInfo?.url))
            ToastUtils.showShort(activity!!, R.string.mc_copy_success)
        } catch (e: Exception) {
            ToastUtils.showShort(activity!!, R.string.mc_copy_fail)
        } finally {
            dismissAllowingStateLoss()
        }
    }

    /**
     * 收藏
     */
    private fun clickShareStar() {
        try {
            activity?.let { act ->
                mShareInfo?.let {
                    // Inside McShareActivity the favorite call gets an ActivityFinisher, and
                    // mDoNotFinish makes onDismiss report false. In a BaseActivity that is also a
                    // ChatProvider, the favorite is added without a finisher. Other hosts add
                    // nothing.
                    if (act is McShareActivity) {
                        mDoNotFinish = true
                        Favorites.getInstance(act).addFavorite(act, it, ActivityFinisher(act))
                    } else if (act is BaseActivity<*> && act is ChatProvider) {
                        Favorites.getInstance(act).addFavorite(act, it)
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are only logged, and finally still closes the sheet.
            MLog.e(e)
        } finally {
            dismissAllowingStateLoss()
        }
    }

    /**
     * 分享给同事
     */
    private fun clickShareConnect() {
        // A direct image share goes through ShareHelper, which first downloads an http path or
        // saves a base64 path. A path with neither, or a missing one, shares nothing. Any other
        // action type opens ChooseActivity with the ShareInfo and actionType 5.
        EventTracker.track("subscription_click_shareColleague", null)
        mShareInfo?.let {
            when (it.actionType) {

                ACTION_TYPE_SHARE_IMAGE -> {
                    it.imageUrl?.let { path ->
                        when {
                            path.contains("http") -> {
                                ShareHelper.getInstance().downloadAndShareImage(activity, path)
                            }

                            // Checked only after the http test, so a path containing both markers
                            // takes the download route.
                            it.imageUrl?.contains("base64") == true -> {
                                ShareHelper.getInstance().saveAndShareBase64Image(activity, path, null)
                            }
                        }
                    }

                }

                else -> {
                    ChooseActivity.intent(activity)
                            .share(it)
                            .actionType(5)
                            .start()
                }
            }
        }

        // Closes right away, without waiting for the download or the chooser.
        dismissAllowingStateLoss()
    }

    /**
     * 分享至微信
     */
    private fun clickShareWeChat() {
        // Of the social targets, only WeChat records a tracking event.
        EventTracker.track("subscription_click_shareWechat", null)
        handleShare(SHARE_MEDIA.WEIXIN)
    }

    /**
     * 分享至朋友圈
     */
    private fun clickShareMoments() {
        handleShare(SHARE_MEDIA.WEIXIN_CIRCLE)
    }

    /**
     * 分享至QQ好友
     */
    private fun clickShareQQ() {
        handleShare(SHARE_MEDIA.QQ)
    }

    /**
     * 分享至QQ空间
     */
    private fun clickShareQZone() {
        handleShare(SHARE_MEDIA.QZONE)
    }

    /**
     * 处理分享
     * @param shareType
     */
    private fun handleShare(shareType: SHARE_MEDIA) {
        // A direct image share sends imageUrl or just closes the sheet. Other action types send a
        // URL as a web card; without a URL they send the image, or failing that plain text. Titles
        // are written into the ShareInfo itself, so the defaults remain on it afterwards.
        mShareInfo?.let { shareInfo ->
            when (shareInfo.actionType) {
                ACTION_TYPE_SHARE_IMAGE -> if (!shareInfo.imageUrl.isNullOrEmpty()) {
                    shareImage(shareType, shareInfo.imageUrl!!)
                } else {
                    dismissAllowingStateLoss()
                }

                else -> shareInfo.url.run {
                    if (isNullOrEmpty()) {
                        // 链接地址为空，分享图片或文字
                        if (!shareInfo.imageUrl.isNullOrEmpty()) {
                            shareImage(shareType, shareInfo.imageUrl!!)
                        } else {
                            ShareAction(activity).run {
                                setPlatform(shareType)
                                setCallback(mUMShareListener)
                                // An empty title becomes "no title" and an empty subtitle copies
                                // the title, so the text sent is never empty.
                                if (TextUtils.isEmpty(shareInfo.title)) shareInfo.title = "no title"
                                if (TextUtils.isEmpty(shareInfo.subTitle)) shareInfo.subTitle = shareInfo.title
                                withText(shareInfo.subTitle)
                                share()
                                // The text branch closes the sheet right after share returns.
                                dismissAllowingStateLoss()
                            }
                        }
                    } else {
                        //分享链接地址
                        UMWeb(this).run web@{
                            // Here only null is replaced, unlike the text path, so empty strings
                            // are sent as they are.
                            if (shareInfo.title == null) {
                                shareInfo.title = "no title"
                            }
                            if (shareInfo.subTitle == null) {
                                shareInfo.subTitle = shareInfo.title
                            }
                            setTitle(shareInfo.title)
                            setDescription(shareInfo.subTitle)
                            ShareAction(activity).run {
                                setPlatform(shareType)
                                setCallback(mUMShareListener)
                                withMedia(this@web)
                                // The card goes out after an optional thumbnail load, and
                                // shareWithThumb closes the sheet.
                                shareWithThumb(this, this@web, shareInfo.imageUrl)
                            }
                        }
                    }
                }

            }
        }
    }


    /**
     * 分享图片
     * @param shareType
     * @param url
     */
    @SuppressLint("CheckResult")
    private fun shareImage(shareType: SHARE_MEDIA, url: String) {
        // Loads the full image with Glide on an IO thread, waiting up to 5000 ms, then makes a
        // 150×150 copy and encodes both through BitmapPairToBytes. The bytes become a UMImage with
        // a thumbnail inside a ShareAction, which ShareActionConsumer shares on the main thread. A
        // load error or timeout is only logged. bindToLifecycle ties the stream to the fragment,
        // and doFinally closes the sheet on success, error or disposal.
        Observable.fromCallable {
            Glide.with(this)
                    .asBitmap().load(url)
                    .submit()
                    .get(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
        }
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { (activity as? ITipsDialog)?.showLoading() }
                .map { bitmap ->
                    Glide.with(this)
                            .asBitmap().load(bitmap)
                            .submit(DEFAULT_THUMB_SIZE, DEFAULT_THUMB_SIZE)
                            .get(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                            .run {
                                Pair(bitmap, this)
                            }
                }.map(BitmapPairToBytes)
                .map {
                    UMImage(activity, it[0]).run image@{
                        setThumb(UMImage(activity, it[1]))
                        ShareAction(activity).apply {
                            setPlatform(shareType)
                            setCallback(mUMShareListener)
                            withMedia(this@image)
                        }
                    }
                }.compose(bindToLifecycle())
                .doFinally {
                    dismissAllowingStateLoss()
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShareActionConsumer, ShareImageErrorLogger)
    }

    @SuppressLint("CheckResult")
    private fun shareWithThumb(c: ShareAction, media: BaseMediaObject, url: String?) {
        // Without a thumbnail URL the share goes out at once. Otherwise the image loads at 150×150
        // within 5000 ms, is encoded to JPEG and set as the media thumbnail before sharing. On any
        // error, ShareThumbErrorHandler still shares without the thumbnail. The sheet closes in
        // both branches.
        if (url == null) {
            c.share()
            dismissAllowingStateLoss()
        } else {
            Observable.fromCallable {
                Glide.with(this@McShareFragment)
                        .asBitmap().load(url)
                        .submit(DEFAULT_THUMB_SIZE, DEFAULT_THUMB_SIZE)
                        .get(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            }
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe { (activity as? ITipsDialog)?.showLoading() }
                    .map(BitmapToJpegBytes)
                    .compose(bindToLifecycle())
                    .doFinally { dismissAllowingStateLoss() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { t ->
                        media.setThumb(UMImage(context!!, t))
                        c.share()
                    }, ShareThumbErrorHandler(c))
        }
    }

    /**
     * Argument keys, result extras and code values shared with callers that build the Bundle for
     * newInstance or read the activity result.
     */
    companion object {

        // 分享功能列表列数
        const val COLUMN = 4

        /**
         * Default tag used by show(manager).
         */
        @JvmField
        val TAG: String = McShareFragment::class.java.simpleName

        // 标题
        @JvmField
        val EXTRA_TITLE = "title"

        // 内容
        @JvmField
        val EXTRA_CONTENT = "content"

        // 微信分享地址
        @JvmField
        val EXTRA_WX_URL = "wxUrl"

        // 打开方式
        @JvmField
        val EXTRA_OPEN_TYPE = "openType"

        // 分享插件ID[独立应用]
        @JvmField
        val EXTRA_WIDGET_ID = "widgetId"

        // 分享插件extra[独立应用]
        @JvmField
        val EXTRA_WIDGET = "widgetExtra"

        // 地址
        @JvmField
        val EXTRA_URL = "url"

        // 缩略图
        @JvmField
        val EXTRA_THUMB = "thumb"

        // 图片链接
        @JvmField
        val EXTRA_IMAGE_URL = "imageUrl"

        // Action
        @JvmField
        val EXTRA_ACTION = "action"

        // 分享类型
        @JvmField
        val EXTRA_ACTION_TYPE = "actionType"

        // 传Bitmap
        @JvmField
        val EXTRA_PICTURE = "picture"

        // ShareInfo
        @JvmField
        val EXTRA_SHARE_INFO = "shareInfo"

        /**
         * Copied only onto a ShareInfo built from loose extras, never onto one passed whole.
         */
        @JvmField
        val EXTRA_SHARE_PAGE_TITLE = "sharePageTitle"

        // Category
        @JvmField
        val EXTRA_CATEGORY = "category"

        // 会话ID
        @JvmField
        val EXTRA_SID = "sid"

        @JvmField
        val EXTRA_SHARE_RESULT = "shareResult"


        /**
         * Serves both as the argument key for the menu list and as the result key for the chosen
         * MenuInfo.
         */
        @JvmField
        val EXTRA_MENU_INFO = "menuInfo"

        /**
         * 不允许分享
         */
        const val RANGE_NOT_ALLOW = 0

        /**
         * 只能分享到本应用
         */
        const val RANGE_MEIXIN = 1

        /**
         * 都能分享
         */
        const val RANGE_ALL = 2

        /**
         * 只能分享到第三方
         */
        const val RANGE_THIRD_PARTY = 3

        /**
         * URL
         */
        const val OPEN_TYPE_URL = "openUrl"

        /**
         * 本地应用
         */
        const val OPEN_TYPE_LOCAL = "openLocal"

        /**
         * H5小应用URL
         */
        const val OPEN_TYPE_H5 = "openH5"

        /**
         * 分享
         */
        const val ACTION_TYPE_SHARE = 1

        /**
         * 红包
         */
        const val ACTION_TYPE_RED_PACKET = 2

        /**
         * netdisk
         */
        const val ACTION_TYPE_NETDISK = 3

        /**
         * 红包通知
         */
        const val ACTION_TYPE_RED_PACKET_NOTICE = 4

        /**
         * 直接分享图片
         */
        const val ACTION_TYPE_SHARE_IMAGE = 5

        /**
         * 分享小程序
         */
        const val ACTION_TYPE_SHARE_MINI_PROGRAM = 6
        /**
         * 标准WEB
         */
        const val CATEGORY_WEB = 0

        /**
         * 模块-独立应用
         */
        const val CATEGORY_MODULE = 1

        /**
         * 其他
         */
        const val CATEGORY_OTHER = 2

        /**
         * 添加至桌面
         */
        const val EXTRA_ADD_TO_DESKTOP = "addToDesktop"

        /**
         * 最小化
         */
        const val EXTRA_MINIMIZE = "minimize"

        /**
         * 刷新
         */
        const val EXTRA_RELOAD = "reload"

        /**
         * 查看关于
         */
        const val EXTRA_SHOW_ABOUT = "showAbout"

        /**
         * 分享范围
         */
        const val EXTRA_SHARE_RANGE = "shareRange"


        /**
         * Longest wait, in milliseconds, for each blocking Glide load.
         */
        const val DEFAULT_TIMEOUT = 5000L

        /**
         * Thumbnail width and height in pixels for the Glide loads.
         */
        const val DEFAULT_THUMB_SIZE = 150

        /**
         * @param param 传递参数集合
         */
        @JvmStatic
        fun newInstance(param: Bundle): McShareFragment = with(McShareFragment()) {
            // Arguments are read in onStart, so the Bundle must already hold every extra when the
            // fragment is shown.
            arguments = param
            this
        }
    }
}
