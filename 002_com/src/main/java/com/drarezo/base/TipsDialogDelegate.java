package com.drarezo.base;

/**
 * Shows the tips and loading dialog for an {@link ITipsDialog}.
 */
public interface TipsDialogDelegate {

    int TYPE_LOADING = 1;
    int TYPE_SUCCESS = 2;
    int TYPE_FAILED = 3;
    int TYPE_WARN = 4;

    void showTips(int type, String msg);

    void showTips(int type, String msg, boolean cancelable);

    void showTips(int type, String msg, long duration);

    /** A loading dialog that the user may cancel, as BaseActivity.showLoading() shows. */
    default void showLoading() {
        showLoading(true);
    }

    void showLoading(boolean cancel);

    void showLoading(String msg, boolean cancel);

    void hideTipsDialog();

    boolean isShowing();
}
