package com.drarezo.mail.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mail.Account;
import com.drarezo.mail.R;
import com.drarezo.mail.activity.ActivityListener;
import com.drarezo.mail.activity.FolderInfoHolder;
import com.drarezo.mail.activity.MessageSearch;
import com.drarezo.mail.activity.MessageViewActivity;
import com.drarezo.mail.activity.home.MailListFragment;
import com.drarezo.mail.adapter.LoadingFooterAdapter;
import com.drarezo.mail.adapter.SearchHeaderAdapter;
import com.drarezo.mail.controller.MessagingListener;
import com.drarezo.mail.view.SelectBottomBar;
import com.drarezo.mail.search.LocalSearch;
import com.drarezo.widget.adapter.MergeAdapter;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Flag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.base.mail.message.compose.MessageNavigator;
import app.mail.common.MessageReference;
import app.mail.view.SelectionState;
import mail.util.AccountManager;
import mail.util.manager.MailManager;

/**
 * The messages that a search finds in the mail kept on the device, newest first: a folder's
 * messages, or those of a search page. A search page asks its activity for the search of its
 * position each time it is shown. A folder's list has the search bar above it and, while the
 * server holds older messages, the footer that loads them below it.
 */
public class NewMessageListFragment extends Fragment {
    private static final String ARG_SEARCH = "search";
    private static final String ARG_SEARCH_PAGE = "searchPage";

    /** The host of search pages: the search of a page, null while there is nothing to look for. */
    public interface MessageListListener {
        LocalSearch getSearch(int pageId);
    }

    /** The host of a list: its progress, unread count and selection (edit) mode. */
    public interface MessageSelectListener {
        ActivityListener getActivityListener();

        void updateUnreadCount(String folderOrAccount, int unreadCount);

        void enableActionBarProgress(boolean enable);

        void inEditMode();

        void exitEditMode();

        void updateSelectTitle(int selectedCount);
    }

    /** The host of a folder list (the message list screen): the same as a MessageSelectListener. */
    public interface Callbacks extends MessageSelectListener {
    }

    /** Shows what the mail commands bring: the folder's mail once synchronized, its unread count. */
    private final ActivityListener activityListener = new ActivityListener(this) {
        @Override
        public void synchronizeMailboxFinished(Account account, String folder, int total, int todo) {
            super.synchronizeMailboxFinished(account, folder, total, todo);
            runOnUiThread(() -> {
                if (getView() != null) {
                    refresh();
                    footer.state = LoadingFooterAdapter.STATE_IDLE;
                    footer.visible = folderPage() && search.getFolderNames().get(0).equals(folder)
                            && total > MailManager.getInstance(requireContext()).getVisibleLimit(account, folder);
                    footer.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void synchronizeMailboxFailed(Account account, String folderName, String message) {
            super.synchronizeMailboxFailed(account, folderName, message);
            runOnUiThread(() -> {
                if (getView() != null && footer.visible) {
                    footer.setIdle();
                }
            });
        }

        @Override
        public void folderStatusChanged(Account account, String folderName, int unreadMessageCount) {
            super.folderStatusChanged(account, folderName, unreadMessageCount);
            // the page shown (of a pager: the one it marks visible) names the screen
            if (getActivity() instanceof MessageSelectListener && getUserVisibleHint()
                    && search.getFolderNames().contains(folderName)) {
                String shown = new FolderInfoHolder(requireContext(), account.getLocalStore().getFolder(folderName),
                        account, unreadMessageCount).displayName;
                runOnUiThread(() -> ((MessageSelectListener) getActivity()).updateUnreadCount(shown, unreadMessageCount));
            }
        }
    };

    private LocalSearch search;
    private boolean searchPage;
    private int position;
    private final MessageAdapter adapter = new MessageAdapter();
    private final SearchHeaderAdapter searchBar = new SearchHeaderAdapter();
    private final LoadingFooterAdapter footer = new LoadingFooterAdapter();
    private TextView empty;
    /** In edit mode a tap selects a message (by its row key) for the selection bar's actions. */
    private boolean editMode;
    private final Set<Long> selected = new HashSet<>();
    /** The account of each listed message, by its row key. */
    private final Map<Long, Account> owners = new HashMap<>();

    public static NewMessageListFragment newInstance(LocalSearch search) {
        return newInstance(search, false);
    }

    public static NewMessageListFragment newInstance(LocalSearch search, boolean searchPage) {
        NewMessageListFragment fragment = new NewMessageListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SEARCH, search);
        args.putBoolean(ARG_SEARCH_PAGE, searchPage);
        fragment.setArguments(args);
        return fragment;
    }

    /** What the list shows of the mail commands running for it. */
    public ActivityListener getActivityListener() {
        return activityListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        search = (LocalSearch) requireArguments().getSerializable(ARG_SEARCH);
        searchPage = requireArguments().getBoolean(ARG_SEARCH_PAGE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mail_message_list, container, false);
        RecyclerView list = view.findViewById(R.id.mail_message_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new MergeAdapter(searchBar, adapter, footer));
        // the footer shows once the server is known to hold more than the list
        footer.setVisible(false);
        searchBar.setVisible(!searchPage && !editMode);
        searchBar.setItemClickListener(bar -> MessageSearch.start(requireContext(),
                search.getAccountUuids().get(0), folderPage() ? search.getFolderNames().get(0) : search.getName()));
        footer.setClickListener(v -> {
            footer.setLoading();
            MailManager.getInstance(requireContext()).loadMoreMessages(account(), search.getFolderNames().get(0), activityListener);
        });
        empty = view.findViewById(R.id.mail_message_empty);
        return view;
    }

    /** Whether this list is one folder's (not a search page or the flagged messages). */
    private boolean folderPage() {
        return !searchPage && search.getFolderNames().size() == 1;
    }

    private Account account() {
        return AccountManager.getInstance(requireContext()).getAccount(search.getAccountUuids().get(0));
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
        // a folder's page also brings the folder's newest mail from the server
        if (folderPage()) {
            Account account = account();
            if (account != null) {
                MailManager.getInstance(requireContext()).synchronizeMailbox(account, search.getFolderNames().get(0),
                        activityListener, null);
            }
        }
    }

    /** Runs the search again over the local store of each of its accounts. */
    public void refresh() {
        LocalSearch current = search;
        if (searchPage && getActivity() instanceof MessageListListener) {
            current = ((MessageListListener) getActivity()).getSearch(position);
        }
        List<SelectionState> messages = new ArrayList<>();
        owners.clear();
        if (current != null) {
            AccountManager accounts = AccountManager.getInstance(requireContext());
            for (String uuid : current.getAccountUuids()) {
                Account account = accounts.getAccount(uuid);
                if (account != null) {
                    for (SelectionState message : account.getLocalStore().searchForMessages(current)) {
                        messages.add(message);
                        owners.put(message.getKey(), account);
                    }
                }
            }
        }
        selected.retainAll(owners.keySet());
        adapter.messages = messages;
        adapter.notifyDataSetChanged();
        empty.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        if (editMode) {
            selectionChanged();
        }
    }

    public boolean getEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        searchBar.setVisible(!searchPage && !editMode);
        selected.clear();
        adapter.notifyDataSetChanged();
        if (editMode) {
            selectionChanged();
        }
    }

    public boolean isMailListEmpty() {
        return adapter.messages.isEmpty();
    }

    /** Selects all the listed messages, or none. */
    public void onClickSelect(boolean selectAll) {
        selected.clear();
        if (selectAll) {
            selected.addAll(owners.keySet());
        }
        adapter.notifyDataSetChanged();
        selectionChanged();
    }

    /** Marks the selected messages read, or unread when all of them are read. */
    public void onClickRead() {
        setSelectedFlag(Flag.SEEN, selectionState().read);
    }

    /** Flags the selected messages, or unflags them when all of them are flagged. */
    public void onClickMark() {
        setSelectedFlag(Flag.FLAGGED, selectionState().flagged);
    }

    /** Deletes the selected messages (into the trash); the list shows what is left. */
    public void onClickDelete() {
        MessagingListener deleted = new MessagingListener() {
            @Override
            public void messageDeleted(Account account, String folder, com.melletix.k9.mail.Message message) {
                activityListener.runOnUiThread(() -> {
                    if (getView() != null) {
                        refresh();
                    }
                });
            }
        };
        for (Long key : selected) {
            MailManager.getInstance(requireContext()).deleteMessage(key, deleted);
        }
        selected.clear();
        selectionChanged();
    }

    private void setSelectedFlag(Flag flag, boolean value) {
        for (SelectionState message : adapter.messages) {
            if (selected.contains(message.getKey())) {
                Account account = owners.get(message.getKey());
                String folder = account.getLocalStore().getFolderNameOfMessage(message.getKey());
                MailManager.getInstance(requireContext()).setMessagesFlag(account, folder,
                        Collections.singletonList(message), flag, value);
            }
        }
        refresh();
    }

    /** What the selection bar offers: read/flag unless all selected messages already are. */
    private SelectBottomBar.SelectionState selectionState() {
        SelectBottomBar.SelectionState state = new SelectBottomBar.SelectionState();
        state.totalCount = adapter.messages.size();
        for (SelectionState message : adapter.messages) {
            if (selected.contains(message.getKey())) {
                state.selectedCount++;
                state.read |= !message.isSet(Flag.SEEN);
                state.flagged |= !message.isSet(Flag.FLAGGED);
            }
        }
        return state;
    }

    private void selectionChanged() {
        if (getActivity() instanceof MessageSelectListener) {
            ((MessageSelectListener) getActivity()).updateSelectTitle(selected.size());
        }
        if (getParentFragment() instanceof MailListFragment) {
            ((MailListFragment) getParentFragment()).selectBar.changeState(selectionState());
        }
    }

    private void onMessageClicked(SelectionState message) {
        if (editMode) {
            if (!selected.remove(message.getKey())) {
                selected.add(message.getKey());
            }
            adapter.notifyDataSetChanged();
            selectionChanged();
        } else {
            // a draft opens to be written on, other mail to be read
            Account account = owners.get(message.getKey());
            String folder = account.getLocalStore().getFolderNameOfMessage(message.getKey());
            MessageReference reference = new MessageReference(account.getUuid(), folder, message.getUid(), null);
            if (folder.equals(account.getDraftsFolderName())) {
                MessageNavigator.openDraft(requireContext(), reference);
            } else {
                int unread = 0;
                for (SelectionState listed : adapter.messages) {
                    unread += listed.isSet(Flag.SEEN) ? 0 : 1;
                }
                MessageViewActivity.start(requireContext(), reference, unread);
            }
        }
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView sender;
        final TextView subject;

        MessageHolder(View itemView) {
            super(itemView);
            sender = itemView.findViewById(R.id.mail_message_sender);
            subject = itemView.findViewById(R.id.mail_message_subject);
        }
    }

    class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        List<SelectionState> messages = new ArrayList<>();

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_mail_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            SelectionState message = messages.get(position);
            Address[] from = message.getFrom();
            holder.sender.setText(from.length == 0 ? "" : from[0].getPersonal() != null
                    ? from[0].getPersonal() : from[0].getAddress());
            holder.subject.setText(message.getSubject());
            // unread mail stands out
            holder.sender.setTypeface(null, message.isSet(Flag.SEEN) ? Typeface.NORMAL : Typeface.BOLD);
            holder.itemView.setActivated(editMode && selected.contains(message.getKey()));
            holder.itemView.setOnClickListener(v -> onMessageClicked(message));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
