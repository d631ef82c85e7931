package com.drarezo.base;

/**
 * A screen that shows tips and a loading dialog through a {@link TipsDialogDelegate}. Types:
 * 1 loading, 2 success, 3 failure, 4 warning.
 */
public interface ITipsDialog {

    void showTips(int type, String msg);

    void showTips(int type, String msg, boolean cancelable);

    void showTips(int type, String msg, long duration);

    void showLoading();

    void showLoading(boolean cancel);

    void showLoading(String msg, boolean cancel);

    void hideTipsDialog();

    boolean isShowing();

    TipsDialogDelegate getTipsDialogDelegate();
}
