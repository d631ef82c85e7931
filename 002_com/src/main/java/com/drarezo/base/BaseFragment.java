package com.drarezo.base;

import android.content.Context;

import com.drarezo.widget.dialog.McTipsDialogDelegate;

/**
 * Base of the app's fragments: Rx streams bound to the fragment's lifecycle and the tips/loading
 * dialog shown over its activity.
 */
public abstract class BaseFragment extends LifecycleFragment implements ITipsDialog {

    private TipsDialogDelegate mDialogDelegate;

    /** The activity this fragment is attached to; null before the first attach. */
    protected android.app.Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof android.app.Activity) {
            mActivity = (android.app.Activity) context;
        }
    }

    @Override
    public TipsDialogDelegate getTipsDialogDelegate() {
        return new McTipsDialogDelegate(requireActivity());
    }

    public TipsDialogDelegate getDialogDelegate() {
        if (mDialogDelegate == null) {
            mDialogDelegate = getTipsDialogDelegate();
        }
        return mDialogDelegate;
    }

    @Override
    public void showTips(int type, String msg) {
        getDialogDelegate().showTips(type, msg);
    }

    @Override
    public void showTips(int type, String msg, boolean cancelable) {
        getDialogDelegate().showTips(type, msg, cancelable);
    }

    @Override
    public void showTips(int type, String msg, long duration) {
        getDialogDelegate().showTips(type, msg, duration);
    }

    @Override
    public void showLoading() {
        showLoading(true);
    }

    @Override
    public void showLoading(boolean cancel) {
        getDialogDelegate().showLoading(cancel);
    }

    @Override
    public void showLoading(String msg, boolean cancel) {
        getDialogDelegate().showLoading(msg, cancel);
    }

    @Override
    public void hideTipsDialog() {
        if (mDialogDelegate != null) {
            mDialogDelegate.hideTipsDialog();
        }
    }

    @Override
    public boolean isShowing() {
        return mDialogDelegate != null && mDialogDelegate.isShowing();
    }

    /** The application's context, for work that outlives the screen (toasts, messages). */
    public Context getAppContext() {
        return requireContext().getApplicationContext();
    }

    /** Runs the action on the main thread after the delay, while the fragment's view exists. */
    public void postDelayed(Runnable action, long delayMillis) {
        if (getView() != null) {
            getView().postDelayed(action, delayMillis);
        }
    }

    /** True when the fragment handled the back key itself (its activity then does nothing more). */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        hideTipsDialog();
        super.onDestroyView();
    }
}
