package com.branoro.commonui.type;

/**
 * Where a web page or module was opened from.
 */
public enum From {
    MAIN, WEB, WEB_NO_TITLE, IM, WEB_WALLET, SETTING_PAGE, SEARCH_PAGE, MANAGE_PAGE, CHAT_PAGE
}
