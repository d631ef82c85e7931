/*
 * Runs a keyword search across tabbed result pages and, when launched with the select flag, also
 * lets the user pick items and return them to the caller. Each edit to the search box updates
 * which panels are visible at once. A 500 ms debounced stream records the keyword in a per-user
 * history and asks the current tab's fragment to search. The history is stored as a JSON string
 * list in user preferences and shown as tappable chips. Selection state lives in SelectedAdapter
 * and the shared view model, and every add or remove tells each cached result fragment to redraw.
 * IntentBuilder and the static starters write the extras that the getters read back through
 * getIntent().
 */
package com.drarezo.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gedc.waychat.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarezo.base.BaseActivity;
import com.drarezo.base.TipsDialogDelegate;
import com.drarezo.contacts.adapter.SelectedAdapter;
import com.drarezo.contacts.choose.McChooseFragment;
import com.drarezo.contacts.choose.SelectedBottomDialogFragment;
import com.drarezo.contacts.choose.SelectedViewModel;
import com.drarezo.contacts.choose.handler.SelectHandler;
import com.drarezo.contacts.choose.item.DeptSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.search.adapter.TabPagerAdapter;
import com.drarezo.search.fragment.SearchResultFragment;
import com.drarezo.session.activity.GroupNoticeActivity;
import com.drarezo.session.activity.V5AidActivity;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.KeyboardUtils;
import com.drarezo.util.SizeUtils;
import com.drarezo.widget.McButton;
import com.drarezo.widget.McCheckBox;
import com.drarezo.widget.McSearchView;
import com.branoro.ConnectApplication;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ConfigBean;
import com.branoro.bean.PreferencesBean;
import com.branoro.bean.UserAppAccess;

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.jakewharton.rxbinding2.widget.RxTextView;
import app.eventbus.analytics.EventTracker;
import app.eventbus.im.api.manager.SessionManager2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class V5SearchActivity extends McBaseActivity implements SearchEnv {
    /**
     * Page size passed to SearchResultFragment.search together with offset 0 whenever a search
     * starts over from the first page.
     */
    public static final int PAGE_SIZE = 15;
    /**
     * Applied both by the LengthFilter on the edit text and as the upper clamp for the cursor
     * position when a history chip is tapped.
     */
    public static final int MAX_KEYWORD_LENGTH = 50;
    /**
     * addHistory removes the entry at this index after inserting at the front, so adding a 21st
     * keyword drops the oldest one.
     */
    public static final int MAX_HISTORY_COUNT = 20;
    /**
     * createTabMenu ANDs the EXTRA_TYPE value with this mask so only the low eight bits choose a
     * menu; for example 0x105 & 0xFF gives 5, which is TYPE_GROUP | TYPE_CONTACTS.
     */
    public static final int TYPE_MASK = 0x000000FF;
    public static final int TYPE_ALL = 0;
    public static final int TYPE_CONTACTS = 1;
    public static final int TYPE_DEPT = 2;
    /**
     * These type values are single bits that can be OR-ed together; TYPE_CHAT_RECORD (8) has no
     * case of its own in createTabMenu, so on its own it falls to the default full tab menu.
     */
    public static final int TYPE_CHAT_RECORD = 0x00000008;
    public static final int TYPE_GROUP = 0x00000004;
    public static final int TYPE_APP = 16;
    public static final int TYPE_SUBSCRIPTION = 0x00000020;
    public final static String SELECT_ACTION_TYPE = "selectActionType";
    public final static String EXTRA_TYPE = "type_extra";
    public final static String EXTRA_MENU = "menu_extra";
    public final static String EXTRA_SELECT = "select";
    public final static String EXTRA_TAB_POSITION = "tabPosition";
    /**
     * IntentBuilder writes this key, but the activity itself takes its pre-selected items from the
     * view model rather than from this extra.
     */
    public final static String EXTRA_FINAL_SELECTED_ITEMS = "finalSelectedItems";
    /**
     * The OK button puts the chosen list into the result only when the launching intent already
     * contained this key.
     */
    public final static String EXTRA_SELECTED_ITEMS = "selectedItems";
    public final static String EXTRA_CAN_CHOOSE_OWN = "canChooseOwn";
    public final static String EXTRA_MULTI_SELECT = "isMulti";
    public final static String EXTRA_MAX_SELECTED_COUNT = "maxSelectedCount";
    public final static String EXTRA_MIN_SELECTED_COUNT = "mimSelectedCount";
    /**
     * Read again on every text change to show or hide the shortcut layout; startWithShortcut is
     * the only starter here that sets it.
     */
    public final static String EXTRA_SHOW_SHORTCUT = "showShortcut";
    /**
     * Hides only the TabLayout itself; the tab bar's parent is hidden separately when the menu has
     * a single item.
     */
    public static final String EXTRA_HIDE_TAB_BAR = "hideTabBar";

    @BindView(R.id.search_view)
    public McSearchView searchView;
    @BindView(R.id.ext_layout)
    public View extLayout;
    @BindView(R.id.icon_description)
    public TextView iconDescription;
    @BindView(R.id.group_btn)
    public View groupBtn;
    @BindView(R.id.notice_btn)
    public View noticeBtn;
    @BindView(R.id.subscription_btn)
    public View subscriptionBtn;
    @BindView(R.id.file_transfer_btn)
    public View fileTransferBtn;
    @BindView(R.id.shortcut_layout)
    public View shortcutLayout;
    @BindView(com.branoro.wrap.R.id.label)
    public TextView label;
    @BindView(R.id.history_layout)
    public ConstraintLayout historyLayout;
    @BindView(R.id.history_list)
    public FlexboxLayout historyList;
    @BindView(com.branoro.wrap.R.id.pager)
    public ViewPager pager;
    @BindView(com.branoro.wrap.R.id.tab_layout)
    public TabLayout tabLayout;

    @BindView(R.id.multiple_bottom_bar)
    public View multipleBottomBar;

    @BindView(R.id.selected_list)
    public RecyclerView selectedList;

    @BindView(R.id.selected_count)
    public TextView selectedCount;
    @BindView(R.id.ok_btn)
    public McButton okBtn;
    @BindView(R.id.scale_button)
    public FrameLayout scaleButton;
    @BindView(R.id.history_group)
    public Group historyGroup;

    /**
     * Assigned in onCreate only after the text listeners are registered, which is why the
     * after-text listener checks it for null.
     */
    public TabPagerAdapter pagerAdapter;
    /**
     * Most recent keyword first; getSearchHistory may replace this instance with a list parsed
     * from preferences.
     */
    public List<String> mHistory = new ArrayList<>();
    public SelectedAdapter mSelectedAdapter;
    /**
     * Handed to SelectedAdapter as its selection, so it tracks what the user picks; only set in
     * selection mode.
     */
    public Set<SelectedItem> originalSelectedItemSet;
    /**
     * True until the config flag "show_first_search_guide" has been stored, which showGuideView
     * does on first use.
     */
    public boolean showGuide = false;
    //已选择(包含预选择)
    public Set<SelectedItem> finalSelectedItemSet;
    /**
     * Filled lazily by getSelectHandler; totalCount and checkSelected dereference it, so they rely
     * on selection mode having set it.
     */
    public SelectHandler mSelectHandler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated and ButterKnife bound before any bound view field is touched
        // below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_search_activity_index);
        ButterKnife.bind(this);
        showGuide = !ConfigBean.getInstance().getBoolean("show_first_search_guide");
        // Outside selection mode the adapter, handler and both sets stay null, and the
        // null-guarded selection methods do nothing.
        if (selectable()) {
            mSelectHandler = getSelectHandler();;
            multipleBottomBar.setVisibility(isMultiple() ? View.VISIBLE : View.GONE);
            originalSelectedItemSet = getViewModel().getSelectedItems();
            // Insertion order of the pre-selected items is kept by the LinkedHashSet.
            finalSelectedItemSet = new LinkedHashSet<>(getViewModel().getReadOnlySelectedItems());
            mSelectedAdapter = new SelectedAdapter(this, originalSelectedItemSet);
            mSelectedAdapter.showFileTransfer(supportFileTransfer());
            selectedList.setAdapter(mSelectedAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // A reversed horizontal layout that stacks from the end, so the row of chosen items is
            // laid out starting from the far edge.
            layoutManager.setReverseLayout(true);
            layoutManager.setStackFromEnd(true);
            selectedList.setLayoutManager(layoutManager);

            selectedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Image loading is paused while a fling is settling and resumed on idle or
                    // drag, so avatars are not fetched for items that scroll past quickly.
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        Glide.with(recyclerView.getContext()).pauseRequests();
                    } else {
                        Glide.with(recyclerView.getContext()).resumeRequests();
                    }
                }
            });
            // Insert, remove and full-change notifications all funnel into updateBottomBar, so the
            // count label and OK button follow the adapter; item-range changes are not overridden
            // and do not update them.
            mSelectedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    updateBottomBar();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    onChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    onChanged();
                }
            });
            okBtn.setOnClickListener(v -> {

                Intent intent = new Intent();
                // Without that key the result intent has no extras and only RESULT_OK is reported.
                if (getIntent().hasExtra(EXTRA_SELECTED_ITEMS)) {
                    intent.putExtra(EXTRA_SELECTED_ITEMS, new ArrayList<>(getSelectedItemSet()));
                }
                setResult(RESULT_OK, intent);
                finish();
            });
            scaleButton.setOnClickListener(v -> showSelected());

            // Initial label such as "2/50", using the adapter's item count; later updates through
            // updateBottomBar use totalCount instead.
            selectedCount.setText(String.format(Locale.getDefault(), "%d/%d", mSelectedAdapter.getItemCount(), maxSelectedCount()));
        }

        searchView.setInputEnable(true);
        searchView.showCancelButton(true);
        searchView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_KEYWORD_LENGTH)});
        searchView.setOnCancelListener(v -> {
            onBackPressed();
        });
        // Runs on every edit without debounce: empty text shows the extra layout, clears each
        // cached fragment's results and makes the pager INVISIBLE, which keeps its space in the
        // layout.
        RxTextView.afterTextChangeEvents(searchView.getEditText()).subscribe(new Consumer<TextViewAfterTextChangeEvent>() {

            @Override
            public void accept(TextViewAfterTextChangeEvent event) throws Exception {
                shortcutLayout.setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_SHORTCUT, false) ? View.VISIBLE : View.GONE);
                extLayout.setVisibility(event.editable().length() == 0 ? View.VISIBLE : View.GONE);
                if (event.editable().length() == 0) {
                    if (null != pagerAdapter) {
                        for (int i = 0; i < pagerAdapter.getFragmentArrayMap().size(); i++) {
                            SearchResultFragment searchResultFragment = pagerAdapter.getFragmentArrayMap().get(i);
                            if (null != searchResultFragment)
                                searchResultFragment.clearData();
                        }
                    }
                    pager.setVisibility(View.INVISIBLE);
                } else {
                    pager.setVisibility(View.VISIBLE);
                }
            }
        });
        // debounce emits on a background scheduler, so observeOn(main) is needed before touching
        // views; only text that stayed unchanged for 500 ms is stored in history and searched from
        // offset 0 with the flag true, and empty text is skipped because the listener above
        // already clears results.
        RxTextView.textChanges(searchView.getEditText())
                .debounce(500L, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    if (!TextUtils.isEmpty(charSequence)) {
                        addHistory();
                        final SearchResultFragment fragment = getSelectedFragment();
                        fragment.search(PAGE_SIZE, 0, true);
                    }

                });

        // The tab set comes from the menu resource picked by createTabMenu; with only one menu
        // item the whole tab bar container is hidden.
        Menu menu = createTabMenu();
        // 分页
        pagerAdapter = new TabPagerAdapter(getActivity(), menu);
        ((View) tabLayout.getParent()).setVisibility(menu.size() > 1 ? View.VISIBLE : View.GONE);
        pager.setAdapter(pagerAdapter);
        // Up to three tabs share the width in fixed mode; with more, the mode set in the layout is
        // kept.
        if (menu.size() <= 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // Keeping every page alive means each fragment stays in getFragmentArrayMap, so the
        // selection refresh loops can reach tabs that are not on screen.
        pager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setupWithViewPager(pager);
        iconDescription.setOnClickListener(v -> clearHistory());

        // The initial tab is set before the page-change listener is attached, so opening on a
        // later tab does not start a search by itself.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_TAB_POSITION, 0));
        if (getIntent().getBooleanExtra(EXTRA_HIDE_TAB_BAR, false)) {
            tabLayout.setVisibility(View.GONE);

        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs re-runs the current keyword in the newly selected fragment from
                // offset 0, this time with the flag false; nothing happens while the box is empty.
                if (searchView.getEditText().length() > 0) {
                    final SearchResultFragment fragment = getSelectedFragment();
                    fragment.search(PAGE_SIZE, 0, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // History loads asynchronously and the chips are drawn when it finishes; the guide check
        // follows.
        getSearchHistory();
        showGuideView();
        fileTransferBtn.setOnClickListener(v -> clickFileTransfer());
        subscriptionBtn.setOnClickListener(v -> clickSubscriptAid());
        noticeBtn.setOnClickListener(v -> clickGroupNotice());
        groupBtn.setOnClickListener(v -> clickGroupAid());
    }

    /**
     * Stores an empty string instead of removing the key; getSearchHistory treats an empty value
     * the same as no history.
     */
    private void clearHistory() {
        mHistory.clear();
        refreshHistoryUI();
        PreferencesBean.getInstance()
                .getUserPreferences(getAppContext().getLastUid())
                .edit()
                .putString("user_search_history", "")
                .apply();
    }


    /**
     * add new search text to search history.
     */
    public void addHistory() {
        // Removing the keyword before inserting it at index 0 moves a repeat to the front instead
        // of duplicating it, e.g. ["a","b"] plus "b" becomes ["b","a"]; the full list is then
        // saved as JSON under the last uid's preferences.
        String keyword = searchView.getEditText().getText().toString();
        mHistory.remove(keyword);
        mHistory.add(0, keyword);
        if (mHistory.size() > MAX_HISTORY_COUNT) {
            mHistory.remove(MAX_HISTORY_COUNT);
        }
        PreferencesBean.getInstance().getUserPreferences(getAppContext().getLastUid()).edit()
                .putString("user_search_history", new Gson().toJson(mHistory)).apply();
        refreshHistoryUI();
    }

    /**
     * Uses the TabLayout's selected position as the adapter index, relying on setupWithViewPager
     * to keep tab and page in step.
     */
    private SearchResultFragment getSelectedFragment() {
        return pagerAdapter.getItem(tabLayout.getSelectedTabPosition());
    }

    @Override
    public int getActionType() {
        return getIntent().getIntExtra(SELECT_ACTION_TYPE, 0);
    }

    @Override
    public void addSelected(SelectedItem selectedItem) {
        SearchEnv.super.addSelected(selectedItem);
        if (null != mSelectedAdapter) {
            mSelectedAdapter.addSelectedItem(selectedItem);
        }
        SparseArray<SearchResultFragment> fragmentSparseArray = getFragmentArrayMap();
        if (null != fragmentSparseArray) {
            for (int i = 0; i < fragmentSparseArray.size(); i++) {
                fragmentSparseArray.valueAt(i).notifyDataSetChange();
            }
        }
    }

    @Override
    public void removeSelected(SelectedItem selectedItem) {
        // Same order as addSelected, with an explicit bottom-bar update as well as the one the
        // adapter observer triggers.
        SearchEnv.super.removeSelected(selectedItem);
        if (null != mSelectedAdapter) {
            mSelectedAdapter.removeSelectedItem(selectedItem);
        }
        updateBottomBar();
        SparseArray<SearchResultFragment> fragmentSparseArray = getFragmentArrayMap();
        if (null != fragmentSparseArray) {
            for (int i = 0; i < fragmentSparseArray.size(); i++) {
                fragmentSparseArray.valueAt(i).notifyDataSetChange();
            }
        }
    }

    @Override
    public void clearSelected() {
        if (null != mSelectedAdapter) {
            mSelectedAdapter.clear();
        }
        SparseArray<SearchResultFragment> fragmentSparseArray = getFragmentArrayMap();
        if (null != fragmentSparseArray) {
            for (int i = 0; i < fragmentSparseArray.size(); i++) {
                fragmentSparseArray.valueAt(i).notifyDataSetChange();
            }
        }

    }

    @Override
    public boolean checkSelected(SelectedItem selectedItem) {
        boolean selectLimit;
        if (selectedItem instanceof DeptSelectedItem) {
            if (getSelectedItemSet().contains(selectedItem)) {
                selectLimit = mSelectedAdapter.getSelectedItemTotalCount(mSelectHandler.useSelectedSetCount()) <= maxSelectedCount();
            } else {
                selectLimit = mSelectedAdapter.getSelectedItemTotalCount(mSelectHandler.useSelectedSetCount()) + selectedItem.count() <= maxSelectedCount();
            }
        } else {
            selectLimit = getSelectedItemSet().contains(selectedItem) || getSelectedItemSet().size() < maxSelectedCount();
        }

        if (!selectLimit) {
            showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.p_contacts_cannot_select_limit_tip_format, maxSelectedCount()));
            return false;
        }

        boolean selectItSelf = (selectedItem instanceof UserSelectedItem) && !canChooseOwn() && (TextUtils.equals(selectedItem.uniqueKey(), MucSdk.uid())
                || TextUtils.equals(selectedItem.uniqueKey(), MucSdk.empId()));
        if (selectItSelf) {
            showTips(TipsDialogDelegate.TYPE_FAILED, getString(R.string.p_contacts_cannot_select_yourself_tip));
            return false;
        }
        if (!canRemoveOrigin() && finalSelectedItemSet.contains(selectedItem)) {
            return false;
        }
        return true;
    }

    @Override
    @Nullable
    public Set<SelectedItem> getOriginalSelectedItemSet() {
        // Returns the pre-selected copy finalSelectedItemSet, not the field named
        // originalSelectedItemSet.
        return finalSelectedItemSet;
    }


    @Override
    public boolean canRemoveOrigin() {
        // onCreate always builds finalSelectedItemSet in selection mode, so this is true only when
        // selection mode is off.
        return finalSelectedItemSet == null;
    }

    @Override
    public boolean canChooseOwn() {
        return getIntent().getBooleanExtra(EXTRA_CAN_CHOOSE_OWN, false);
    }


    @Override
    public SparseArray<SearchResultFragment> getFragmentArrayMap() {
        // Holds only the fragments the pager adapter has created so far.
        return pagerAdapter.getFragmentArrayMap();
    }

    @Override
    public boolean isMultiple() {
        return getIntent().getBooleanExtra(EXTRA_MULTI_SELECT, false);
    }

    @Override
    public int maxSelectedCount() {
        // When the caller gives no limit, the group limit from UserAppAccess is used.
        return getIntent().getIntExtra(EXTRA_MAX_SELECTED_COUNT, UserAppAccess.getGroupLimit());
    }

    @Override
    public int minSelectedCount() {
        return getIntent().getIntExtra(EXTRA_MIN_SELECTED_COUNT, 0);
    }


    @Override
    public void notifyItemChange(SelectedItem selectedItem) {
        // Refreshes only the tab on screen; the item argument is not used.
        SearchResultFragment selectedFragment = getSelectedFragment();
        selectedFragment.notifyDataSetChange();
    }

    @Override
    public boolean selectable() {
        return getIntent().getBooleanExtra(EXTRA_SELECT, false);
    }


    @Override
    public Set<SelectedItem> getSelectedItemSet() {
        // Reads the adapter's live set, so it depends on selection mode having created the
        // adapter.
        return mSelectedAdapter.getSelectedItemSet();
    }

    @Override
    public int totalCount() {
        // 0 outside selection mode; otherwise the adapter's total, which counts according to the
        // handler's useSelectedSetCount flag.
        return mSelectedAdapter == null ? 0 : mSelectedAdapter.getSelectedItemTotalCount(mSelectHandler.useSelectedSetCount());
    }

    @Override
    public void showSelected() {
        SelectedBottomDialogFragment.newInstance(this)
                .show(getSupportFragmentManager());
    }

    @Override
    public void setCheckBoxCanChooseOwn(McCheckBox checkBox, SelectedItem selectedItem) {
        SearchEnv.super.setCheckBoxCanChooseOwn(checkBox, selectedItem);
    }


    @Override
    @Nullable
    public String getKeyword() {
        // Returns the current box text, which is an empty string rather than null when nothing is
        // typed.
        return searchView.getEditText().getText().toString();
    }

    /**
     * The constructor copies every extra of the launching Activity's intent first, so its
     * selection settings carry over, and each setter then overwrites a single key; a context that
     * is not an Activity starts with no extras.
     */
    public static class IntentBuilder {
        public final Intent intent;
        public final Context context;

        public IntentBuilder(Context context) {
            this.context = context;
            intent = new Intent(context, V5SearchActivity.class);
            if (context instanceof Activity) {
                Bundle extras = ((Activity) context).getIntent().getExtras();

                if (extras != null) {
                    intent.putExtras(extras);
                }
            }
        }

        public IntentBuilder type(int type) {
            intent.putExtra(EXTRA_TYPE, type);
            return this;
        }

        public IntentBuilder tabPosition(int tabPosition) {
            intent.putExtra(EXTRA_TAB_POSITION, tabPosition);
            return this;
        }


        public IntentBuilder toSelect() {
            intent.putExtra(EXTRA_SELECT, true);
            return this;
        }

        public IntentBuilder finalSelectedItems(ArrayList<SelectedItem> finalSelectedItems) {
            intent.putExtra(EXTRA_FINAL_SELECTED_ITEMS, finalSelectedItems);
            return this;
        }


        public IntentBuilder selectedItems(ArrayList<SelectedItem> selectedItems) {
            intent.putExtra(EXTRA_SELECTED_ITEMS, selectedItems);
            return this;
        }

        public IntentBuilder canChooseOwn(boolean canChooseOwn) {
            intent.putExtra(EXTRA_CAN_CHOOSE_OWN, canChooseOwn);
            return this;
        }

        public IntentBuilder multiSelect(boolean multiSelect) {
            intent.putExtra(EXTRA_MULTI_SELECT, multiSelect);
            return this;
        }

        public IntentBuilder maxSelectedCount(int maxSelectedCount) {
            intent.putExtra(EXTRA_MAX_SELECTED_COUNT, maxSelectedCount);
            return this;
        }

        public IntentBuilder minSelectedCount(int minSelectedCount) {
            intent.putExtra(EXTRA_MIN_SELECTED_COUNT, minSelectedCount);
            return this;
        }

        public IntentBuilder selectActionType(int actionType) {
            intent.putExtra(SELECT_ACTION_TYPE, actionType);
            return this;
        }

        public IntentBuilder hideTabBar(boolean hideTabBar) {
            intent.putExtra(EXTRA_HIDE_TAB_BAR, hideTabBar);
            return this;
        }

        public Intent get() {
            return intent;
        }

        public void start() {
            context.startActivity(get());
        }
    }

    @SuppressLint("RestrictedApi")
    private Menu createTabMenu() {
        int menuRes = R.menu.p_search_menu_tab;
        if (getIntent().hasExtra(EXTRA_MENU)) {
            menuRes = getIntent().getIntExtra(EXTRA_MENU, R.menu.p_search_menu_tab);
        } else if (getIntent().hasExtra(EXTRA_TYPE)) {
            switch (getIntent().getIntExtra(EXTRA_TYPE, -1) & TYPE_MASK) {
                case TYPE_ALL:
                    menuRes = R.menu.p_search_menu_tab;
                    break;
                case TYPE_CONTACTS:
                    menuRes = R.menu.p_search_menu_contacts;
                    break;
                case TYPE_DEPT:
                    menuRes = R.menu.p_search_menu_dept;
                    break;
                case TYPE_APP:
                    menuRes = R.menu.p_search_menu_app;
                    break;
                case (TYPE_SUBSCRIPTION):
                    menuRes = R.menu.p_search_menu_suscriptions;
                    break;
                case TYPE_GROUP | TYPE_CONTACTS:
                    menuRes = R.menu.p_search_menu_contacts_and_group;
                    break;
                case TYPE_DEPT | TYPE_CONTACTS:
                    menuRes = R.menu.p_search_menu_contacts_and_dept;
                    break;
                // Unlisted values such as TYPE_GROUP (4) or TYPE_CHAT_RECORD (8) on their own keep
                // the full tab menu.
                default:
            }
        }
        Menu menu = new MenuBuilder(this);
        getMenuInflater().inflate(menuRes, menu);
        return menu;
    }

    private void clickFileTransfer() {
        EventTracker.track("search_enter_fileTransfer", null);
        // The session id joins the user's own uid to itself with the configured delimiter, and the
        // chat is opened under the file-transfer title.
        String sid = MucSdk.uid() + BuildConfigHelper.sidDelimiter() + MucSdk.uid();
        V5ChatActivity.intent(getActivity())
                .sid(sid).name(getString(R.string.p_contacts_file_transfer))
                .appkey(MucSdk.appKey())
                .rollback(1)
                .uid(MucSdk.uid())
                .start();
    }

    private void clickGroupNotice() {
        EventTracker.track("search_enter_groupNotice", null);
        // The session lookup runs on the io scheduler; when none is stored, a session holding only
        // the built "team|" + uid id is passed on instead.
        Observable.fromCallable(() -> {
            String sid = "team|" + MucSdk.uid();
            IMSession session = SessionManager2.getInstance().query(sid);
            return session == null ? IMSession.builder().sid(sid).build() : session;
        }).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(session -> GroupNoticeActivity.intent(getActivity())
                                .sid(session.getSid())
                                .start()
                        , throwable -> MLog.e("Click group notice error:" + throwable.getMessage()));
    }

    private void clickSubscriptAid() {
        EventTracker.track("search_enter_officialAccount", null);
        Intent subscribeIntent = new Intent(getActivity(), V5AidActivity.class);
        // V5AidActivity is told which list to show by this integer: 2 here, 1 in clickGroupAid.
        subscribeIntent.putExtra("type", 2);
        startActivity(subscribeIntent);
    }

    private void clickGroupAid() {
        EventTracker.track("search_enter_groups", null);
        Intent groupIntent = new Intent(getActivity(), V5AidActivity.class);
        groupIntent.putExtra("type", 1);
        startActivity(groupIntent);
    }


    /**
     * Rebuilds the chips, then makes the history group visible through a cloned ConstraintSet
     * applied inside a delayed transition so the change animates; the group is shown even when it
     * only holds the empty-history hint.
     */
    private void refreshHistoryUI() {
        fillFlexLayout();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(historyLayout);
        constraintSet.setVisibility(R.id.history_group, View.VISIBLE);
        label.setText(R.string.p_search_history);
        TransitionManager.beginDelayedTransition(historyLayout);
        constraintSet.applyTo(historyLayout);
    }

    private void fillFlexLayout() {
        // Old chips and any earlier hint are removed first, so the layout always mirrors mHistory
        // exactly.
        historyList.removeAllViews();
        if (mHistory == null || mHistory.isEmpty()) {
            TextView hintText = new TextView(this);
            hintText.setText(getString(R.string.p_search_has_not_history));
            hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            hintText.setTextColor(Color.parseColor("#40000000"));
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(this, 76));
            hintText.setPadding(0, SizeUtils.dp2px(this, 16), 0, 0);
            hintText.setGravity(Gravity.CENTER_HORIZONTAL);
            historyList.addView(hintText, layoutParams);
        } else {

            int count = mHistory.size();
            for (int i = 0; i < count; i++) {
                TextView chip = (TextView) historyList.getChildAt(i);
                if (chip == null) {
                    chip = new TextView(new ContextThemeWrapper(getContext(), R.style.SearchChipStyle));
                    historyList.addView(chip);
                }
                chip.setText(mHistory.get(i));
                // Tapping a chip puts its text in the box, which fires the text listeners and the
                // debounced search, moves the cursor to the end capped at MAX_KEYWORD_LENGTH, and
                // moves the keyword to the front of history.
                chip.setOnClickListener(v -> {
                    CharSequence keyword = ((TextView) v).getText();
                    searchView.getEditText().setText(keyword);
                    searchView.getEditText().setSelection(Math.min(keyword.length(), MAX_KEYWORD_LENGTH));
                    addHistory();
                });

            }
        }
    }

    /**
     * 获取历史搜索纪录
     */
    private void getSearchHistory() {
        // The emptiness flag is computed at once on the calling thread; the preference read in
        // doOnNext runs on io, and a missing or empty stored string leaves the list as it was.
        Observable.just(mHistory == null || mHistory.isEmpty()).doOnNext(aBoolean -> {
            if (aBoolean) {
                String history = PreferencesBean.getInstance().getUserPreferences(ConnectApplication.getInstance().getLastUid())
                        .getString("user_search_history", null);
                if (TextUtils.isEmpty(history)) {
                    return;
                }
                // The TypeToken subclass carries the generic ArrayList<String> type, which a plain
                // class literal cannot give Gson.
                mHistory = new Gson().fromJson(
                        history, new TypeToken<ArrayList<String>>() {
                        }.getType());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new McObserver<Boolean>(getContext()) {
                    @Override
                    public void onSuccess(Boolean aBoolean) throws Exception {
                        // Runs on the main thread after the load, whether or not anything was
                        // read.
                        refreshHistoryUI();
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        MLog.e(error);
                    }

                    @Override
                    public void report(Context context, Throwable error) {
                    }
                });

    }

    private void showGuideView() {
        if (!showGuide) {
            return;
        }
        // The flag is saved before the listener is added, so showGuide is false on the next
        // launch.
        ConfigBean.getInstance().config("show_first_search_guide", true, true);
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on the first layout pass, using the old
                        // method name below API 16, where the new one does not exist.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            getActivity().getWindow().getDecorView().getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        } else {
                            getActivity().getWindow().getDecorView().getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }
                    }
                });
    }

    /**
     * No extras are set, so the full tab menu is used and selection mode is off.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, V5SearchActivity.class));
    }

    public static void startWithShortcut(Context context) {
        Intent intent = new Intent(context, V5SearchActivity.class);
        intent.putExtra(EXTRA_SHOW_SHORTCUT, true);
        context.startActivity(intent);
    }

    /**
     * Forces a specific menu through EXTRA_MENU, which takes priority over any type extra.
     */
    public static void searchGroup(Context context) {
        Intent intent = new Intent(context, V5SearchActivity.class);
        intent.putExtra(EXTRA_MENU, R.menu.p_search_menu_group);
        context.startActivity(intent);
    }

    public static void searchRemoteGroup(Context context) {
        Intent intent = new Intent(context, V5SearchActivity.class);
        intent.putExtra(EXTRA_MENU, R.menu.p_search_menu_remote_group);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // In multi-select mode backing out reports RESULT_CANCELED explicitly before the activity
        // finishes.
        if (isMultiple()) {
            setResult(Activity.RESULT_CANCELED);
        }
        super.onBackPressed();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch anywhere in the window hides the soft keyboard before normal dispatch.
        KeyboardUtils.hideSoftInput(this);
        return super.dispatchTouchEvent(ev);
    }


    private void updateBottomBar() {
        // Shows, for example, "3/50" from totalCount and the limit, and enables OK according to
        // isEnableConfirm.
        selectedCount.setText(String.format(Locale.getDefault(), "%d/%d", totalCount(), maxSelectedCount()));
        okBtn.setEnabled(isEnableConfirm());
    }

    @NonNull
    @Override
    public SelectHandler getSelectHandler() {
        // Asked for once and reused, so onCreate and later callers share the same handler.
        if (mSelectHandler == null) {
            mSelectHandler = SearchEnv.super.getSelectHandler();
        }
        return mSelectHandler;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    @Deprecated
    public boolean supportFileTransfer() {
        return SearchEnv.super.supportFileTransfer();
    }

    @Override
    public BaseActivity context() {
        return this;
    }

    @Override
    public void setCurrentTab(int i) {
        pager.setCurrentItem(i);
    }

    @Override
    public boolean hasActionbar() {
        return false;
    }

    @Override
    public void addFragment(McChooseFragment fragment) {
        SearchEnv.super.addFragment(fragment);
    }

    @Override
    public void forceMultiple() {
        SearchEnv.super.forceMultiple();;
    }

    @Override
    public boolean supportCustomTitle() {
        return SearchEnv.super.supportCustomTitle();
    }

    @Override
    public boolean isEnableConfirm() {
        return SearchEnv.super.isEnableConfirm();
    }

    /**
     * Multi-select adds the item to the view model, single select replaces the selection; the
     * result intent carries no extras, so the choice is recorded only in the view model.
     */
    @Override
    public void setResult(SelectedItem selectedItem) {
        Intent intent = new Intent();
        if (isMultiple()) {
            getViewModel().addSelectedItem(selectedItem);
        } else {
            getViewModel().replaceSelectedItem(selectedItem);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setResultForMulti() {
        // Reuses the OK button's click handler so both paths build the same result.
        okBtn.performClick();
    }

    @Override
    public boolean onlySelectUser() {
        // False until a handler exists.
        return mSelectHandler != null && mSelectHandler.onlySelectUser();
    }

    @Override
    public SelectedViewModel getViewModel() {
        return SearchEnv.super.getViewModel();
    }
}
