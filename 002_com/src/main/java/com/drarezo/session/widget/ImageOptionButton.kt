/*
 * An image view that opens an action sheet of image actions when tapped, built from the string
 * resource ids passed to bind, and dispatches each chosen action. bind must run before the first
 * tap, because it stores the host activity and the data fetcher that every action dereferences
 * with !!. The fetcher returns a pair whose first element is the image (an IMMessage or anything
 * Glide can load) and whose second is extra data, such as an Int thumbnail flag or a ServiceInfo.
 * On each tap a background decode looks for a QR code and appends a QR entry to the shared option
 * list that the sheet's adapter reads. onItemClick runs a caller-set listener when there is one,
 * or falls back to the built-in save, favorite or forward flow, each run on RxJava IO threads tied
 * to the activity lifecycle.
 */
package com.drarezo.session.widget

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Pair
import androidx.annotation.RequiresPermission
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gedc.waychat.R
import com.google.zxing.Result
import com.drarezo.base.BaseActivity
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.favorites.Favorites
import com.drarezo.im.api.model.IMMessage
import com.drarezo.log.MLog
import com.drarezo.scan.MideaScanCallback
import com.drarezo.widget.dialog.McActionSheet
import com.branoro.bean.UserAppAccess
import com.branoro.brcode.activity.CodeUtils
import com.branoro.glide.McUri
import com.branoro.glide.model.IMUriLoader
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.utils.GalleryUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList

/**
 * Implements the action sheet's item listener so that clicks from mOptionAdapter arrive at
 * onItemClick.
 */
class ImageOptionButton : AppCompatImageView, McActionSheet.OnItemClickListener<ImageOptionButton.Option> {

    /**
     * Live list backing mOptionAdapter: bind appends to it, a tap removes the QR entry and a
     * successful QR decode appends it again.
     */
    private val mOptions: MutableList<Option> = ArrayList()
    private var mOnClickListener: ((Int?, Any) -> Unit)? = null
    private var mOnDeleteListener: ((Any) -> Unit)? = null
    private var mOnSaveListener: ((Any) -> Unit)? = null
    private var mOnForwardListener: ((Any) -> Unit)? = null
    private var mOnAddFavoriteListener: ((Any) -> Unit)? = null
    /**
     * Invoked afresh by every action, so each action works on whatever image the fetcher returns
     * at that moment.
     */
    private var mDataFetcher: (() -> Pair<Any, Any>)? = null
    private var mBaseActivity: BaseActivity<*>? = null
    /**
     * Serves only as a removal key; because Option equality compares ids, removing it removes the
     * QR entry that detectQrCode created.
     */
    private var mQrCodeOption: Option? = null
    private var mOptionAdapter: McActionSheet.ListAdapter<Option>? = null
    private var mQrCodeDisposable: Disposable? = null
    /**
     * Written by the background decode and read later by analyzeQrCode when the QR entry is
     * clicked.
     */
    private var mQrResult: Result? = null
    private var mWaterDrawable: Drawable? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The adapter wraps mOptions itself rather than a copy, so later additions become visible once
     * the adapter is notified.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mQrCodeOption = Option(context, R.string.photo_view_action_more_qr)
        mOptionAdapter = McActionSheet.ListAdapter(mOptions)
        mOptionAdapter?.setOnItemClickListener(this)
    }

    /**
     * Filters the requested ids by access: forward is added only with image access and save only
     * with image-save access, while star, delete and any other id are always added. For example,
     * binding with forward and star but without image access yields a sheet containing only star.
     */
    fun bind(baseActivity: BaseActivity<*>, dataFetcher: () -> Pair<Any, Any>, mWaterDrawable: Drawable?, @StringRes vararg optionIdArgs: Int) {
        this.mDataFetcher = dataFetcher
        this.mWaterDrawable = mWaterDrawable
        this.mBaseActivity = baseActivity
        optionIdArgs.forEach {
            if (it == R.string.photo_view_action_more_transfer) {
                if (UserAppAccess.hasImageAccess()) {
                    mOptions.add(Option(context, R.string.photo_view_action_more_transfer))
                }
            } else if (it == R.string.photo_view_action_more_save) {
                if (UserAppAccess.hasImageSaveAccess()) {
                    mOptions.add(Option(context, R.string.photo_view_action_more_save))
                }
            } else if (it == R.string.photo_view_action_more_star) {
                mOptions.add(Option(context, R.string.photo_view_action_more_star))
            } else if (it == R.string.photo_view_action_more_delete) {
                mOptions.add(Option(context, R.string.photo_view_action_more_delete))
            } else {
                mOptions.add(Option(context, it))
            }
        }

        setOnClickListener {
            // Drops the QR entry left from the previous tap so the new decode can add it at most
            // once per tap.
            mQrCodeOption?.apply {
                mOptions.remove(this)
            }
            // Detection starts before the sheet is shown, so a QR result may arrive while the
            // sheet is already visible and is then inserted live.
            detectQrCode()
            McActionSheet.Builder()
                    .setAdapter(mOptionAdapter!!)
                    .build()
                    .apply {
                        setOnDismissListener {
                            // Disposing on dismiss stops an in-flight decode from inserting the QR
                            // entry after the sheet is gone.
                            mQrCodeDisposable?.dispose()
                        }
                        show(baseActivity.supportFragmentManager)
                    }
        }
    }

    /**
     * Observable.just evaluates the fetcher on the calling thread; only the Glide load and the
     * decode run on the IO scheduler. The blocking get() is acceptable there because it is off the
     * main thread. Only a BitmapDrawable can be decoded, and any other drawable type makes the
     * cast throw into the error callback, which only logs.
     */
    internal fun detectQrCode() {
        // Decodes the image in the background and adds the QR option when a code is found
        mQrCodeDisposable = Observable.just(mDataFetcher!!())
                .subscribeOn(Schedulers.io())
                .map { pair ->
                    val drawable = when (val one = pair.first) {
                        is IMMessage -> {
                            // Appending the current time makes each load use a distinct URL
                            // string.
                            val url = McUri.toImUri(one)
                                    .appendQueryParameter("timestamp", System.currentTimeMillis().toString())
                                    .build().toString()
                            Glide.with(context)
                                    .load(url)
                                    .apply(RequestOptions().set(IMUriLoader.MSG, one).set(IMUriLoader.THUM, pair.second as Int))
                                    .submit()
                                    .get()
                        }
                        else -> {
                            Glide.with(context)
                                    .load(one)
                                    .submit()
                                    .get()
                        }
                    }
                    (drawable as BitmapDrawable).bitmap
                }
                .compose(mBaseActivity!!.bindToLifecycle())
                .map { bitmap ->
                    mQrResult = CodeUtils.decodeBitmap(context, bitmap)
                    // The nullable decode result is wrapped in a lambda because RxJava 2 does not
                    // allow null values to be emitted from map.
                    val resultFetcher: () -> Result? = { mQrResult }
                    resultFetcher
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ fetcher ->
                    if (fetcher() != null) {
                        // The current count becomes the insert index: with three options already
                        // present, the QR entry is added at index 3.
                        val nextPosition = mOptionAdapter!!.itemCount
                        mOptions.add(Option(context, R.string.photo_view_action_more_qr))
                        mOptionAdapter!!.notifyItemInserted(nextPosition)
                    }
                }, { e ->
                    MLog.e("detectQrCode error:${e?.message}")
                })
    }

    private fun analyzeQrCode() {
        if (mQrResult != null) {
            // The decoded result is passed with null as the first argument, so the callback acts
            // on the stored result alone.
            val callback = MideaScanCallback(context)
            callback.onAnalyzeSuccess(null, mQrResult!!)
        }
    }

    fun setOnElseClickListener(mOnClickListener: ((Int?, Any) -> Unit)?) {
        this.mOnClickListener = mOnClickListener
    }

    fun setOnDeleteListener(mOnDeleteListener: ((Any) -> Unit)?) {
        this.mOnDeleteListener = mOnDeleteListener
    }

    fun setOnForwardListener(mOnForwardListener: ((Any) -> Unit)?) {
        this.mOnForwardListener = mOnForwardListener
    }

    fun setWaterDrawable(drawable: Drawable?) {
        mWaterDrawable = drawable
    }


    /**
     * The lint warning is suppressed because the save branch requests storage permission before
     * calling saveToLocal.
     */
    @SuppressLint("MissingPermission")
    override fun onItemClick(actionSheet: McActionSheet?, holder: McActionSheet.ItemHolder?, option: Option?) {
        when (option?.id) {
            R.string.photo_view_action_more_save -> {
                // With no save listener, saving runs only after the permission is granted; a
                // denial does nothing further.
                if (mOnSaveListener == null) {
                    RxPermissions(mBaseActivity!!).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe({ granted: Boolean ->
                                if (granted) {
                                    saveToLocal()
                                }
                            }, { throwable ->
                                MLog.e(throwable)
                            })
                } else {
                    mOnSaveListener!!.run {
                        invoke(mDataFetcher!!())
                    }
                }
            }
            R.string.photo_view_action_more_star -> {
                if (mOnAddFavoriteListener != null) {
                    mOnAddFavoriteListener!!.run {
                        invoke(mDataFetcher!!())
                    }
                } else {
                    addFav()
                }
            }
            R.string.photo_view_action_more_transfer -> {
                if (mOnForwardListener == null) {
                    transfer()
                } else {
                    mOnForwardListener!!.run {
                        invoke(mDataFetcher!!())
                    }
                }
            }
            R.string.photo_view_action_more_delete -> {
                // Delete has no built-in fallback, so the option does nothing unless a delete
                // listener is set.
                if (mOnDeleteListener != null) {
                    mOnDeleteListener.run {
                        this?.invoke(mDataFetcher!!())
                    }
                }
            }
            R.string.photo_view_action_more_qr -> {
                analyzeQrCode()
            }
            else -> {
                // Ids outside the built-in set go to the generic listener with the fetched pair; a
                // null option yields a null id.
                mOnClickListener?.invoke(option?.id, mDataFetcher!!())
            }
        }
    }

    /**
     * Handles two cases: an IMMessage first element is saved under the activity intent's "name"
     * extra, and a ServiceInfo second element is saved with the first element's string as its
     * title. Any other pair is ignored, and the Favorites call runs on the IO thread.
     */
    private fun addFav() {
        Observable.just(mDataFetcher!!())
                .subscribeOn(Schedulers.io())
                .compose(mBaseActivity!!.bindToLifecycle())
                .subscribe({
                    when {
                        it.first is IMMessage -> {
                            Favorites.getInstance(context).addFavorite(mBaseActivity!!, mBaseActivity!!.intent.getStringExtra("name"), null, it.first as IMMessage)
                        }
                        it.second is ServiceInfo -> {
                            Favorites.getInstance(context).addFavorite(mBaseActivity!!, it.first.toString(), it.second as ServiceInfo)
                        }
                    }
                }, { throwable: Throwable? ->
                    MLog.e("addFav error:${throwable?.message}")
                })
    }

    /**
     * The loading dialog is shown when the subscription starts and is hidden on both success and
     * error.
     */
    private fun transfer() {
        Observable.just(mDataFetcher!!())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    mBaseActivity!!.showLoading()
                }
                .map {
                    var one = it.first
                    if (one is String && (one.startsWith("http:") || one.startsWith("https:") || one.startsWith("file://"))) {
                        one = Glide.with(context).download(one).submit().get()
                        one = (one as File).path
                    }
                    one
                }
                .compose(mBaseActivity!!.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mBaseActivity!!.hideTipsDialog()
                    // A message is forwarded through the chooser as action type 0, and an image
                    // path through a single-choice chooser as action type 10; any other type only
                    // closes the dialog.
                    if (it is IMMessage) {
                        ChooseActivity.intent(mBaseActivity!!)
                                .actionType(0)
                                .supportCustomerTitle(true)
                                .messages(arrayListOf(it))
                                .canChooseOwn(false)
                                .start()
                    } else if (it is String) {
                        ChooseActivity.intent(mBaseActivity!!)
                                .isSingle(true)
                                .actionType(10)
                                .canChooseOwn(false)
                                .imageFile(it)
                                .start()
                    }
                }, {
                    mBaseActivity!!.hideTipsDialog()
                    MLog.e("transfer error:${it?.message}")
                })
    }

    /**
     * Downloads the image to a Glide file, then hands its path to GalleryUtil together with the
     * watermark. For an IMMessage, the thumbnail option is set only when the second element really
     * is an Int.
     */
    @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private fun saveToLocal() {
        Observable.just(mDataFetcher!!()).subscribeOn(Schedulers.io()).map {
            when (val one = it.first) {
                is IMMessage -> {
                    val options = RequestOptions().set(IMUriLoader.MSG, one)
                    val thum = it.second
                    if (thum is Int) {
                        options.set(IMUriLoader.THUM, thum)
                    }
                    val url = McUri.toImUri(one)
                            .appendQueryParameter("timestamp", System.currentTimeMillis().toString())
                            .build().toString()
                    Glide.with(context).download(url)
                            .apply(options)
                            .submit()
                            .get()
                }
                else -> {
                    Glide.with(context)
                            .download(one)
                            .submit()
                            .get()
                }
            }
        }.map {
            // mutate() keeps any changes made while watermarking from spreading to other drawables
            // that share the same constant state.
            GalleryUtil.saveImageToGallery(context, it.absolutePath, mWaterDrawable?.mutate())
        }.compose(mBaseActivity!!.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            mBaseActivity!!.showTips(TipsDialogDelegate.TYPE_SUCCESS, mBaseActivity!!.getString(R.string.p_session_save_to_gallery_success))
        }, { throwable: Throwable? ->
            MLog.e(throwable)
            // Any failure in the download or save chain ends here, after the error is logged.
            mBaseActivity!!.showTips(TipsDialogDelegate.TYPE_FAILED, mBaseActivity!!.getString(R.string.p_session_save_to_gallery_failed))
        })
    }


    /**
     * Identity and hash depend only on id, with context ignored, so two Options with the same
     * string resource compare equal; toString resolves id to its localized string.
     */
    class Option(val context: Context, var id: Int) {
        override fun equals(other: Any?): Boolean {
            return other is Option && other.id == id
        }

        override fun hashCode(): Int {
            return id
        }

        override fun toString(): String {
            return context.getString(id)
        }
    }
}
