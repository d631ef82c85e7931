/*
 * Drives a search screen over one conversation's stored messages. Category buttons, shown
 * according to bits of the launch intent's type extra, each open a separate screen with the same
 * extras. Text typed into the search view is debounced and turned into a query bundle, which is
 * handed to a RecordLoaderFragment. Empty text hides that fragment and brings back the category
 * buttons; non-empty text shows the fragment instead. The fragment is found or added before the
 * text stream is subscribed, so the subscriber can always use it. A sync dialog is shown at the
 * end of creation.
 */
package com.drarezo.session.roaming;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.drarezo.search.fragment.RecordLoaderFragment;
import com.drarezo.util.KeyboardUtils;
import com.drarezo.util.SqlUtils;
import com.drarezo.widget.McSearchView;
import com.branoro.activity.McBaseActivity;

import com.jakewharton.rxbinding2.widget.RxTextView;

import app.groupfile.FileShareHelper;
import com.drarezo.statusbar.StatusBarHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RoamingIndexActivity extends McBaseActivity {

    /**
     * Bit flags for the type extra. TYPE_MASK is the default when no type is given, so all four
     * bits are set and every button shows; for example, a type of 0x5 shows only the member and
     * file buttons.
     */
    public static final int TYPE_MASK    = 0x000000ff;
    public static final int TYPE_MEMBER  = 0x00000001;
    public static final int TYPE_DATE    = 0x00000002;
    public static final int TYPE_FILE    = 0x00000004;
    public static final int TYPE_MEDIA   = 0x00000008;

    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_TO_NAME = "extra_to_name";
    public static final String EXTRA_APP_KEYS = "extra_app_keys";

    @BindView(R.id.search_view)
    public McSearchView searchView;
    @BindView(R.id.search_group_member_btn)
    public TextView searchGroupMemberBtn;
    @BindView(R.id.search_date_btn)
    public TextView searchDateBtn;
    @BindView(R.id.search_file_btn)
    public TextView searchFileBtn;
    @BindView(R.id.search_image_btn)
    public TextView searchImageBtn;
    @BindView(R.id.search_video_btn)
    public TextView searchVideoBtn;
    @BindView(R.id.category_layout)
    public View categoryLayout;
    public RecordLoaderFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_session_activity_roaming_index);
        ButterKnife.bind(this);
        // Launches that pass no type extra get TYPE_MASK, so the category buttons are all visible.
        final int type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_MASK);

        searchGroupMemberBtn.setVisibility((type & TYPE_MEMBER) == TYPE_MEMBER ? View.VISIBLE : View.GONE);
        searchGroupMemberBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), RoamingGroupMemberActivity.class);
            // Forwards every extra of this screen's intent, such as sid, so the category screen
            // searches the same conversation.
            intent.putExtras(getIntent());
            startActivity(intent);
        });

        searchDateBtn.setVisibility((type & TYPE_DATE) == TYPE_DATE ? View.VISIBLE : View.GONE);
        searchDateBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), RoamingDateActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
        });
        searchFileBtn.setVisibility((type & TYPE_FILE) == TYPE_FILE ? View.VISIBLE : View.GONE);
        searchFileBtn.setOnClickListener(v -> {
            String sid = getIntent().getStringExtra("sid");
            String uid = getIntent().getStringExtra("uid");
            // With the member bit set and online files enabled, files open as "group-file" with
            // sid passed for both ids. Without that bit, they open as "single-file" with sid and
            // uid. When online files are disabled, RoamingFileActivity opens instead.
            if ((type & TYPE_MEMBER) == TYPE_MEMBER && FileShareHelper.isOnlineFileEnabled()) {
                FileShareHelper.checkRoleAndOpenGroupFiles(RoamingIndexActivity.this, sid, sid, getIntent().getStringExtra(EXTRA_TO_NAME), getIntent().getStringExtra(EXTRA_APP_KEYS), "group-file");
            } else if ((type & TYPE_MEMBER) != TYPE_MEMBER && FileShareHelper.isOnlineFileEnabled()) {
                FileShareHelper.checkRoleAndOpenGroupFiles(RoamingIndexActivity.this, sid, uid , getIntent().getStringExtra(EXTRA_TO_NAME), getIntent().getStringExtra(EXTRA_APP_KEYS), "single-file");
            } else {
                Intent intent = new Intent(getContext(), RoamingFileActivity.class);
                intent.putExtras(getIntent());
                startActivity(intent);
            }
        });
        // The image and video buttons share the TYPE_MEDIA bit and open the same activity.
        searchImageBtn.setVisibility((type & TYPE_MEDIA) == TYPE_MEDIA ? View.VISIBLE : View.GONE);
        searchImageBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), RoamingMediaActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
        });
        searchVideoBtn.setVisibility((type & TYPE_MEDIA) == TYPE_MEDIA ? View.VISIBLE : View.GONE);
        searchVideoBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), RoamingMediaActivity.class);
            intent.putExtras(getIntent());
            // Video differs from image only by this mediaType value of 2.
            intent.putExtra("mediaType", 2);
            startActivity(intent);
        });

        // Reuses a fragment the FragmentManager already holds, for example after recreation, so a
        // second copy is not added. A new fragment is added hidden so the category buttons show
        // first.
        fragment = (RecordLoaderFragment) getSupportFragmentManager().findFragmentById(com.branoro.wrap.R.id.frame_container);
        if (fragment == null) {
            fragment = RecordLoaderFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(com.branoro.wrap.R.id.frame_container, fragment).hide(fragment).commit();
        }
        searchView.setOnCancelListener(v -> {
            finish();
        });
        // skipInitialValue stops the starting empty text from firing. debounce runs a query only
        // after typing pauses for 500 ms. bindToLifecycle ends the stream with the activity.
        // observeOn brings results back to the main thread because debounce emits on a background
        // scheduler.
        RxTextView.textChanges(searchView.getEditText())
                  .skipInitialValue()
                  .debounce(500, TimeUnit.MILLISECONDS)
                  .compose(this.bindToLifecycle())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Consumer<CharSequence>() {
                      @Override
                      public void accept(CharSequence charSequence) throws Exception {
                          if (TextUtils.isEmpty(charSequence)) {
                              showCategoryLayout(true);
                              return;
                          }
                          // The show transaction is issued only when the fragment is hidden, so
                          // repeated queries don't commit redundant transactions.
                          if (fragment.isHidden()) {
                              showCategoryLayout(false);
                          }
                          // Wraps the escaped text in % for a substring LIKE match; typing abc
                          // gives %abc%. The selection's LIKE clauses declare '/' as the escape
                          // character.
                          String keyword = '%' + SqlUtils.sqliteEscape(charSequence.toString()) + '%';
                          Bundle args = new Bundle(getIntent().getExtras());
                          // Joining message with json_each(content) yields one row per element of
                          // the normalised content array, so each element's text can be matched.
                          args.putString("path", "/table/message,json_each(content)");
                          // Normalises every body into a JSON array of objects. Subtypes 1 and 334
                          // wrap the raw body as text, 7 and 71 take $.fName, and 2 takes $.title.
                          // Other bodies that are valid JSON arrays with at least one element are
                          // used as they are, and other valid JSON is wrapped in an array. Invalid
                          // JSON becomes an empty array, which gives json_each no rows.
                          args.putStringArray("projection", new String[]{
                                  "CASE " +                        //转json
                                          "WHEN message.subType = 1 " +
                                          "THEN json_array(json_object('text',message.body)) " +
                              
                                          "WHEN message.subType = 7 OR message.subType = 71 " +
                                          "THEN json_array(json_object('text',json_extract(message.body,'$.fName'))) " +
                                          
                                          "WHEN message.subType = 334 " +
                                          "THEN json_array(json_object('text',message.body)) " +
                              
                                          "WHEN message.subType = 2 " +
                                          "THEN json_array(json_object('text',json_extract(message.body,'$.title'))) " +
                              
                                          "WHEN json_valid(message.body) = 1 AND json_array_length(message.body) >= 1 " +
                                          "THEN message.body " +
                                          "WHEN json_valid(message.body) = 1 " +
                                          "THEN json_array(message.body) " +
                              
                                          "ELSE json_array() " +                     //无效json
                                          "END AS content ," + "message.* "
                          });
                          // Subtype 26 is matched on $.body, and other subtypes on $.text or
                          // $.title. With two paths, SQLite's json_extract returns a JSON array of
                          // both values, so LIKE can hit either one. A file name match on
                          // message.fName counts for any subtype.
                          args.putString("selection", "(" +
                                  "message.subType = 1 OR message.subType = 2 OR message.subType = 7 OR message.subType = 71 OR message.subType = 334 OR message.subType = 11 OR message.subType = 26 OR message.subType = 40 " + ")" +
                                  "AND message.type = 1 " +
                                  "AND message.sid = ? " +                   //会话id
                                  "AND message.visible = 1 " +               //可以展示的
                                  "AND message.msgDeliveryState <> 3 " +
                                  "AND message.msgIsDeleted = 0 " +          //没有被删除的
                              
                                  "AND (" + "message.subType <> 26 AND json_extract(json_each.value,'$.text','$.title') LIKE ? ESCAPE '/' " + //搜索文本的内容
                                  "OR " + "message.subType = 26 AND json_extract(json_each.value,'$.body') LIKE ? ESCAPE '/' " +
                                  "OR " + "message.fName LIKE ? ESCAPE '/' " + //搜索发送的文件
                                  ")");
                          // Order must match the four ? placeholders: sid first, then the same
                          // keyword for each of the three LIKE clauses.
                          args.putStringArray("selectionArgs", new String[]{
                                  getIntent().getStringExtra("sid"),
                                  keyword,
                                  keyword,
                                  keyword
                          });
                          // Results come newest first.
                          args.putString("sortOrder", "message.timestamp desc");
                          fragment.setKeyword(charSequence.toString());
                          fragment.search(args);
                          KeyboardUtils.hideSoftInput(getActivity());
                      }
                  });
        RoamingSyncDialogFragment.showDialog(getSupportFragmentManager(), getIntent().getExtras());
    }

    /**
     * Switches between the result fragment and the category layout, so through this method only
     * one of them is visible at a time.
     */
    private void showCategoryLayout(boolean show) {
        if (show) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
            categoryLayout.setVisibility(View.VISIBLE);
        } else {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
            categoryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setStatusBarColor(int color) {
        StatusBarHelper.setColor(this, color);
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Swipe-back is disabled for this screen.
        return false;
    }

    @Override
    public boolean hasActionbar() {
        return false;
    }
}
