/*
 * Shows a user's avatar full screen in a zoomable PhotoView laid over the activity content, and
 * lets the user save it to the gallery. show() builds the viewer from its arguments and the
 * thumbnail drawable. onCreate reads those arguments back, and onViewCreated wires tap-to-close,
 * long-press save and the image load. A long press opens an action sheet. Choosing its item asks
 * for storage permission, then storeInLocal copies the cached avatar file to the gallery and pops
 * the viewer.
 */
package com.drarezo.contacts.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.gedc.waychat.R
import com.github.chrisbanes.photoview.PhotoView
import com.drarezo.base.BaseFragment
import com.drarezo.log.MLog
import com.drarezo.util.ResUtils
import com.drarezo.util.ToastUtils
import com.drarezo.widget.dialog.McActionSheet
import com.branoro.glide.GlideApp
import com.branoro.glide.GlideUtil
import com.branoro.glide.McUri
import com.branoro.glide.signature.AvatarSignature
import com.branoro.utils.GalleryUtil

import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.schedulers.Schedulers

/**
 * Full-screen avatar viewer placed over android.R.id.content; uid, appkey and forceUpdate come from
 * the arguments that show() sets, so a recreated viewer keeps them.
 */
class ProfilePictureFragment : BaseFragment() {
    lateinit var uid: String
    var appkey: String? = null
    var placeHolder: Drawable? = null
    /**
     * When true, the cached Glide request for this user is cleared before loading, so the avatar
     * is fetched again.
     */
    var forceUpdate = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // uid is required, and a missing argument throws here. appkey may be null.
        uid = arguments!!.getString("uid")!!
        appkey = arguments!!.getString("appkey")
        forceUpdate = arguments!!.getBoolean("forceUpdate")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PhotoView(container?.context!!).also {
            // Semi-transparent black backdrop
            it.setBackgroundColor(Color.argb(0x80, 0, 0, 0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A single tap pops the back stack, which closes the viewer that show() added.
        view.setOnClickListener {
            fragmentManager?.popBackStack()
        }
        view.setOnLongClickListener {
            val adapter = McActionSheet.ListAdapter(getString(R.string.p_contacts_save_profile_picture))
            // The sheet has only one item, so the index is ignored.
            adapter.setOnItemClickListener { dialog, _, i ->
                dialog.dismiss()
                // The grant result is observed on an IO thread, so storeInLocal's file copy runs
                // off the main thread.
                RxPermissions(activity!!)
                        .request("android.permission.WRITE_EXTERNAL_STORAGE")
                        .observeOn(Schedulers.io())
                        .subscribe {
                            if (it) {
                                storeInLocal()
                            } else {
                                ToastUtils.showShort(context!!, R.string.mc_request_external_storage)
                            }
                        }
            }
            McActionSheet.Builder()
                    .setAdapter(adapter)
                    .build().show(fragmentManager)
            true
        }
        if (forceUpdate) {
            GlideUtil.clearRequest(view.context, uid, appkey)
        }
        // Only show() sets placeHolder, and it is not kept in the arguments, so a recreated viewer
        // falls back to the default profile icon.
        if(null == placeHolder){
            placeHolder = ContextCompat.getDrawable(view.context,R.drawable.wrap_default_profile_icon)
        }
        GlideApp.with(view.context)
                .load(McUri.toUserUri(uid, appkey).build())
                .placeholder(CircularProgressDrawable(view.context).apply {
                    setStyle(CircularProgressDrawable.LARGE)
                    setColorSchemeColors(ResUtils.getAttrColor(view.context,com.drarezo.contacts.R.attr.colorPrimary))
                    start()
                })
                .error(placeHolder)
                .signature(AvatarSignature(view.context, "$uid@$appkey"))
                .into(view as ImageView)
    }

    @SuppressLint("MissingPermission")
    internal fun storeInLocal() {
        try {
            // Reads the avatar file Glide has stored for this uid and appkey. Any failure while
            // reading or saving it ends in the failure toast.
            val contactHeadFile = GlideUtil.getContactHeadFile(requireContext(), uid, appkey)
            GalleryUtil.saveImageToGallery(requireContext(), contactHeadFile.path)
            ToastUtils.showShort(requireContext(), getString(R.string.mc_hit_save_success) + contactHeadFile.path)
        } catch (e: Exception) {
            MLog.e(e)
            ToastUtils.showShort(requireContext(), R.string.mc_hit_save_failed)
        } finally {
            // The viewer closes whether saving succeeded or failed.
            fragmentManager?.popBackStack()
        }
    }

    companion object {
        @JvmStatic
        fun show(fragmentActivity: FragmentActivity, view: ImageView, uid: String, appkey: String?, forceUpdate: Boolean = false) {
            val fragmentManager = fragmentActivity.supportFragmentManager
            fragmentManager.beginTransaction()
                    .replace(android.R.id.content, ProfilePictureFragment().also {
                        it.arguments = bundleOf("uid" to uid, "appkey" to appkey, "forceUpdate" to forceUpdate)
                        it.placeHolder = view.drawable
                    }).addToBackStack(null)
                    .commit()
        }
    }
}
