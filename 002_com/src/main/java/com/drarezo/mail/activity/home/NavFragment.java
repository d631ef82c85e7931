package com.drarezo.mail.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mail.Account;
import com.drarezo.mail.R;
import com.drarezo.mail.activity.FolderInfoHolder;
import com.drarezo.mail.activity.NewMessageList;
import com.drarezo.mail.controller.MessagingListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.mail.core.ui.tree.Tree;
import mail.util.manager.MailManager;
import sdk.mail.core.event.FoldersLoadedEvent;
import sdk.mail.core.ui.nav.NavItem;

/**
 * The folder drawer of the message list: the account's folders as the list loads them, with their
 * unread counts; choosing one switches the list to it.
 */
public class NavFragment extends Fragment {
    private static final String KEY_ACCOUNT = "account";

    private Account account;
    private RecyclerView list;
    private NavAdapter adapter;

    /** Keeps the unread counts of the shown folders current. */
    private final MessagingListener unreadCounts = new MessagingListener() {
        @Override
        public void folderStatusChanged(Account changed, String folderName, int unreadMessageCount) {
            if (changed.equals(account) && adapter != null) {
                list.post(() -> adapter.updateUnreadCount(folderName, unreadMessageCount));
            }
        }
    };

    public static NavFragment newInstance(Account account) {
        NavFragment fragment = new NavFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_ACCOUNT, account);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = (Account) requireArguments().getSerializable(KEY_ACCOUNT);
        getLifecycle().addObserver(unreadCounts);
        MailManager.getInstance(requireContext()).addListener(unreadCounts);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFoldersLoaded(FoldersLoadedEvent event) {
        if (!event.account.equals(account)) {
            return;
        }
        List<Tree.TreeNode> nodes = new ArrayList<>();
        for (FolderInfoHolder folder : event.folders) {
            NavItem item = new NavItem(folder.name, folder.displayName,
                    () -> folder.unreadMessageCount > 0 ? R.drawable.icon_folder_full : R.drawable.icon_folder_empty);
            item.unreadCount = folder.unreadMessageCount;
            Tree.TreeNode node = new Tree.TreeNode(item, 0);
            item.iconState = node;
            nodes.add(node);
        }
        adapter = new NavAdapter(requireContext(), new Tree(nodes));
        adapter.setToggleListener((position, treeItem) -> {
            NavItem item = (NavItem) treeItem;
            if (getActivity() instanceof NewMessageList) {
                ((NewMessageList) getActivity()).switchFolder(item.title, item.key);
            }
        });
        list.setAdapter(adapter);
    }
}
