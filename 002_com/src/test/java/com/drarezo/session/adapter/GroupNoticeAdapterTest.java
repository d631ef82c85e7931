package com.drarezo.session.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.MatrixCursor;
import android.view.View;
import android.widget.FrameLayout;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.session.adapter.holder.GroupNoticeHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Group notices: an open join request offers accept and reject, an answered one shows its answer, other notices say what happened. */
@RunWith(RobolectricTestRunner.class)
public class GroupNoticeAdapterTest {
    private static final String[] COLUMNS = {"id", "sId", "scene", "fId", "fName", "toId", "atAppkeys", "atIds", "readAppkeys",
            "readIds", "forwardId", "type", "subType", "body", "setting", "push", "mid", "timestamp", "remoteExt", "msgState",
            "msgLocalSeq", "msgLocalExt", "msgDeliveryState", "msgDownloadState", "msgIsDeleted", "msgIsRemoteRead", "isLocalRead",
            "fApp", "app_key", "visible", "flags", "sq", "isAtMe"};

    private static Object[] row(int id, int subType, String body, String localExt) {
        Object[] row = new Object[COLUMNS.length];
        List<String> names = Arrays.asList(COLUMNS);
        for (int i = 0; i < row.length; i++) {
            row[i] = names.get(i).matches("id|type|subType|timestamp|msgDeliveryState|msgIsDeleted|msgIsRemoteRead|isLocalRead|visible|flags|sq|isAtMe") ? 0 : null;
        }
        row[names.indexOf("id")] = id;
        row[names.indexOf("sId")] = "team|me";
        row[names.indexOf("fId")] = "alice";
        row[names.indexOf("type")] = 2;
        row[names.indexOf("subType")] = subType;
        row[names.indexOf("body")] = body;
        row[names.indexOf("msgLocalExt")] = localExt;
        row[names.indexOf("timestamp")] = 1600000000000L;
        return row;
    }

    private static GroupNoticeHolder bind(GroupNoticeAdapter adapter, FrameLayout parent, int position) {
        GroupNoticeHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void joinRequestsOfferAnAnswerAndShowTheGivenOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        String apply = "{\"team_id\":\"t1\",\"teamname\":\"Sales\",\"from\":\"alice\",\"fapp\":\"k1\"}";
        cursor.addRow(row(1, 2, apply, null));
        cursor.addRow(row(2, 2, apply, "{\"applyTeamResult\":\"3\"}"));
        cursor.addRow(row(3, 11, "{\"team_id\":\"t2\",\"teamname\":\"Ops\"}", null));
        GroupNoticeAdapter adapter = new GroupNoticeAdapter(cursor);
        List<IMMessage> accepted = new ArrayList<>();
        adapter.setOnActionClickListener(new GroupNoticeAdapter.OnActionListener() {
            @Override public void onItemClick(GroupNoticeHolder holder, String fuid, String fapp) {}
            @Override public void onAccept(IMMessage message) { accepted.add(message); }
            @Override public void onReject(IMMessage message) {}
        });
        assertEquals(3, adapter.getItemCount());

        GroupNoticeHolder open = bind(adapter, parent, 0);
        assertEquals(View.VISIBLE, open.viewOperation.getVisibility());
        assertEquals("asks to join Sales", open.tvNoticeAction.getText().toString());
        open.tvNoticeAccept.performClick();
        assertEquals(1, accepted.size());
        assertEquals(1, accepted.get(0).getId());

        GroupNoticeHolder answered = bind(adapter, parent, 1);
        assertEquals(View.GONE, answered.viewOperation.getVisibility());
        assertEquals("Rejected", answered.tvAction.getText().toString());

        GroupNoticeHolder dismissed = bind(adapter, parent, 2);
        assertEquals("The group has been dissolved", dismissed.tvNoticeAction.getText().toString());
        assertEquals("Ops", dismissed.tvNoticeName.getText().toString());
    }
}
