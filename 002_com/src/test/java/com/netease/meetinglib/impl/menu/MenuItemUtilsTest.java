package com.netease.meetinglib.impl.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.meetinglib.sdk.menu.NEMenuClickInfo;
import com.netease.meetinglib.sdk.menu.NEMenuIDs;
import com.netease.meetinglib.sdk.menu.NEMenuItemInfo;
import com.netease.meetinglib.sdk.menu.NEMenuItems;
import com.netease.meetinglib.sdk.menu.NEMenuVisibility;
import com.netease.meetinglib.sdk.menu.NESingleStateMenuItem;
import com.netease.meetinglib.sdk.menu.NEStatefulMenuClickInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuItemUtilsTest {

    @Test
    public void menuItemsGoToJsonWithTheirStates() throws Exception {
        JSONObject mic = MenuItemUtils.menuItem2Json(NEMenuItems.micMenu());
        assertEquals(NEMenuIDs.MIC_MENU_ID, mic.getInt("itemId"));
        assertEquals(MenuItemUtils.checkableMenuItemType, mic.getInt("type"));
        assertEquals("静音", mic.getJSONObject("uncheckInfo").getString("text"));
        assertEquals("解除静音", mic.getJSONObject("checkInfo").getString("text"));

        JSONObject single = MenuItemUtils.menuItem2Json(new NESingleStateMenuItem(
                101, NEMenuVisibility.VISIBLE_TO_HOST_ONLY, new NEMenuItemInfo("Notes", 7)));
        assertEquals(MenuItemUtils.singleStateMenuItemType, single.getInt("type"));
        assertEquals(7, single.getJSONObject("info").getInt("icon"));
    }

    @Test
    public void itemsWithoutATitleOrWithATooLongOneAreDropped() {
        assertNull(MenuItemUtils.menuItem2Json(new NESingleStateMenuItem(
                102, NEMenuVisibility.VISIBLE_ALWAYS, new NEMenuItemInfo("", 0))));
        assertNull(MenuItemUtils.menuItem2Json(new NESingleStateMenuItem(
                103, NEMenuVisibility.VISIBLE_ALWAYS, new NEMenuItemInfo("a title far too long", 0))));
    }

    @Test
    public void clickInfoComesBackFromJson() throws Exception {
        NEMenuClickInfo plain = MenuItemUtils.json2ClickInfo(new JSONObject("{\"type\":0,\"itemId\":5}"));
        assertEquals(5, plain.getItemId());
        assertFalse(plain instanceof NEStatefulMenuClickInfo);
        NEStatefulMenuClickInfo stateful = (NEStatefulMenuClickInfo) MenuItemUtils.json2ClickInfo(
                new JSONObject("{\"type\":1,\"itemId\":0,\"state\":1}"));
        assertTrue(stateful.isChecked());
        assertNull(MenuItemUtils.json2ClickInfo(new JSONObject("{\"itemId\":5}")));
    }
}
