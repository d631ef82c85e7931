package com.drarezo.session.widget.sessionshortcut;

import com.gedc.waychat.R;

/**
 * The actions of the shortcut popups (the "+" menu of sessions and contacts, a module's long-press
 * menu), each with its text and icon.
 */
public enum SessionShortcutType {
    GROUP_CHAT(R.string.session_shortcut_new_group_chat, R.drawable.shortcut_group_chat),
    SCAN(R.string.session_shortcut_new_scan, R.drawable.shortcut_scan),
    FILE_TRAN(R.string.session_shortcut_new_file_tran, R.drawable.shortcut_file_tran),
    ZOOM_VIDEO(R.string.session_shortcut_new_zoom_video, R.drawable.shortcut_zoom_video),
    SEARCH_GROUP(R.string.session_shortcut_search_group, R.drawable.shortcut_search_group),
    NE_MEETING(R.string.session_shortcut_ne_meeting, R.drawable.shortcut_ne_meeting),
    SHORTCUT_ADD_TO_DESKTOP(R.string.session_shortcut_add_to_desktop, R.drawable.shortcut_add_to_desktop),
    SHORTCUT_MODULE_DETAIL(R.string.session_shortcut_module_detail, R.drawable.shortcut_module_detail),
    SHORTCUT_REMOVE_SORT(R.string.session_shortcut_remove_sort, R.drawable.shortcut_remove_sort),
    VIDEO_AUDIO(R.string.session_shortcut_new_video_audio, R.drawable.shortcut_video_audio),
    DEPARTMENT_GROUP(R.string.session_shortcut_new_department_group, R.drawable.shortcut_department_group),
    PRIVATE_GROUP(R.string.session_shortcut_new_private_group, R.drawable.shortcut_private_group);

    private final int text;
    private final int icon;

    SessionShortcutType(int text, int icon) {
        this.text = text;
        this.icon = icon;
    }

    public int getText() {
        return text;
    }

    public int getIcon() {
        return icon;
    }
}
