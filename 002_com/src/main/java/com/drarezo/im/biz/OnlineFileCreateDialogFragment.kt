/*
 * Shows a confirmation dialog that cannot be cancelled, with a tip layout, two buttons and a
 * checkbox that can be hidden. newInstance packs the checkbox visibility and both button labels
 * into the arguments Bundle, and onCreate reads them back before onCreateDialog builds an
 * AlertDialog from them. Button taps and dismissal go to listeners held in plain fields, not in
 * the arguments, so callers set them after newInstance and before the user taps. A fragment that
 * the system recreates starts without them.
 */
package com.drarezo.im.biz

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.branoro.connect.R

class OnlineFileCreateDialogFragment : AppCompatDialogFragment() {
    /**
     * The checked value is read from the dialog's checkbox at click time, and it is null when that
     * view cannot be found.
     */
    interface PositiveClickListener {
        fun onPositiveClick(dialog: DialogInterface?, which: Int, checked: Boolean?)
    }


    private var isCheckBoxShow = false
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var mOnPositiveClickListener: PositiveClickListener? = null
    private var mOnNegativeClickListener: DialogInterface.OnClickListener? = null
    private var mOnDismissListener: (() -> Unit)? = null
    private var mOnCloseListener: (() -> Unit)? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments, or a missing flag, give false, so the checkbox stays hidden.
        isCheckBoxShow = arguments?.getBoolean(ARG_CHECKABLE) ?: false
        // The labels were stored with putSerializable, and getString still returns them because
        // the stored value is a String; an absent key gives null.
        positiveText = arguments?.getString(ARG_POSITIVE_TEXT)
        negativeText = arguments?.getString(ARG_NEGATIVE_TEXT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to a context.
        val dialog = AlertDialog.Builder(context!!).apply {
            setView(com.gedc.waychat.R.layout.view_create_online_file_dialog_tip)
            setPositiveButton(positiveText) { dialog, which ->
                mOnPositiveClickListener?.let {
                    // The click lambda's dialog is a DialogInterface, which has no findViewById,
                    // so the checkbox is looked up through the fragment's own dialog.
                    it.onPositiveClick(dialog, which, this@OnlineFileCreateDialogFragment.dialog?.findViewById<CheckBox>(R.id.create_checkbox)?.isChecked)
                }
            }
            setNegativeButton(negativeText) { dialog, which ->
                mOnNegativeClickListener?.onClick(dialog, which)
            }
            // DialogFragment applies its own isCancelable to the dialog, and newInstance sets that
            // to false as well, so both say the same.
            setCancelable(false)
        }.create()
        // The view passed to setView exists only once the dialog is shown, so the checkbox is
        // reset to unchecked and shown or hidden here, on every show.
        dialog.setOnShowListener {
            this@OnlineFileCreateDialogFragment.dialog?.findViewById<CheckBox>(R.id.create_checkbox)?.apply {
                isChecked = false
            }
            this@OnlineFileCreateDialogFragment.dialog?.findViewById<CheckBox>(R.id.create_checkbox)?.visibility = if (isCheckBoxShow) View.VISIBLE else View.GONE
        }
        return dialog
    }

    /**
     * This runs on any dismissal, including the automatic one after either AlertDialog button is
     * tapped.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mOnDismissListener?.invoke()
    }

    fun setOnCloseListener(onCloseListener: (() -> Unit)?) {
        mOnCloseListener = onCloseListener
    }

    fun setOnDismissListener(onDismissListener: (() -> Unit)?) {
        mOnDismissListener = onDismissListener
    }

    fun setOnNegativeClickListener(onClickListener: DialogInterface.OnClickListener) {
        mOnNegativeClickListener = onClickListener
    }

    fun setOnPositiveClickListener(onClickListener: PositiveClickListener) {
        mOnPositiveClickListener = onClickListener
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, OnlineFileCreateDialogFragment::class.java.simpleName)
    }

    /**
     * If the normal show throws, for example after the host's state was saved, the fragment is
     * added directly and the transaction is committed allowing state loss, so the dialog still
     * appears.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            manager.beginTransaction().apply {
                add(this@OnlineFileCreateDialogFragment, tag)
                commitAllowingStateLoss()
            }
        }
    }

    companion object {
        const val ARG_CHECKABLE = "checkable"
        const val ARG_POSITIVE_TEXT = "positiveText"
        const val ARG_NEGATIVE_TEXT = "negativeText"
        @JvmStatic
        fun newInstance(checkable: Boolean, positiveText: String?, negativeText: String?): OnlineFileCreateDialogFragment {
            return OnlineFileCreateDialogFragment().apply {
                val bundle = Bundle()
                bundle.putBoolean(ARG_CHECKABLE, checkable)
                bundle.putSerializable(ARG_POSITIVE_TEXT, positiveText)
                bundle.putSerializable(ARG_NEGATIVE_TEXT, negativeText)
                arguments = bundle
                isCancelable = false
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
