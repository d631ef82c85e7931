/*
 * Shows one account's mail as a locked pager of per-folder message lists, with a bottom navigation
 * bar and a selection bar for bulk actions. On resume it registers its listener with the mail
 * manager and asks for account stats, the local folder list, the remote folder list on the first
 * resume, and account sync. The listener filters and orders the folders that come back, hands them
 * to the pager adapter on the UI thread and posts a folders-loaded event. Most other callbacks,
 * the select-bar buttons and edit-mode changes are passed to whichever list fragment the pager
 * currently shows. The pager adapter is created only in onCreateView, after the extras decode, so
 * every path through getCurrentFragment depends on that step having succeeded.
 */
package com.drarezo.mail.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.drarezo.base.BaseFragment;
import com.drarezo.log.MLog;
import com.drarezo.mail.Account;
import com.drarezo.mail.R;
import com.drarezo.mail.activity.ActivityListener;
import com.drarezo.mail.activity.FolderInfoHolder;
import com.drarezo.mail.activity.NewMessageList;
import com.drarezo.mail.adapter.MessagePagerAdapter;
import com.drarezo.mail.fragment.NewMessageListFragment;
import com.drarezo.mail.mailstore.LocalFolder;
import com.drarezo.mail.search.LocalSearch;
import com.drarezo.mail.view.SelectBottomBar;
import com.drarezo.widget.McViewPager;

import com.jakewharton.rxbinding2.view.RxView;
import mail.util.AccountManager;
import mail.util.manager.MailManager;
import sdk.mail.core.event.CloseMailListItemEvent;
import sdk.mail.core.event.FoldersLoadedEvent;
import sdk.mail.core.util.ParcelUtils;
import app.base.mail.message.compose.MessageNavigator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class MailListFragment extends BaseFragment {
    public static final String KEY_SEARCH = "search";
    public static final String KEY_ACCOUNT = "account";

    @BindView(R.id.viewpager)
    public McViewPager viewpager;

    @BindView(R.id.mail_folders_layout)
    public View mailFolderLayout;
    @BindView(R.id.mail_new_layout)
    public View mailNewLayout;
    @BindView(R.id.mail_list_nav)
    public View mailListNav;
    @BindView(R.id.select_bar)
    public SelectBottomBar selectBar;

    public MessagePagerAdapter mMessagePagerAdapter;

    public LocalSearch mSearch;
    public String mFolderName;

    public Account mAccount;

    /**
     * Starts true so the first onResume also requests the remote folder list; it is then cleared,
     * so later resumes request only the local list.
     */
    public boolean forceLoadRemoteListFolder = true;

    /**
     * Shared listener for this fragment; most callbacks first run the base behaviour, then forward
     * to the list fragment currently shown, skipping the forward when the pager has no current
     * fragment.
     */
    public ActivityListener mActivityListener = new ActivityListener(this) {

        @Override
        public void enableProgressIndicator(boolean enbale) {
            super.enableProgressIndicator(enbale);
            if (getCurrentFragment() != null) {
                getCurrentFragment().getActivityListener().enableProgressIndicator(enbale);
            }
        }

        @Override
        public void notifyStatusChanged() {
            super.notifyStatusChanged();

            // The adapter refresh is posted to the UI thread because this callback is not
            // guaranteed to arrive there; the forward below runs on the calling thread.
            runOnUiThread(() -> {
                mMessagePagerAdapter.notifyDataSetChanged();
            });

            if (getCurrentFragment() != null) {
                getCurrentFragment().getActivityListener().notifyStatusChanged();
            }
        }

        @Override
        public void folderStatusChanged(Account account, String folderName, int unreadMessageCount) {
            super.folderStatusChanged(account, folderName, unreadMessageCount);
            if (getCurrentFragment() != null) {
                getCurrentFragment().getActivityListener().folderStatusChanged(account, folderName, unreadMessageCount);
            }
        }

        @Override
        public void listFolders(Account account, List<LocalFolder> folders) {
            super.listFolders(account, folders);
            // Folder lists for other accounts are ignored, since the pager shows only this
            // fragment's account.
            if (account.equals(mAccount)) {
                List<FolderInfoHolder> N = new ArrayList<>();
                List<FolderInfoHolder> topN = new ArrayList<>();
                final Account.FolderMode aDisplayMode = account.getFolderDisplayMode();
                try {
                    // If the flagged pseudo-folder does not exist locally, it is inserted at index
                    // 1 of the incoming list so it goes through the same filtering and grouping.
                    // Any exception from the lookup or the insert is printed, and the loop
                    // continues without it.
                    LocalFolder folder = account.getLocalStore().getFolder("K9Mail-FLAGGED");
                    if (!folder.exists()) {
                        folders.add(1, folder);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (LocalFolder folder : folders) {
                    final Folder.FolderClass fDisplayClass = folder.getDisplayClass();

                    // Applies the account's folder display mode. FIRST_CLASS keeps only
                    // first-class folders, FIRST_AND_SECOND_CLASS keeps first and second class,
                    // and NOT_SECOND_CLASS drops second class. Any other mode passes all three
                    // clauses and keeps every folder.
                    if ((aDisplayMode != Account.FolderMode.FIRST_CLASS || fDisplayClass == Folder.FolderClass.FIRST_CLASS)
                            && (aDisplayMode != Account.FolderMode.FIRST_AND_SECOND_CLASS || fDisplayClass == Folder.FolderClass.FIRST_CLASS ||
                            fDisplayClass == Folder.FolderClass.SECOND_CLASS)
                            && (aDisplayMode != Account.FolderMode.NOT_SECOND_CLASS || fDisplayClass != Folder.FolderClass.SECOND_CLASS)) {

                        FolderInfoHolder folderHolder = null;

                        long folderId = folder.getId();

                        // A holder already held by the adapter for this folder name is refilled in
                        // place rather than replaced; a negative position means the adapter does
                        // not have the folder yet.
                        int position = mMessagePagerAdapter.getFolderPosition(folder.getName());
                        if (position >= 0) {
                            folderHolder = mMessagePagerAdapter.getFolder(position);
                        }
                        if (folderHolder == null) {
                            folderHolder = new FolderInfoHolder(getContext(), folder, mAccount, -1);
                        } else {
                            folderHolder.populate(getContext(), folder, mAccount, -1);
                        }

                        try {
                            // If the unread count cannot be read, the holder keeps its previous or
                            // initial count, and the folder is still listed.
                            folderHolder.unreadMessageCount = folder.getUnreadMessageCount();
                        } catch (MessagingException e) {
                            e.printStackTrace();
                        }
                        folderHolder.id = folderId;
                        // A top-group folder is kept only when its name matches one of the
                        // account's special folders or one of the two fixed names. A top-group
                        // folder with any other name is dropped, while every folder outside the
                        // top group is kept.
                        if (folder.isInTopGroup()) {
                            if (TextUtils.equals(folder.getName(), mAccount.getInboxFolderName()) || TextUtils.equals(folder.getName(), "K9Mail-FLAGGED") || TextUtils.equals(folder.getName(), mAccount.getDraftsFolderName())
                                    || TextUtils.equals(folder.getName(), mAccount.getSentFolderName()) || TextUtils.equals(folder.getName(), mAccount.getTrashFolderName())
                                    || TextUtils.equals(folder.getName(), mAccount.getSpamFolderName()) || TextUtils.equals(folder.getName(), "Virus Items")) {
                                topN.add(folderHolder);
                            }
                        } else {
                            N.add(folderHolder);
                        }
                    }
                }
                // The special folders are appended ahead of the rest, but the sort then reorders
                // the combined list by FolderInfoHolder's natural ordering, so the final order
                // comes from that comparison.
                topN.addAll(N);
                Collections.sort(topN);

                // Runs on the UI thread: it replaces the pager's folders, clears any selection on
                // the select bar because the folder set may have changed, and then broadcasts the
                // new list.
                runOnUiThread(() -> {
                    mMessagePagerAdapter.updateFolders(topN);
                    selectBar.reset();
                    FoldersLoadedEvent event = new FoldersLoadedEvent(mAccount, topN);
                    EventBus.getDefault().post(event);
                });
            }
        }

        @Override
        public void listFoldersFailed(Account account, String message) {
            super.listFoldersFailed(account, message);
        }

        @Override
        public void listFoldersFinished(Account account) {
            super.listFoldersFinished(account);
            // Removes this listener from the manager's list-folders listeners once a listing
            // completes; onResume passes it again with every listFolders request.
            MailManager.getInstance(getContext()).removeListFoldersListener(this);
            runOnUiThread(() -> mMessagePagerAdapter.notifyDataSetChanged());

        }

        @Override
        public void listFoldersStarted(Account account) {
            super.listFoldersStarted(account);
        }

        @Override
        public void remoteSearchFailed(String folderName, String err) {
            super.remoteSearchFailed(folderName, err);
            if (getCurrentFragment() != null) {
                getCurrentFragment().getActivityListener().remoteSearchFailed(folderName, err);
            }
        }

        @Override
        public void remoteSearchFinished(
                String folderName, int numResults, int maxResults, Map<String, List<Message>> extraResults) {
            super.remoteSearchFinished(folderName, numResults, maxResults, extraResults);
            if (getCurrentFragment() != null) {
                getCurrentFragment().getActivityListener().remoteSearchFinished(folderName, numResults, maxResults, extraResults);
            }
        }

        @Override
        public void remoteSearchStarted(String folder) {
            super.remoteSearchStarted(folder);
            if (getCurrentFragment() != null) {
                getCurrentFragment().getActivityListener().remoteSearchStarted(folder);
            }
        }

        @Override
        public void synchronizeMailboxFailed(Account account, String folderName, String err) {
            super.synchronizeMailboxFailed(account, folderName, err);
            if (getCurrentFragment() != null) {
                getCurrentFragment().getActivityListener().synchronizeMailboxFailed(account, folderName, err);
            }
        }

        @Override
        public void synchronizeMailboxFinished(Account account, String folderName, int totalMessagesInMailBox, int numNewMessages) {
            super.synchronizeMailboxFinished(account, folderName, totalMessagesInMailBox, numNewMessages);
            if (getCurrentFragment() != null) {
                getCurrentFragment().getActivityListener().synchronizeMailboxFinished(account, folderName, totalMessagesInMailBox, numNewMessages);
            }
        }

        @Override
        public void synchronizeMailboxProgress(Account account, String folderName, int completed, int total) {
            super.synchronizeMailboxProgress(account, folderName, completed, total);
            if (getCurrentFragment() != null) {
                getCurrentFragment().getActivityListener().synchronizeMailboxProgress(account, folderName, completed, total);
            }
        }

        @Override
        public void synchronizeMailboxStarted(Account account, String folder) {
            super.synchronizeMailboxStarted(account, folder);
            if (getCurrentFragment() != null) {
                getCurrentFragment().getActivityListener().synchronizeMailboxStarted(account, folder);
            }
        }
    };
    public byte[] searchData;

    /**
     * The search bytes are set on the field for immediate use and also stored in the arguments, so
     * onCreate can restore them when the system recreates the fragment.
     */
    public static MailListFragment newInstance(Account account, byte[] searchData) {
        MailListFragment fragment = new MailListFragment();
        fragment.searchData = searchData;
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ACCOUNT, account);
        bundle.putByteArray(KEY_SEARCH, searchData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The account restored here is replaced in decodeExtras by the account manager's
            // current account.
            mAccount = (Account) bundle.getSerializable(KEY_ACCOUNT);
            searchData = bundle.getByteArray(KEY_SEARCH);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mail_list, container, false);
        ButterKnife.bind(this, view);
        // The adapter is built only when decoding succeeds and an activity is attached; otherwise
        // the inflated view is returned without a pager adapter.
        if (decodeExtras()) {
            if (getActivity() != null) {
                mMessagePagerAdapter = new MessagePagerAdapter(getChildFragmentManager(), mAccount);
                viewpager.setAdapter(mMessagePagerAdapter);
                viewpager.setLocked(true);
            }
        }
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // throttleFirst lets one click through per second and ignores the rest, and
        // bindToLifecycle ends the subscription with the fragment's lifecycle.
        RxView.clicks(mailFolderLayout).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(materialRippleLayout -> {
            if (getActivity() != null && getActivity() instanceof NewMessageList) {
                ((NewMessageList) getActivity()).openDrawer();
                closeMailListItem();
            }
        });
        RxView.clicks(mailNewLayout).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(materialRippleLayout -> {
            MessageNavigator.openCompose(getActivity(), mAccount);
            closeMailListItem();
        });
        // Each select-bar button acts on the list fragment currently shown, with no null check on
        // that fragment.
        selectBar.setOnButtonClickListener(new SelectBottomBar.ButtonClickListener() {
            @Override
            public void onClickDelete() {
                getCurrentFragment().onClickDelete();
            }

            @Override
            public void onClickMark() {
                getCurrentFragment().onClickMark();
            }

            @Override
            public void onClickRead() {
                getCurrentFragment().onClickRead();
            }

            @Override
            public void onClickSelect(boolean selectAll) {
                getCurrentFragment().onClickSelect(selectAll);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered before the loads start, so their callbacks reach it.
        MailManager.getInstance(getContext()).addListener(mActivityListener);
        MailManager.getInstance(getContext()).loadAccountStats(getContext(), mAccount, mActivityListener);
        // The first listFolders call passes false and runs on every resume; the call with true
        // runs only while forceLoadRemoteListFolder is set.
        MailManager.getInstance(getContext()).listFolders(mAccount, false, mActivityListener);
        if (forceLoadRemoteListFolder) {
            MailManager.getInstance(getContext()).listFolders(mAccount, true, mActivityListener);
            forceLoadRemoteListFolder = false;
        }

        MailManager.getInstance(getContext()).prepareAccount(mAccount);
        MailManager.getInstance(getContext()).startAccountSync(mAccount, mActivityListener);
        mActivityListener.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the listener that onResume added, so callbacks stop while the fragment is
        // paused.
        MailManager.getInstance(getContext()).removeListener(mActivityListener);
        mActivityListener.onPause(getContext());
    }

    /**
     * Unmarshalls the search from the stored bytes and takes the account manager's current account
     * rather than the one from the arguments. If that account is null or unavailable, it finishes
     * the host activity and returns false. The folder name comes from the search's first folder
     * name, so a successful decode needs at least one.
     */
    private boolean decodeExtras() {
        mSearch = ParcelUtils.unmarshall(searchData, LocalSearch.CREATOR);
        mAccount = AccountManager.getInstance(getContext()).getCurrentAccount();
        if (mAccount == null || !mAccount.isAvailable(getContext())) {
            Log.i("MailSDK", "not opening MessageList of unavailable account");
            getActivity().finish();
            return false;
        }

        mFolderName = mSearch.getFolderNames().get(0);

        return true;
    }

    public void closeMailListItem() {
        EventBus.getDefault().post(new CloseMailListItemEvent());
    }

    public Account getAccount() {
        return mAccount;
    }

    public ActivityListener getActivityListener() {
        return mActivityListener;
    }

    @Nullable
    public NewMessageListFragment getCurrentFragment() {
        return mMessagePagerAdapter.getCurrentFragment();
    }

    /**
     * Returns false when the pager has no current fragment, instead of failing.
     */
    public boolean isEditMode() {
        return getCurrentFragment() != null && getCurrentFragment().getEditMode();
    }

    /**
     * Entering edit mode hides the navigation bar and shows the select bar. In Drafts or Trash the
     * flag and read buttons become INVISIBLE, which keeps their layout space, and in Trash the
     * delete button gets a different label. Leaving edit mode restores the navigation bar and
     * resets the select bar. Both branches require a current fragment.
     */
    public void setEditMode(boolean editMode) {
        if (editMode) {
            getCurrentFragment().setEditMode(true);
            mailListNav.setVisibility(View.GONE);
            selectBar.setVisibility(View.VISIBLE);
            boolean drafts = mAccount.getDraftsFolderName().equals(mFolderName);
            boolean trash = mAccount.getTrashFolderName().equals(mFolderName);
            boolean b = drafts || trash;
            selectBar.getFlagButton().setVisibility(b ? View.INVISIBLE : View.VISIBLE);
            selectBar.getReadButton().setVisibility(b ? View.INVISIBLE : View.VISIBLE);
            if (trash) {
                selectBar.getDeleteButton().setText(R.string.mail_downright_delete);
            } else {
                selectBar.getDeleteButton().setText(R.string.delete_action);
            }
        } else {
            getCurrentFragment().setEditMode(false);
            mailListNav.setVisibility(View.VISIBLE);
            selectBar.setVisibility(View.GONE);
            selectBar.reset();
        }
    }

    /**
     * Does nothing when the name equals the current folder. The callable runs on an IO thread: it
     * rebuilds mSearch, as a flagged-messages search for the account or a search limited to the
     * named folder, updates mFolderName and returns that folder's pager position. On the main
     * thread the pager then jumps there without animation and the select bar is reset. Errors are
     * only logged.
     */
    public void switchFolder(String folderName) {

        if (!TextUtils.equals(folderName, mFolderName)) {
            Observable.fromCallable(() -> {
                if (TextUtils.equals("K9Mail-FLAGGED", folderName)) {
                    LocalSearch flaggedSearch = LocalSearch.newFlaggedSearch();
                    flaggedSearch.addAccountUuid(mAccount.getUuid());
                    mSearch = flaggedSearch;
                } else {
                    mSearch = new LocalSearch(folderName);
                    mSearch.addAccountUuid(mAccount.getUuid());
                    mSearch.addAllowedFolder(folderName);
                }
                mFolderName = folderName;
                return mMessagePagerAdapter.getFolderPosition(folderName);
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(integer -> {
                        viewpager.setCurrentItem(integer, false);
                        selectBar.reset();
                    }).subscribe(integer -> {

            }, throwable -> MLog.e(throwable.getMessage()));
        }
    }


}
