/*
 * Shows a tip dialog that cannot be cancelled by back press or outside touch, with a message, a
 * positive button, a negative button and a close image. newInstance puts the texts straight into
 * fields, and the setters store the callbacks; all of this must happen before show. onCreateDialog
 * builds an AlertDialog whose buttons forward to the click listeners, and it fills the message and
 * wires the close image once the dialog is showing. A fragment restored from saved state dismisses
 * itself at once. show() falls back to a state-loss commit when a normal show throws.
 */
package com.drarezo.meeting.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.gedc.waychat.R

class TipsDialogFragment : AppCompatDialogFragment() {

    /**
     * These fields live only in memory and are not saved in the arguments, so they come back null
     * after recreation. A null or empty button text leaves that AlertDialog button hidden.
     */
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var content: String? = null

    /**
     * The close callback runs only from the close image. The dismiss callback runs on every
     * dismissal, including the close path.
     */
    private var mOnCloseListener: (() -> Unit)? = null
    private var mOnDismissListener: (() -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance(content: String?, positiveText: String?, negativeText: String?): TipsDialogFragment {
            val tipFragment = TipsDialogFragment()
            tipFragment.content = content
            tipFragment.positiveText = positiveText
            tipFragment.negativeText = negativeText
            tipFragment.isCancelable = false

            return tipFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // recreated without its texts and listeners; the screen shows the tip anew
            setShowsDialog(false)
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This throws if the fragment is not attached. The framework calls onCreateDialog only
        // while the fragment is attached.
        val context = this.context!!
        val dialog = AlertDialog.Builder(context, R.style.NeMettingDialog)
                .setView(R.layout.meeting_view_dialog_tip)
                .setPositiveButton(this.positiveText) { dialog: DialogInterface, i: Int ->
                    this.mOnPositiveClickListener?.onClick(dialog, i)
                }
                .setNegativeButton(this.negativeText) { dialog: DialogInterface, i: Int ->
                    this.mOnNegativeClickListener?.onClick(dialog, i)
                }
                .setCancelable(false)
                .create()

        // The views from setView are installed only when the dialog is created, so they are looked
        // up in onShow rather than right after create().
        dialog.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialog: DialogInterface?) {
                // The id comes from a different R class than the layout. If the layout has no such
                // view, the message stays empty.
                this@TipsDialogFragment.dialog?.findViewById<TextView>(com.branoro.oss.R.id.message)?.run {
                    text = content
                }

                this@TipsDialogFragment.dialog?.findViewById<ImageView>(R.id.close_btn)?.run {
                    setOnClickListener {

                        // The state-loss variant lets the close image work even after the host has
                        // saved its state. The dismiss listener also fires on this path.
                        dismissAllowingStateLoss()

                        mOnCloseListener?.apply { invoke() }
                    }
                }
            }

        })

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Any dismissal reaches this line, whether it comes from a button, the close image or
        // code.
        mOnDismissListener?.apply { invoke() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setOnCloseListener(l: (() -> Unit)?) {
        mOnCloseListener = l
    }

    fun setOnDismissListener(l: (() -> Unit)?) {
        mOnDismissListener = l
    }

    /**
     * DialogInterface.BUTTON_POSITIVE
     * */
    private var mOnPositiveClickListener: DialogInterface.OnClickListener? = null
    /**
     * A non-null listener is required, so once a listener is set it cannot be cleared through this
     * setter.
     */
    fun setOnPositiveClickListener(onClickListener: DialogInterface.OnClickListener) {
        this.mOnPositiveClickListener = onClickListener
    }

    /**
     * DialogInterface.BUTTON_NEGATIVE
     * */
    private var mOnNegativeClickListener: DialogInterface.OnClickListener? = null
    fun setOnNegativeClickListener(onClickListener: DialogInterface.OnClickListener) {
        this.mOnNegativeClickListener = onClickListener
    }

    fun show(fragmentManager: FragmentManager) {
        // The tag is always the simple class name, so every tip shown through this overload shares
        // one tag.
        this.show(fragmentManager, TipsDialogFragment::class.java.simpleName)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The normal show commits the transaction and throws once the manager has saved its state.
        // The catch then adds the fragment with a commit that tolerates state loss.
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }
    }
}
