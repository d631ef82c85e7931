/*
 * Collects a contact's callable numbers into labelled pairs and shows them in an action sheet,
 * where tapping one dials it; with no numbers it shows a warning tip. Entries come in a fixed
 * order: mobile, short_phone from the extras JSON, telephone number, then short_tel from the same
 * JSON.
 */
package app.contacts.call;

import android.text.TextUtils;
import android.util.Pair;

import com.gedc.waychat.R;
import com.drarezo.base.BaseApplication;
import com.drarezo.base.BaseFragment;
import com.drarezo.base.TipsDialogDelegate;
import com.drarezo.log.MLog;
import com.drarezo.search.SearchEnvItemClickListener;
import com.drarezo.search.SearchEnvTitleAdapter;
import com.drarezo.util.ResUtils;
import com.drarezo.widget.dialog.McActionSheet;
import com.branoro.model.OrganizationUser;
import com.branoro.utils.AppUtil;

import app.eventbus.analytics.EventTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContactCallHelper {

    public static void showCallOptions(BaseFragment fragment, OrganizationUser contactDetailUser) {
        // Tracked before the null check, so a tap with no contact is still counted.
        EventTracker.track("contacts_click_call_mobile", null);
        if (contactDetailUser == null) {
            return;
        }
        List<Pair<Integer, String>> callDataList = new ArrayList<>();

        // Hiding is on only when the integer resource named f_hide_contact_number equals 1, with 0
        // passed as the default.
        boolean hiddenPhone = ResUtils.getIntegerByName(BaseApplication.getInstance(), "f_hide_contact_number", 0) == 1;
        if (!TextUtils.isEmpty(contactDetailUser.getMobile())) {
            callDataList.add(new Pair<>(R.string.p_search_mobile_format, contactDetailUser.getMobile()));
        }

        String shortTel = null;
        if (!TextUtils.isEmpty(contactDetailUser.getContactExtras())) {
            try {
                JSONObject jsonObject = new JSONObject(contactDetailUser.getContactExtras());
                String shortPhone = jsonObject.optString("short_phone");
                // optString yields "" for a missing key, which the empty checks skip; invalid JSON
                // leaves shortTel null and adds no short numbers.
                shortTel = jsonObject.optString("short_tel");
                if (!TextUtils.isEmpty(shortPhone)) {
                    callDataList.add(new Pair<>(R.string.p_search_phone_no_format, shortPhone));
                }
            } catch (JSONException e) {
                MLog.e(e);
            }
        }

        if (!TextUtils.isEmpty(contactDetailUser.getTelephonenumber())) {
            callDataList.add(new Pair<>(R.string.p_search_tel_format, contactDetailUser.getTelephonenumber()));
        }

        // short_tel is added after the telephone number even though it was read earlier, which
        // keeps the list order.
        if (!TextUtils.isEmpty(shortTel)) {
            callDataList.add(new Pair<>(R.string.p_search_tel_no_format, shortTel));
        }


        if (callDataList.isEmpty()) {
            fragment.showTips(TipsDialogDelegate.TYPE_WARN, fragment.getString(R.string.p_search_no_contact_number));
        } else {
            McActionSheet.ListAdapter<Pair<Integer, String>> adapter = new SearchEnvTitleAdapter(callDataList, hiddenPhone);
            adapter.setOnItemClickListener(new SearchEnvItemClickListener());
            // Each pair's first value is the label string resource and its second is the number
            // dialled.
            McActionSheet.OnItemClickListener<Pair<Integer, String>> onItemClickListener = (actionSheet, holder, data) -> {
                AppUtil.doCallAction(data.second, fragment.getContext());
            };
            adapter.setOnItemClickListener(onItemClickListener);
            new McActionSheet.Builder().setAdapter(adapter).build().show(fragment.getFragmentManager());
        }
    }

}
