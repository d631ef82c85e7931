package com.drarezo.favorites

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.branoro.activity.McBaseActivity
import com.branoro.connect.databinding.PFavoritesActivityPhotoPreviewBinding
import com.branoro.glide.McUri
import com.branoro.glide.model.IMUriFetcher
import com.branoro.glide.model.IMUriLoader
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.log.MLog
import com.drarezo.util.FileUtils
import com.gedc.waychat.R
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.ImageLoader
import com.github.piasy.biv.loader.glide.GlideImageLoader
import com.github.piasy.biv.view.GlideImageViewFactory
import app.filetransfer.FileStateHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * One picture of a favorite, full screen (a rich-text favorite's image is opened here). The
 * thumbnail shows first; while the original is not on the device, the download button fetches it.
 * The more button forwards the picture or saves it to the gallery.
 */
class FavoritePhotoPreviewActivity : McBaseActivity() {

    companion object {
        private const val EXTRA_FAVORITE = "favorite"
        /** The thumbnail level shown first; 0 is the original. */
        private const val THUM_LEVEL = 1

        @JvmStatic
        fun start(activity: Activity, view: View, favorite: Favorite) {
            val intent = Intent(activity, FavoritePhotoPreviewActivity::class.java)
            intent.putExtra(EXTRA_FAVORITE, favorite)
            // the clicked picture grows into the preview
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, transitionName(favorite))
            activity.startActivity(intent, options.toBundle())
        }

        private fun transitionName(favorite: Favorite) = favorite.mid ?: favorite.id
    }

    private lateinit var binding: PFavoritesActivityPhotoPreviewBinding
    private lateinit var message: IMMessage
    private var thumLevel = THUM_LEVEL

    override fun hasActionbar() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val favorite = intent.getParcelableExtra<Favorite>(EXTRA_FAVORITE)!!
        message = favorite.serial() as IMMessage
        // Set before inflating: a BigImageView takes the loader when it is made.
        BigImageViewer.initialize(MessageImageLoader(applicationContext, message))
        binding = PFavoritesActivityPhotoPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setTransitionName(binding.imageView, transitionName(favorite))

        binding.imageView.setImageViewFactory(GlideImageViewFactory())
        binding.imageView.setFailureImage(ContextCompat.getDrawable(this, R.drawable.wrap_default_image_load_failed))
        binding.imageView.setTapToRetry(true)
        binding.imageView.setImageLoaderCallback(object : ImageLoader.Callback {
            override fun onCacheHit(imageType: Int, image: File?) {}
            override fun onCacheMiss(imageType: Int, image: File?) {}
            override fun onStart() {
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onProgress(progress: Int) {}
            override fun onFinish() {
                binding.progressBar.visibility = View.GONE
            }

            override fun onSuccess(image: File?) {}
            override fun onFail(error: Exception?) {
                MLog.e("favorite photo preview: ${error?.message}")
            }
        })
        binding.imageView.setOnClickListener { supportFinishAfterTransition() }

        binding.moreBtn.bind(this, { Pair<Any, Any>(message, thumLevel) }, null,
                R.string.photo_view_action_more_transfer, R.string.photo_view_action_more_save)

        val fileSize = FileUtils.byte2FitMemorySize(ImMessageFileHelper.elementFile(message).fSize)
        binding.downloadBtn.text = getString(R.string.check_origin_photo_tip, fileSize)
        binding.downloadBtn.setOnClickListener {
            binding.downloadBtn.visibility = View.GONE
            thumLevel = 0
            showImage()
        }
        checkOriginal()
        showImage()
    }

    /** The picture at the current level; the level is in the uri, so thumbnail and original are cached apart. */
    private fun showImage() {
        val uri = McUri.toImUri(message)
                .appendQueryParameter(IMUriFetcher.PARAM_THUM, thumLevel.toString())
                .build()
        binding.imageView.showImage(uri)
    }

    /** Shows the download button while the original is not on the device; once it is, shows the original. */
    private fun checkOriginal() {
        Observable.fromCallable { FileStateHelper.isFileDownloaded(message) }
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ downloaded ->
                    if (downloaded) {
                        if (thumLevel != 0) {
                            thumLevel = 0
                            showImage()
                        }
                    } else if (thumLevel != 0) {
                        binding.downloadBtn.visibility = View.VISIBLE
                    }
                }, { MLog.e(it) })
    }

    /**
     * The library's Glide loader, handing the message to IMUriLoader: a favorite's message is not
     * in the message store, so the loader could not find it by the uri's id.
     */
    private class MessageImageLoader(context: Context, private val message: IMMessage) : GlideImageLoader(context, null) {
        override fun downloadImageInto(uri: Uri, target: Target<File>) {
            mRequestManager.downloadOnly()
                    .load(uri)
                    .apply(RequestOptions().set(IMUriLoader.MSG, message))
                    .into(target)
        }
    }
}
