/*
 * Turns a JSONArray of history meeting objects into NEHistoryMeetingItem instances, copying seven
 * fields from each element; any input that is not an array yields an empty list.
 */
package com.netease.meetinglib.impl.converter;

import com.netease.meetinglib.sdk.NEHistoryMeetingItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryMeetingItemListConverter implements Converter<Object, List<NEHistoryMeetingItem>> {

    @Override
    public List<NEHistoryMeetingItem> convert(Object o) {
        List<NEHistoryMeetingItem> ret = null;
        // Non-array input and an empty array both end at Collections.emptyList(), which is
        // immutable, while a non-empty array gives a fresh ArrayList.
        if (o instanceof JSONArray) {
            JSONArray array = (JSONArray) o;
            int count = array.length();
            if (count > 0) {
                ret = new ArrayList<>(count);
                for (int i = 0; i < count; ++i) {
                    // Elements that are not objects are skipped, so [{...}, 5, {...}] gives two
                    // items. Missing keys read as 0 for the unique id and "" for the strings.
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        NEHistoryMeetingItem historyMeetingItem = new NEHistoryMeetingItem();
                        historyMeetingItem.setMeetingUniqueId(item.optLong("meetingUniqueId"));
                        historyMeetingItem.setMeetingId(item.optString("meetingId"));
                        // The wire key "shortId" fills shortMeetingId.
                        historyMeetingItem.setShortMeetingId(item.optString("shortId"));
                        historyMeetingItem.setSubject(item.optString("subject"));
                        historyMeetingItem.setPassword(item.optString("password"));
                        historyMeetingItem.setNickname(item.optString("nickname"));
                        historyMeetingItem.setSipId(item.optString("sipId"));
                        ret.add(historyMeetingItem);
                    }
                }
            }
        }
        return ret == null ? Collections.emptyList() : ret;
    }
}
