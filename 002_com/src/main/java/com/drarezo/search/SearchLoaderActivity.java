/*
 * Opens a screen that lists one session's messages matching a keyword. The session id, title and
 * keyword arrive as intent extras. The query is written back into the same intent as path,
 * projection, selection, selectionArgs and sortOrder, and those extras become the arguments of a
 * RecordLoaderFragment placed in a full-screen frame.
 */
package com.drarezo.search;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drarezo.search.fragment.RecordLoaderFragment;
import com.drarezo.util.SqlUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.wrap.R;

public class SearchLoaderActivity extends McBaseActivity {
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_SID = "sid";
    public static final String EXTRA_KEYWORD = "keyword";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentView = new FrameLayout(getContext());
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The frame carries the container id so the fragment can be added into it and found again
        // by findFragmentById after recreation.
        contentView.setId(R.id.frame_container);
        setContentView(contentView);
        setToolbarTitle(getIntent().getStringExtra(EXTRA_NAME));
        final RecordLoaderFragment fragment = RecordLoaderFragment.newInstance();
        String key = getIntent().getStringExtra(EXTRA_KEYWORD);
        // The escaped keyword is wrapped in % so the LIKE clauses match it anywhere in the text;
        // those clauses declare '/' as their escape character.
        String q = "%" + SqlUtils.sqliteEscape(key) + "%";
        // Joining json_each over the computed content column gives one row per array element,
        // which the selection reads as json_each.value.
        getIntent().putExtra("path", "/table/message,json_each(content)");
        // content turns each body into a JSON array: subtypes 1 and 334 give one object with the
        // raw body as text, 7 and 71 take $.fName, and 2 takes $.title. Other valid JSON bodies
        // are kept if they are a non-empty array and otherwise passed to json_array, and invalid
        // bodies give an empty array.
        getIntent().putExtra("projection", new String[]{
                "CASE " +
                        "WHEN message.subType = 1 " +
                        "THEN json_array(json_object('text',message.body)) " +

                        "WHEN message.subType = 7 " +
                        "OR message.subType = 71 " +
                        "THEN json_array(json_object('text',json_extract(message.body,'$.fName'))) " +

                        "WHEN message.subType = 334 " +
                        "THEN json_array(json_object('text',message.body)) " +

                        "WHEN message.subType = 2 " +
                        "THEN json_array(json_object('text',json_extract(message.body,'$.title'))) " +

                        "WHEN json_valid(message.body) = 1 AND json_array_length(message.body) > 0 " +
                        "THEN message.body " +

                        "WHEN json_valid(message.body) = 1 " +
                        "THEN json_array(message.body) ELSE json_array() END AS content " +
                        "," +
                        "message.* " +
                "" +
                ""});

        // Only type 1 messages of the listed subtypes are searched, and only in the given session
        // and only if visible, not deleted and not in delivery state 3. Subtype 26 matches on an
        // element's body, and the others on $.text or $.title. With two paths, json_extract
        // returns both as one JSON array text. fName is checked for every subtype.
        getIntent().putExtra("selection", "(message.subType = 1 " +
                "OR message.subType = 2 " +
                "OR message.subType = 7 " +
                "OR message.subType = 71 " +
                "OR message.subType = 334 " +
                "OR message.subType = 11 " +
                "OR message.subType = 26 " +
                "OR message.subType = 40 )" +
                "AND message.type = 1 AND message.sid = ? AND message.visible = 1 AND message.msgDeliveryState <> 3 AND message.msgIsDeleted = 0 " +
                "AND (message.subType <> 26 AND json_extract(json_each.value,'$.text','$.title') LIKE ? ESCAPE '/' " +
                "OR message.subType = 26 AND json_extract(json_each.value,'$.body') LIKE ? ESCAPE '/' " +
                "OR message.fName LIKE ? ESCAPE '/' )");
        // Arguments follow the placeholder order: the session id first, then the same pattern for
        // the three LIKE clauses.
        getIntent().putExtra("selectionArgs", new String[]{
                getIntent().getStringExtra(EXTRA_SID),
                q,
                q,
                q
        });

        getIntent().putExtra("sortOrder", "message.timestamp desc");
        // The arguments are taken from the extras after every query key is put, so a later put
        // would not reach the fragment.
        fragment.setArguments(getIntent().getExtras());
        fragment.setKeyword(key);
        // A recreated screen keeps the fragment that the manager restored instead of adding another.
        RecordLoaderFragment restored = (RecordLoaderFragment) getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (restored != null) {
            // On recreation the freshly built fragment is dropped and only the keyword is handed
            // to the restored one.
            restored.setKeyword(key);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container, fragment).commit();
        }
    }


}
