/*
 * Previews a cover from an LMCoverInfo: the dialog shows its name, and show() opens a loading
 * dialog and has Glide load coverFullUrl into the icon view. The isLoading flag links the two
 * dialogs. Dismissing the loading dialog while the load is still running also closes this dialog,
 * and closing this dialog closes a loading dialog that is still showing. A failed load shows a
 * toast and closes both. Tapping the confirm text closes the dialog and forwards the click to the
 * listener; tapping the root layout just closes it.
 */
package com.branoro.luckymoney.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.branoro.luckymoney.R
import com.branoro.luckymoney.model.LMCoverInfo
import com.branoro.luckymoney.widget.AlphaTextView

import app.ui.util.DeviceUtils2

class LMCoverSelectedDialog(
    activity: Activity,
    lmCoverInfo: LMCoverInfo,
    onClickListener: View.OnClickListener
) : Dialog(activity, R.style.LM_DialogStyle) {

    var isLoading = false

    lateinit var mActivity: Activity
    lateinit var mLMCoverInfo: LMCoverInfo
    /**
     * Assigned only in show(), with a new instance each time.
     */
    lateinit var lmLoadingDialog: LMLoadingDialog

    init {
        mActivity = activity
        mLMCoverInfo = lmCoverInfo
        setContentView(R.layout.lm_dialog_cover_selected)
        findViewById<LinearLayout>(R.id.layout_root)!!.setOnClickListener { dismiss() }
        (findViewById<AppCompatTextView>(R.id.tv_name)!!).text = lmCoverInfo.name
        findViewById<AlphaTextView>(R.id.tv_sure)!!.setOnClickListener {
            dismiss()
            onClickListener.onClick(it)
        }
        setOnDismissListener {
            // The isInitialized check is needed because this dialog can be dismissed before show()
            // has created the loading dialog.
            if (::lmLoadingDialog.isInitialized && lmLoadingDialog.isShowing)
                lmLoadingDialog.dismiss()
        }
    }

    override fun show() {
        super.show()
        lmLoadingDialog = LMLoadingDialog(mActivity)
        // If the user closes the loading dialog while the image is still loading, this dialog
        // closes too.
        lmLoadingDialog.setOnDismissListener { dialog ->
            if (isLoading)
                dismiss()
        }
        lmLoadingDialog.show()
        isLoading = true
        // Glide is given the application context, so the request follows the application's
        // lifecycle rather than the activity's.
        Glide.with(mActivity.applicationContext)
            .load(mLMCoverInfo.coverFullUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // isLoading is cleared before the loading dialog is dismissed so that its
                    // dismiss listener leaves this dialog open. Returning false lets Glide put the
                    // drawable on the image view.
                    isLoading = false
                    lmLoadingDialog.dismiss()
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    isLoading = false
                    lmLoadingDialog.dismiss()
                    DeviceUtils2.showShortToast(
                        mActivity,
                        mActivity.getString(R.string.lm_load_photo_failed)
                    )
                    // After a failure isLoading is already false, so the loading dialog's listener
                    // did not close this dialog; it is closed here instead.
                    dismiss()
                    return false
                }

            })
            .into(findViewById<AppCompatImageView>(R.id.iv_icon)!!)
    }
}
