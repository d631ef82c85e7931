package com.branoro.luckymoney.dialog

import android.app.Activity
import android.app.Dialog
import com.branoro.luckymoney.R

/**
 * The red-packet screens' wait dialog: a spinning LoadingView while a request runs.
 */
class LMLoadingDialog(activity: Activity) : Dialog(activity, R.style.LM_DialogStyle) {
    init {
        setContentView(R.layout.lm_dialog_loading)
    }
}
