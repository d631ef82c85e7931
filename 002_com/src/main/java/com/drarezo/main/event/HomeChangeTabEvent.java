package com.drarezo.main.event;

/** Asks the home screen to switch to the tab of the given bottom-bar menu item. */
public class HomeChangeTabEvent {
    public final int menuId;

    public HomeChangeTabEvent(int menuId) {
        this.menuId = menuId;
    }
}
