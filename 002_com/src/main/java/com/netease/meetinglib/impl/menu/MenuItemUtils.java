/*
 * Serialises menu items to JSON and parses click events back, using small integer type codes to
 * tell the variants apart. menuItem2Json writes a type code together with one or two info objects
 * built by menuItemInfo2Json. json2ClickInfo reads a type code to choose which click info class to
 * create.
 */
package com.netease.meetinglib.impl.menu;

import com.netease.meetinglib.sdk.menu.NECheckableMenuItem;
import com.netease.meetinglib.sdk.menu.NEMeetingMenuItem;
import com.netease.meetinglib.sdk.menu.NEMenuClickInfo;
import com.netease.meetinglib.sdk.menu.NEMenuItemInfo;
import com.netease.meetinglib.sdk.menu.NESingleStateMenuItem;
import com.netease.meetinglib.sdk.menu.NEStatefulMenuClickInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuItemUtils {

    /**
     * Codes written under "type"; the receiving side must use the same numbers.
     */
    public final static int singleStateMenuItemType = 0;
    public final static int checkableMenuItemType = 1;

    public final static int normalClickInfoType = 0;
    public final static int statefulClickInfoType = 1;

    public static JSONObject menuItem2Json(NEMeetingMenuItem item) {
        // Returns null for a null or invalid item, for a subclass other than the two handled, and
        // on JSONException. The do-while(false) lets each break fall through to that null return.
        if (item != null && item.isValid()) {
            JSONObject json = new JSONObject();
            do {
                try {
                    json.put("itemId", item.getItemId());
                    // Sends the enum ordinal, so reordering the visibility constants changes the
                    // values seen on the other side.
                    json.put("visibility", item.getVisibility().ordinal());
                    if (item instanceof NESingleStateMenuItem) {
                        NESingleStateMenuItem i = (NESingleStateMenuItem) item;
                        json.put("type", singleStateMenuItemType);
                        json.put("info", menuItemInfo2Json(i.getSingleStateItem()));
                    } else if (item instanceof NECheckableMenuItem) {
                        NECheckableMenuItem i = (NECheckableMenuItem) item;
                        json.put("type", checkableMenuItemType);
                        json.put("uncheckInfo", menuItemInfo2Json(i.getUncheckStateItem()));
                        json.put("checkInfo", menuItemInfo2Json(i.getCheckedStateItem()));
                    } else {
                        break;
                    }
                    return json;
                } catch (JSONException e) {
                    break;
                }
            } while (false);
        }
        return null;
    }

    /**
     * A JSONException propagates, and menuItem2Json turns it into a null result.
     */
    public static JSONObject menuItemInfo2Json(NEMenuItemInfo info) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("text", info.getText());
        json.put("icon", info.getIcon());
        return json;
    }

    public static NEMenuClickInfo json2ClickInfo(JSONObject arguments) {
        if (arguments == null) {
            return null;
        }
        // A missing or unknown type, including the -1 default, returns null. For
        // {"type":1,"itemId":3,"state":1} the result is an NEStatefulMenuClickInfo with item 3 and
        // state 1. A missing itemId or state reads as 0.
        int type = arguments.optInt("type", -1);
        switch (type) {
            case normalClickInfoType:
                return new NEMenuClickInfo(arguments.optInt("itemId"));
            case statefulClickInfoType:
                return new NEStatefulMenuClickInfo(arguments.optInt("itemId"), arguments.optInt("state"));
            default:
                break;
        }
        return null;
    }

}
