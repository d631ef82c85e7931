/*
 * Dialog that only holds references to a ConfirmView, a ViewSwitcher and a TextView through public
 * fields and get/set pairs. It builds no content itself, so callers must assign these views. Each
 * constructor passes straight through to Dialog.
 */
package com.branoro.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

public class SimpleConfirmDialog extends Dialog {


    /**
     * All three stay null until a setter or direct assignment fills them.
     */
    public ConfirmView mConfirmView;
    public ViewSwitcher mViewSwitcher;
    public TextView mTextView;

    public ConfirmView getmConfirmView() {
        return mConfirmView;
    }

    public void setmConfirmView(ConfirmView mConfirmView) {
        this.mConfirmView = mConfirmView;
    }

    public ViewSwitcher getmViewSwitcher() {
        return mViewSwitcher;
    }

    public void setmViewSwitcher(ViewSwitcher mViewSwitcher) {
        this.mViewSwitcher = mViewSwitcher;
    }

    public TextView getmTextView() {
        return mTextView;
    }

    public void setmTextView(TextView mTextView) {
        this.mTextView = mTextView;
    }

    public SimpleConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public SimpleConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public SimpleConfirmDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }
}
