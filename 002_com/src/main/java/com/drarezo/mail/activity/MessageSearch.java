/*
 * Runs a mail search screen for one account: the text in the search box becomes a LocalSearch for
 * each tab of the pager, and past queries are shown as tappable chips above it. onCreate binds the
 * views, reads the account and folder from the launching Intent, opens a preferences file for that
 * account and loads the saved history off the main thread. A search, started from the keyboard's
 * search action or from a chip, swaps the history panel for the pager, clears the adapter's known
 * items and pushes the query onto mHistory. mHistory is stored as JSON in those preferences and
 * redrawn by refreshHistoryUI, while getSearch answers the list listener with the query for a
 * given page.
 */
package com.drarezo.mail.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletix.k9.mail.Folder;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarezo.http.rx.McObserver;
import com.drarezo.log.MLog;
import com.drarezo.mail.R;
import com.drarezo.mail.adapter.SearchViewPagerAdapter;
import com.drarezo.mail.fragment.NewMessageListFragment;
import com.drarezo.mail.search.LocalSearch;
import com.drarezo.mail.search.SearchSpecification;
import com.drarezo.util.KeyboardUtils;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessageSearch extends BaseMailActivity implements NewMessageListFragment.MessageListListener, NewMessageListFragment.MessageSelectListener {

    public static final String EXTRA_ACCOUNT_UUID = "account_uuid";
    public static final String EXTRA_CURRENT_FOLDER_NAME = "folder_name";
    /**
     * Pattern for the preferences file name; onCreate fills %s with the account UUID so each
     * account keeps its own history, e.g. account "abc" uses the file "abc_mail_preferences".
     */
    public static final String PRE_USER_NAME = "%s_mail_preferences";
    /**
     * Key holding the history as a JSON array of strings; clearHistory writes an empty string
     * here, which getSearchHistory reads as no history.
     */
    public static final String USER_SEARCH_HISTORY = "user_mail_search_history";
    @BindView(R.id.tabs)
    public TabLayout tabs;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.search)
    public EditText searchText;
    @BindView(R.id.history_layout)
    public ConstraintLayout historyLayout;
    @BindView(R.id.label)
    public TextView label;
    @BindView(R.id.icon_description)
    public TextView iconDescription;
    @BindView(R.id.history_list)
    public FlexboxLayout historyList;
    @BindView(R.id.history_group)
    public Group historyGroup;
    @BindView(R.id.btn_cancel)
    public TextView mCancel;
    @BindView(R.id.iv_clear)
    public View ivClear;
    /**
     * Cap on stored queries; addHistory drops the oldest entry once a new one pushes the list past
     * it.
     */
    public final int MAX_HISTORY_COUNT = 20;
    /**
     * Newest query first; getSearchHistory replaces this list with the parsed stored list when one
     * exists.
     */
    public List<String> mHistory = new ArrayList<>();
    public String mAccountUuid;
    public SearchViewPagerAdapter mAdapter;
    public SharedPreferences sharedPreferences;
    public String mCurrentFolder;

    /**
     * Both extras are read back in onCreate, where the account UUID also picks the preferences
     * file.
     */
    public static void start(Context context, String accountUuid, String currentFolderName) {
        Intent intent = new Intent(context, MessageSearch.class);
        intent.putExtra(EXTRA_ACCOUNT_UUID, accountUuid);
        intent.putExtra(EXTRA_CURRENT_FOLDER_NAME, currentFolderName);
        context.startActivity(intent);
    }

    @Override
    public LocalSearch getSearch(int pageId) {
        String query = searchText.getText().toString();
        if (query.length() <= 0) {
            return null;
        }

        LocalSearch search = new LocalSearch(query);
        search.setTag(pageId);
        search.addAccountUuid(mAccountUuid);
        search.setManualSearch(true);
        search.or(new SearchSpecification.SearchCondition(SearchSpecification.SearchField.TO, SearchSpecification.Attribute.CONTAINS, query));
        search.or(new SearchSpecification.SearchCondition(SearchSpecification.SearchField.SENDER, SearchSpecification.Attribute.CONTAINS, query));
        search.or(new SearchSpecification.SearchCondition(SearchSpecification.SearchField.SUBJECT, SearchSpecification.Attribute.CONTAINS, query));
        search.or(new SearchSpecification.SearchCondition(SearchSpecification.SearchField.MESSAGE_CONTENTS, SearchSpecification.Attribute.CONTAINS, query));
        search.setRemoteSearchCondition(Folder.SearchCondition.TEXT);
        if (pageId == R.id.tab_current_folder) {
            // Names this search with the current time in milliseconds, so two current-folder
            // searches made at different moments get different names.
            search.setName(String.valueOf(System.currentTimeMillis()));
            if (pageId == R.id.tab_current_folder) {
                // The flagged folder is virtual: filter by the flag instead of by folder
                if (TextUtils.equals(mCurrentFolder, "K9Mail-FLAGGED")) {
                    search.and(SearchSpecification.SearchField.FLAGGED, "1", SearchSpecification.Attribute.EQUALS);
                    search.setRemoteSearchCondition(Folder.SearchCondition.NONE);
                } else {
                    search.addAllowedFolder(mCurrentFolder);
                }
            }
        }
        return search;
    }

    @OnClick(R.id.btn_cancel)
    public void cancel() {
        onBackPressed();
    }

    @OnClick(R.id.icon_description)
    public void clear() {
        clearHistory();
    }

    /**
     * Clears memory, chips and storage together so a restart does not bring the old list back.
     */
    private void clearHistory() {
        mHistory.clear();
        refreshHistoryUI();
        sharedPreferences.edit().putString(USER_SEARCH_HISTORY, "").apply();
    }

    /**
     * Uses the trimmed text to choose the panel: empty shows history, anything else shows the
     * pager. INVISIBLE rather than GONE keeps the pager's place in the layout.
     */
    private void doSearch() {
        String query = searchText.getText().toString().trim();
        historyLayout.setVisibility(query.length() == 0 ? View.VISIBLE : View.GONE);
        viewpager.setVisibility(query.length() == 0 ? View.INVISIBLE : View.VISIBLE);
        mAdapter.clearKnownItems();
        addHistory();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_search);
        ButterKnife.bind(this);
        searchText.requestFocus();
        mCancel.setVisibility(View.VISIBLE);
        // mAccountUuid is assigned inside the format argument; it must be set here, before the
        // adapter below is built with it and before getSearchHistory reads sharedPreferences.
        sharedPreferences = getSharedPreferences(String.format(PRE_USER_NAME, mAccountUuid = getIntent().getStringExtra(EXTRA_ACCOUNT_UUID)), Context.MODE_PRIVATE);
        mCurrentFolder = getIntent().getStringExtra(EXTRA_CURRENT_FOLDER_NAME);
        mAdapter = new SearchViewPagerAdapter(this, mAccountUuid);
        viewpager.setAdapter(mAdapter);
        mAdapter.setMenuResource(R.menu.message_search_advise_tab);
        tabs.setupWithViewPager(viewpager);
        getSearchHistory();
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action with some text runs a search; returning true
            // consumes the action, while any other action returns false and keeps its default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && v.getText().length() > 0) {
                doSearch();
                KeyboardUtils.hideSoftInput(v);
                return true;
            }
            return false;
        });
        // Runs after every text change on the main thread and stops with the activity's lifecycle.
        // Emptying the box switches back to the history panel, but typing alone never shows the
        // pager; only doSearch does.
        RxTextView.afterTextChangeEvents(searchText)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(textViewAfterTextChangeEvent -> {
                    if (textViewAfterTextChangeEvent.view().getText().toString().length() == 0) {
                        viewpager.setVisibility(View.INVISIBLE);
                        historyLayout.setVisibility(View.VISIBLE);
                    }
                    if (textViewAfterTextChangeEvent.view().getText().toString().length() == 0){
                        ivClear.setVisibility(View.GONE);
                    }else {
                        ivClear.setVisibility(View.VISIBLE);
                    }
                });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box fires the text watcher above, which hides the pager, shows
                // history and hides this button.
                searchText.setText("");
            }
        });

    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public boolean hasActionbar() {
        return false;
    }

    @Override
    public ActivityListener getActivityListener() {
        // Passes the call to the adapter's primary fragment.
        return mAdapter.getPrimaryFragment().getActivityListener();
    }

    @Override
    public void updateUnreadCount(String accountUuid, int unreadCount) {
    }

    /**
     * Moves a repeated query to the front instead of duplicating it. Example: with 20 stored
     * entries and a new query, the list grows to 21 and index 20, the oldest, is removed; with a
     * query already stored, the size stays the same. The list is saved before the chips are
     * redrawn.
     */
    public void addHistory() {
        String newSearchText = searchText.getEditableText().toString();
        mHistory.remove(newSearchText);
        mHistory.add(0, newSearchText);
        if (mHistory.size() > MAX_HISTORY_COUNT) {
            mHistory.remove(MAX_HISTORY_COUNT);
        }
        sharedPreferences.edit().putString(USER_SEARCH_HISTORY, new Gson().toJson(mHistory)).apply();
        refreshHistoryUI();
    }

    @Override
    public void exitEditMode() {

    }

    @Override
    public void enableActionBarProgress(boolean enable) {

    }

    @Override
    public void updateSelectTitle(int selectTotal) {

    }

    @Override
    public void inEditMode() {

    }

    /**
     * Refills the chips, then clones the layout's current constraints, sets the group's visibility
     * and the label text, and applies them after beginDelayedTransition so the group change
     * animates instead of jumping.
     */
    private void refreshHistoryUI() {
        fillFlexLayout();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(historyLayout);
        constraintSet.setVisibility(R.id.history_group, View.VISIBLE);
        if (mHistory.isEmpty()) {
            label.setText(R.string.mail_search_no_search_history);
            constraintSet.setVisibility(R.id.history_group, View.GONE);
        } else {
            label.setText(R.string.mail_search_history);
            constraintSet.setVisibility(R.id.history_group, View.VISIBLE);
        }
        TransitionManager.beginDelayedTransition(historyLayout);
        constraintSet.applyTo(historyLayout);
    }

    private void getSearchHistory() {
        // The fetch flag is computed on the calling thread when the chain is built; the read and
        // JSON parse then run on an io thread and the result arrives on the main thread. When
        // nothing is stored, mHistory is left as it is and the UI still refreshes to show the
        // empty label. Errors are only logged.
        Observable.just(mHistory == null || mHistory.isEmpty())
                .doOnNext(shouldFetch -> {
                    if (shouldFetch) {
                        String history = sharedPreferences.getString(USER_SEARCH_HISTORY, null);
                        if (TextUtils.isEmpty(history)) {
                            return;
                        }
                        mHistory = new Gson().fromJson(history, new TypeToken<List<String>>() {
                        }.getType());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new McObserver<Boolean>(getContext()) {
                    @Override
                    public void onFailed(Throwable t) {
                        MLog.e(t);
                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) throws Exception {
                        refreshHistoryUI();
                    }

                    @Override
                    public void report(Context context, Throwable t) {
                    }
                });
    }

    /**
     * Reuses chip views by position and creates a themed TextView only when the layout has fewer
     * children than entries. Each chip copies its text into the box and runs a search. An empty
     * history removes every chip.
     */
    private void fillFlexLayout() {
        if (mHistory != null && mHistory.size() > 0) {
            for (int i = 0; i < mHistory.size(); i++) {
                TextView child = (TextView) historyList.getChildAt(i);
                if (child == null) {
                    child = new TextView(new ContextThemeWrapper(getContext(), R.style.MailSearchChipStyle));
                    historyList.addView(child);
                }
                child.setText(mHistory.get(i));
                final TextView item = child;
                child.setOnClickListener(v -> {
                    searchText.setText(item.getText());
                    doSearch();
                });
            }
        } else {
            historyList.removeAllViews();
        }
    }
}
