package com.drarezo.appbrand

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.gedc.waychat.R

/** Shown once when a mini-app first opens: slide the page into the corner to keep it as a float button. */
class AppBrandTechTipDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.p_appbrand_tech_tip_title)
            .setMessage(R.string.p_appbrand_tech_tip_message)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
    }
}
