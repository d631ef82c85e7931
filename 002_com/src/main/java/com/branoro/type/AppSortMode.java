package com.branoro.type;

/** How the app center lists the modules: grouped under their categories, or in one list. */
public enum AppSortMode {
    CATEGORY_YES,
    CATEGORY_NO
}
