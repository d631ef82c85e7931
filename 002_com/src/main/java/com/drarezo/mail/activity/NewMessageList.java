/*
 * Shows the mail list for the current account, with a folder navigation fragment in a left drawer
 * and a mail list fragment in the content frame, both built in onCreate from the search bytes
 * passed in the intent. The toolbar (title with unread count, account subtitle, edit item and
 * navigation button) follows the edit-mode flag kept in mMailListFragment and callbacks from the
 * list fragment. A lifecycle-registered messaging listener drives the progress bar while pending
 * mail is sent. Mail event streams rebuild the list when an account becomes ready, or hand off to
 * the setup screen when login is required.
 */
package com.drarezo.mail.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.log.MLog;
import com.drarezo.mail.Account;
import com.drarezo.mail.MailSDK;
import com.drarezo.mail.R;
import com.drarezo.mail.activity.home.MailListFragment;
import com.drarezo.mail.activity.home.NavFragment;
import com.drarezo.mail.controller.MessagingListener;
import com.drarezo.mail.fragment.NewMessageListFragment;
import com.drarezo.mail.search.LocalSearch;
import com.drarezo.util.ResUtils;
import com.drarezo.util.ToastUtils;

import com.jakewharton.rxbinding2.view.RxView;
import mail.util2.FragmentUtils2;
import mail.util.AccountManager;
import com.app.mail.controller.MailEvents;
import mail.util.manager.MailManager;
import com.app.mail.controller.MailNotifier;
import com.app.mail.search.SearchSerializer;
import com.drarezo.statusbar.StatusBarHelper;
import com.drarezo.base.TipsDialogDelegate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Input LocalSearch: stored via the {@link #EXTRA_SEARCH} extra.
 * This is the selection criteria.
 */
public class NewMessageList extends BaseMailActivity implements NewMessageListFragment.Callbacks {

    /**
     * Key of the extra holding the LocalSearch serialized to bytes by intent(); the bytes are
     * passed unchanged to MailListFragment.newInstance.
     */
    public static final String EXTRA_SEARCH = "search";

    //记录当前显示的文件夹的名字
    public String currentDisplayFolderName;
    /**
     * Stays null when the current account is missing or unavailable, because initMailListFragment
     * returns before creating it; each AccountReady event replaces it with a new instance.
     */
    public MailListFragment mMailListFragment;


    /**
     * Assigned by ButterKnife.bind in onCreate through NewMessageList_ViewBinding, so it is null
     * before that call and after unbind.
     */
    @BindView(R.id.drawer_layout)
    public DrawerLayout mDrawerLayout;

    @BindView(R.id.progress_bar)
    public ProgressBar mProgressBar;

    /**
     * Created once in initMailListFragment; unlike mMailListFragment it is not rebuilt on
     * AccountReady.
     */
    public NavFragment mNavFragment;

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Needs a current account that reports itself available; otherwise it shows a toast, finishes
     * the activity and leaves both fragments null.
     */
    private void initMailListFragment() {
        Account account = AccountManager.getInstance(getContext()).getCurrentAccount();
        if (account == null || !account.isAvailable(getContext())) {
            Log.i("MailSDK", "not opening MessageList of unavailable account");
            ToastUtils.showShort(NewMessageList.this, R.string.mail_load_failed);
            getActivity().finish();
            return;
        }
        mNavFragment = NavFragment.newInstance(account);
        mMailListFragment = MailListFragment.newInstance(account, getIntent().getByteArrayExtra(EXTRA_SEARCH));
        FragmentUtils2.replaceFragment(getSupportFragmentManager(), mNavFragment, R.id.left_drawer);

        FragmentUtils2.replaceFragment(getSupportFragmentManager(), mMailListFragment, R.id.content_frame);

        //刷新toolbar subtitle
        refreshSubtitle();
    }


    /**
     * The search is stored as a byte array, which initMailListFragment and the AccountReady
     * handler read back with getByteArrayExtra.
     */
    public static Intent intent(Context context, LocalSearch search) {
        return new Intent(context, NewMessageList.class)
                .putExtra(EXTRA_SEARCH, SearchSerializer.serialize(search));
    }

    /**
     * The subtitle is set only when multi-account support is on and more than one account exists;
     * with a null list or a single account it is left as is.
     */
    private void refreshSubtitle() {
        if (MailSDK.getInstance().isSupportMultiAccount()) {
            List<Account> accounts = AccountManager.getInstance(this).getAccounts();
            if (accounts != null && accounts.size() > 1) {
                Account account = AccountManager.getInstance(getContext()).getCurrentAccount();
                setToolbarSubtitle(account.getName());
            }
        }
    }

    /**
     * A non-Activity context such as a service or the application has no task of its own, so
     * Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from it.
     */
    public static void start(Context context, LocalSearch search) {
        Intent i = intent(context, search);
        if (!(context instanceof Activity)) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    @Override
    public ActivityListener getActivityListener() {
        // Delegates to the list fragment, so this needs mMailListFragment to have been created.
        return mMailListFragment.getActivityListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10001 with RESULT_OK refreshes the fragment the list is showing; every
        // result still reaches super.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            if (mMailListFragment != null) {
                mMailListFragment.getCurrentFragment().refresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Each back press undoes one thing, in this order: edit mode, then an open start drawer,
        // and only then the default back behavior.
        if (mMailListFragment != null && mMailListFragment.isEditMode()) {
            exitEditMode();
        } else if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    //展开左侧文件夹选择抽屉
    public void openDrawer() {
        mDrawerLayout.openDrawer(Gravity.START);
    }


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_message_list);
        // Binding must come before any use of mDrawerLayout or mProgressBar below.
        ButterKnife.bind(this);
        mDrawerLayout.setStatusBarBackgroundColor(ContextCompat.getColor(this, R.color.white));
        initMailListFragment();
        // throttleFirst lets the first click through and drops any others within 500 ms. In edit
        // mode the button is shown as a cancel label (see onPrepareOptionsMenu), so it leaves edit
        // mode instead of finishing.
        RxView.clicks(getNavigationButton())
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mMailListFragment != null && mMailListFragment.getCurrentFragment() != null && mMailListFragment.getCurrentFragment().getEditMode()) {
                            exitEditMode();
                        } else {
                            finish();
                        }
                    }
                });
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                //抽屉打开的时候，列表的item之前要关闭
                mMailListFragment.closeMailListItem();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // The sending flag pairs a started callback with the success that follows it. Success and
        // failure both hide the bar after a 500 ms postDelayed on the progress bar, which runs on
        // the UI thread.
        MessagingListener o = new MessagingListener() {
            public boolean sending = false;

            @Override
            public void listFoldersFinished(Account account) {
                super.listFoldersFinished(account);
                // Invalidating the menu re-runs onCreateOptionsMenu, so the edit item's visibility
                // is recomputed.
                invalidateOptionsMenu();
            }

            @Override
            public void sendPendingMessagesCompleted(Account account) {
                MLog.d("Message Send Listener:Completed");
            }

            @Override
            public void sendPendingMessagesFailed(final Account account, Throwable e) {
                MLog.d("Message Send Listener:Failed");
                // Failure hides the tips dialog at once, then 500 ms later hides the bar and shows
                // a failure tip, and clears sending so a later stray success is ignored.
                hideTipsDialog();
                mProgressBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setVisibility(View.GONE);
                        showTips(TipsDialogDelegate.TYPE_FAILED,getString(R.string.mail_action_send_fail),1000L);
                    }
                }, 500L);
                sending = false;
            }

            @Override
            public void sendPendingMessagesStarted(final Account account) {
                MLog.d("Message Send Listener:Started");
                sending = true;
                // The view changes go through runOnUiThread; 80 marks partial progress until
                // success sets 100.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(80);
                    }
                });
            }

            @Override
            public void sendPendingMessagesSuccess(final Account account) {
                MLog.d("Message Send Listener:Success");
                // A success with no started callback since the last success or failure changes
                // nothing on screen.
                if (!sending) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setProgress(100);
                    }
                });
                mProgressBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setVisibility(View.GONE);
                        showTips(TipsDialogDelegate.TYPE_SUCCESS,getString(R.string.mail_action_send_success));
                    }
                }, 500L);
                sending = false;
            }

        };

        // The same listener object is both a lifecycle observer and registered with MailManager.
        getLifecycle().addObserver(o);
        MailManager.getInstance(this).addListener(o);
        // Events are delivered on the main thread and disposed with the lifecycle; errors are only
        // logged.
        MailNotifier.getInstance().getEvents().cast(MailEvents.AccountReady.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<MailEvents.AccountReady>bindToLifecycle())
                .subscribe(new Consumer<MailEvents.AccountReady>() {
                    @Override
                    public void accept(MailEvents.AccountReady accountReady) throws Exception {
                        Account account = accountReady.account;
                        // Rebuilds the list for the event's account with the same search bytes;
                        // later calls use the new instance, while the nav drawer keeps the old
                        // one.
                        mMailListFragment = MailListFragment.newInstance(account, getIntent().getByteArrayExtra(EXTRA_SEARCH));
                        FragmentUtils2.replaceFragment(getSupportFragmentManager(), mMailListFragment, R.id.content_frame);
                        // Unlike refreshSubtitle, this sets the subtitle whenever multi-account
                        // support is on, even with a single account.
                        if (MailSDK.getInstance().isSupportMultiAccount()) {
                            Account currentAccount = AccountManager.getInstance(NewMessageList.this).getCurrentAccount();
                            setToolbarSubtitle(currentAccount.getName());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.e(throwable);
                    }
                });

        MailNotifier.getInstance().getEvents().cast(MailEvents.LoginRequired.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<MailEvents.LoginRequired>bindToLifecycle())
                .subscribe(new Consumer<MailEvents.LoginRequired>() {
                    @Override
                    public void accept(MailEvents.LoginRequired loginRequired) throws Exception {
                        // Opens the SDK's setup activity with EXTRA_MODE set to 2 and closes this
                        // screen.
                        Intent intent = new Intent(NewMessageList.this, MailSDK.getSetupActivity());
                        intent.putExtra("EXTRA_MODE", 2);
                        startActivity(intent);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.e(throwable);
                    }
                });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.new_message_list_option, menu);
        // The edit item is visible only while the list fragment has a current fragment.
        menu.findItem(R.id.edit).setVisible(mMailListFragment.getCurrentFragment() != null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.edit) {
            // Edit mode is entered only for a non-empty list, but the item is reported as handled
            // either way.
            if (mMailListFragment.getCurrentFragment() != null && !mMailListFragment.getCurrentFragment().isMailListEmpty()) {
                inEditMode();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public void setStatusBarColor(int statusColor) {
        // The statusColor argument is ignored; the color from getStatusBarColor() is applied to
        // the drawer layout.
        StatusBarHelper.apply(getActivity(), ((DrawerLayout) findViewById(R.id.drawer_layout)), getStatusBarColor());

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final boolean b = super.onPrepareOptionsMenu(menu);
        if (getToolbar() != null && mMailListFragment != null) {
            // Toolbar changes are deferred with post and run only when both the toolbar and the
            // list fragment exist.
            getToolbar().post(new Runnable() {
                @Override
                public void run() {
                    if (mMailListFragment.getCurrentFragment() != null && mMailListFragment.getCurrentFragment().getEditMode()) {
                        TextView edit = (TextView) getToolbar().findViewById(R.id.edit);
                        if (edit != null) {
                            edit.setTextColor(ContextCompat.getColor(getContext(), R.color.M08));
                            // The count starts at 0 when edit mode begins; updateSelectTitle
                            // rewrites it as items are selected.
                            edit.setText(getString(R.string.actionbar_selected, 0));
                        }
                        getToolbar().findViewById(getToolbarTitleId()).setVisibility(View.GONE);

                        // In edit mode the navigation button shows the cancel text with no icon;
                        // the else branch restores the icon from the navigationIcon theme
                        // attribute and clears the text.
                        getNavigationButton().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        getNavigationButton().setText(R.string.cancel_action);
                    } else {
                        TextView edit = (TextView) getToolbar().findViewById(R.id.edit);
                        if (edit != null) {
                            if (mMailListFragment.getCurrentFragment() != null && mMailListFragment.getCurrentFragment().isMailListEmpty()
                                    ) {
                                // Color M06 marks the edit item for an empty list, where
                                // onOptionsItemSelected does not enter edit mode; M11 is used
                                // otherwise.
                                edit.setTextColor(ContextCompat.getColor(getContext(), R.color.M06));
                            } else {
                                edit.setTextColor(ContextCompat.getColor(getContext(), R.color.M11));
                            }
                        }
                        getToolbar().findViewById(getToolbarTitleId()).setVisibility(View.VISIBLE);

                        final Drawable navigationIcon = ResUtils.getAttrDrawable(NewMessageList.this, R.attr.navigationIcon);
                        getNavigationButton().setCompoundDrawablesWithIntrinsicBounds(navigationIcon, null, null, null);
                        getNavigationButton().setText(null);
                    }
                }
            });
        }
        return b;
    }

    /**
     * 进入编辑模式
     */
    @Override
    public void inEditMode() {
        // Open list items are closed before the mode switch, and invalidating the menu triggers
        // onPrepareOptionsMenu to restyle the toolbar.
        mMailListFragment.closeMailListItem();
        mMailListFragment.setEditMode(true);
        supportInvalidateOptionsMenu();

    }

    /**
     * 退出编辑模式
     */
    @Override
    public void exitEditMode() {
        mMailListFragment.setEditMode(false);
        supportInvalidateOptionsMenu();

    }


    //切换文件夹，需要更新title
    public void switchFolder(String folderDisplayName, String folder) {
        // Edit mode is left first so the new folder is not shown in edit mode.
        if (mMailListFragment.isEditMode()) {
            exitEditMode();
        }


        //系统下文件夹刷新收件箱，那么不需要更新title
        if (!TextUtils.equals(currentDisplayFolderName, folderDisplayName)) {
            // Picking the folder already shown, say Inbox while Inbox is displayed, skips the
            // title update and the switch, and only the drawer closes below.
            currentDisplayFolderName = folderDisplayName;
            setToolbarTitle(folderDisplayName);
            mMailListFragment.switchFolder(folder);
        }
        mDrawerLayout.closeDrawers();

    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void updateSelectTitle(int selectedCount) {
        if (getToolbar() != null) {
            TextView edit = (TextView) getToolbar().findViewById(R.id.edit);
            if (edit != null) {
                edit.setText(getString(R.string.actionbar_selected, selectedCount));
            }
        }
    }

    @Override
    public void updateUnreadCount(String folderDisplayName, int unreadNumber) {
        // The name is stored so switchFolder can compare against it.
        this.currentDisplayFolderName = folderDisplayName;

        // With 0 unread the title is the bare name; otherwise, for example Inbox with 5 unread,
        // message_list_bar_title is formatted with both values.
        if (unreadNumber == 0) {
            setToolbarTitle(folderDisplayName);
        } else {
            setToolbarTitle(getString(R.string.message_list_bar_title, folderDisplayName, unreadNumber));
        }
    }

    /**
     * Does nothing; send progress is shown only through mProgressBar by the messaging listener.
     */
    @Override
    public void enableActionBarProgress(boolean enable) {
    }
}
