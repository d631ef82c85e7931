package com.branoro.map.sdk.plugin;

/** What the common, user and wallet plugins ask of the page that hosts them: its title bar, float button, menu, and leaving. */
public interface MideaCommonListener {
    void goBack();

    void exit();

    void logout();

    void setFrom(boolean noTitle);

    void showFloat();

    void hideFloat();

    void showTitle();

    void hideTitle();

    void showMenu();
}
