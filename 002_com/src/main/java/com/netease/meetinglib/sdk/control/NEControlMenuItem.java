/*
 * Models a custom remote-control menu entry by its title and converts it to and from a JSON object
 * with a single title key.
 */
package com.netease.meetinglib.sdk.control;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程控制端自定义菜单。
 * <p>
 * 点击回调参见{@link NEControlMenuItemClickListener#onSettingMenuItemClick}
 */
public class NEControlMenuItem {

    /**
     * 标题。
     */
    public String title;

    public NEControlMenuItem(String title) {
        this.title = title;
    }

    /**
     * Returns null for a null object or when getString fails on a missing or null title, printing
     * the stack trace instead of throwing.
     */
    public static NEControlMenuItem fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            return new NEControlMenuItem(jsonObject.getString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Trims the title on output, so a title of " Settings " is written as "Settings"; a null
        // title throws NullPointerException here.
        jsonObject.put("title", title.trim());
        return jsonObject;
    }
}
