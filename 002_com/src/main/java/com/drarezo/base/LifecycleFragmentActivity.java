package com.drarezo.base;

import android.content.Context;

import com.drarezo.widget.dialog.McTipsDialogDelegate;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * Activity that hosts fragments and binds Rx streams to its lifecycle, with the tips/loading dialog.
 */
public abstract class LifecycleFragmentActivity extends RxAppCompatActivity implements ITipsDialog {

    private TipsDialogDelegate mDialogDelegate;

    public Context getContext() {
        return this;
    }

    @Override
    public TipsDialogDelegate getTipsDialogDelegate() {
        return new McTipsDialogDelegate(this);
    }

    private TipsDialogDelegate getDialogDelegate() {
        if (mDialogDelegate == null) {
            mDialogDelegate = getTipsDialogDelegate();
        }
        return mDialogDelegate;
    }

    @Override
    public void showTips(int type, String msg) {
        runOnUiThread(() -> getDialogDelegate().showTips(type, msg));
    }

    @Override
    public void showTips(int type, String msg, boolean cancelable) {
        runOnUiThread(() -> getDialogDelegate().showTips(type, msg, cancelable));
    }

    @Override
    public void showTips(int type, String msg, long duration) {
        runOnUiThread(() -> getDialogDelegate().showTips(type, msg, duration));
    }

    @Override
    public void showLoading() {
        showLoading(true);
    }

    @Override
    public void showLoading(boolean cancel) {
        runOnUiThread(() -> getDialogDelegate().showLoading(cancel));
    }

    @Override
    public void showLoading(String msg, boolean cancel) {
        runOnUiThread(() -> getDialogDelegate().showLoading(msg, cancel));
    }

    @Override
    public void hideTipsDialog() {
        runOnUiThread(() -> getDialogDelegate().hideTipsDialog());
    }

    @Override
    public boolean isShowing() {
        return mDialogDelegate != null && mDialogDelegate.isShowing();
    }

    @Override
    protected void onDestroy() {
        if (mDialogDelegate != null) {
            mDialogDelegate.hideTipsDialog();
        }
        super.onDestroy();
    }
}
