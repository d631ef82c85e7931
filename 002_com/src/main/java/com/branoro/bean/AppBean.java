package com.branoro.bean;

import com.branoro.type.AppSortMode;

/** The app center's state: how it lists the modules (under their categories unless told otherwise). */
public final class AppBean {
    private static final AppBean INSTANCE = new AppBean();

    private AppSortMode mode = AppSortMode.CATEGORY_YES;

    private AppBean() {
    }

    public static AppBean getInstance() {
        return INSTANCE;
    }

    public AppSortMode getMode() {
        return mode;
    }
}
