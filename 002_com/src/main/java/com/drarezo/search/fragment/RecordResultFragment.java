package com.drarezo.search.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.provider.ImProvider;
import com.drarezo.search.SearchEnv;
import com.drarezo.search.SearchLoaderActivity;
import com.drarezo.search.adapter.BaseSearchAdapter;
import com.drarezo.search.adapter.RecordSearchAdapter;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.util.SqlUtils;

import java.util.ArrayList;
import java.util.List;

import app.eventbus.im.api.manager.SessionManager2;

/**
 * The search tab of chat records: the sessions whose messages hold the keyword (matched as
 * SearchLoaderActivity matches them), newest first, each with its latest match and the number of
 * matches. A session with one match opens its chat at that message; with more, the list of its
 * matches (SearchLoaderActivity).
 */
public class RecordResultFragment extends SearchResultFragment<IMMessage> {

    @NonNull
    @Override
    public BaseSearchAdapter<IMMessage> createAdapter(@NonNull SearchEnv env) {
        RecordSearchAdapter adapter = new RecordSearchAdapter(new ArrayList<>(), env);
        adapter.setOnItemClickListener(new OnResultClickListener() {
            @Override
            public void onItemClick(BaseSearchAdapter.ItemHolder itemHolder, IMMessage message) {
                if ((int) message.getTag(RecordSearchAdapter.TAG_COUNT) > 1) {
                    startActivity(new Intent(requireContext(), SearchLoaderActivity.class)
                            .putExtra(SearchLoaderActivity.EXTRA_SID, message.getSId())
                            .putExtra(SearchLoaderActivity.EXTRA_NAME, message.getTag(RecordSearchAdapter.TAG_NAME).toString())
                            .putExtra(SearchLoaderActivity.EXTRA_KEYWORD, env().getKeyword()));
                } else {
                    V5ChatActivity.intent(requireContext()).sid(message.getSId()).name(message.getTag(RecordSearchAdapter.TAG_NAME).toString())
                            .msg(message).rollback(2).start();
                }
            }
        });
        return adapter;
    }

    @NonNull
    @Override
    public List<IMMessage> load(@NonNull String keyword, int pageSize, int page) throws Exception {
        String q = "%" + SqlUtils.sqliteEscape(keyword) + "%";
        Uri uri = Uri.parse("content://" + ImProvider.getAuthority(requireContext()) + "/table/message,json_each(content)")
                .buildUpon().appendQueryParameter("groupBy", "message.sId")
                .appendQueryParameter("limit", page * pageSize + "," + pageSize).build();
        List<IMMessage> result = new ArrayList<>();
        try (Cursor cursor = requireContext().getContentResolver().query(uri, new String[]{
                "CASE WHEN message.subType = 1 OR message.subType = 334 THEN json_array(json_object('text',message.body)) "
                        + "WHEN message.subType = 7 OR message.subType = 71 THEN json_array(json_object('text',json_extract(message.body,'$.fName'))) "
                        + "WHEN message.subType = 2 THEN json_array(json_object('text',json_extract(message.body,'$.title'))) "
                        + "WHEN json_valid(message.body) = 1 AND json_array_length(message.body) > 0 THEN message.body "
                        + "WHEN json_valid(message.body) = 1 THEN json_array(message.body) ELSE json_array() END AS content",
                "message.*", "max(message.timestamp) AS latest", "count(DISTINCT message.id) AS matches"},
                "message.subType IN (1, 2, 7, 71, 334, 11, 26, 40) "
                        + "AND message.type = 1 AND message.visible = 1 AND message.msgDeliveryState <> 3 AND message.msgIsDeleted = 0 "
                        + "AND (message.subType <> 26 AND json_extract(json_each.value,'$.text','$.title') LIKE ? ESCAPE '/' "
                        + "OR message.subType = 26 AND json_extract(json_each.value,'$.body') LIKE ? ESCAPE '/' "
                        + "OR message.fName LIKE ? ESCAPE '/')",
                new String[]{q, q, q}, "latest desc")) {
            while (cursor != null && cursor.moveToNext()) {
                IMMessage message = ImProvider.parseCursor(cursor, new IMMessage());
                message.setTag(RecordSearchAdapter.TAG_COUNT, cursor.getInt(cursor.getColumnIndex("matches")));
                IMSession session = SessionManager2.get().query(message.getSId());
                message.setTag(RecordSearchAdapter.TAG_NAME, session == null || session.getName() == null ? message.getSId() : session.getName());
                result.add(message);
            }
        }
        return result;
    }
}
