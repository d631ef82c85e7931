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
import com.drarezo.mail.search.LocalSearch;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Flag;

import java.util.ArrayList;
import java.util.List;

import app.mail.view.SelectionState;
import mail.util.AccountManager;

/**
 * The messages that a search finds in the mail kept on the device, newest first: a folder's
 * messages, or those of a search page. A search page asks its activity for the search of its
 * position each time it is shown.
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

    private final ActivityListener activityListener = new ActivityListener(this);

    private LocalSearch search;
    private boolean searchPage;
    private int position;
    private final MessageAdapter adapter = new MessageAdapter();
    private TextView empty;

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
        list.setAdapter(adapter);
        empty = view.findViewById(R.id.mail_message_empty);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Runs the search again over the local store of each of its accounts. */
    public void refresh() {
        LocalSearch current = search;
        if (searchPage && getActivity() instanceof MessageListListener) {
            current = ((MessageListListener) getActivity()).getSearch(position);
        }
        List<SelectionState> messages = new ArrayList<>();
        if (current != null) {
            AccountManager accounts = AccountManager.getInstance(requireContext());
            for (String uuid : current.getAccountUuids()) {
                Account account = accounts.getAccount(uuid);
                if (account != null) {
                    messages.addAll(account.getLocalStore().searchForMessages(current));
                }
            }
        }
        adapter.messages = messages;
        adapter.notifyDataSetChanged();
        empty.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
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

    static class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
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
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
