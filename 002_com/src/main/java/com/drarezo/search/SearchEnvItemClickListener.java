/*
 * Handles a tap on an action-sheet entry whose pair holds a string resource id and a number. When
 * the id is the mobile format string, the tap is tracked as a mobile call and then dialed; any
 * other entry is dialed without tracking.
 */
package com.drarezo.search;

import android.content.Context;
import android.util.Pair;

import com.gedc.waychat.R;
import com.drarezo.util.PhoneUtils;
import com.drarezo.widget.dialog.McActionSheet;

import app.eventbus.analytics.EventTracker;

public final class SearchEnvItemClickListener implements McActionSheet.OnItemClickListener<Pair<Integer, String>> {

    // Records the mobile call event before dialing
    private void phoneCall(Context context,String num) {
        EventTracker.track("contacts_click_call_mobile",null);
        PhoneUtils.dial(context,num);
    }

    @Override
    public void onItemClick(McActionSheet sheet, McActionSheet.ItemHolder itemHolder, Pair<Integer, String> data) {
        if (data.first == R.string.p_search_mobile_format) {
            phoneCall(sheet.getContext(), (data).second);
        } else {
            PhoneUtils.dial(sheet.getContext(), (data).second);
        }
    }
}
