package com.drarezo.mail.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.drarezo.mail.R;
import com.drarezo.widget.dialog.McActionSheet;

import java.util.Arrays;
import java.util.List;

/**
 * The message screen's "more" sheet: reply, reply to all, forward, mark read or unread, flag or
 * unflag (the labels the screen gives, which say what the action will do), delete.
 */
public class MailDetailActionMoreFragment extends McActionSheet {
    private String flag;
    private String read;
    private ActionListener listener;

    public static MailDetailActionMoreFragment newInstance() {
        MailDetailActionMoreFragment fragment = new MailDetailActionMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_SHOW_CANCEL_BTN, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setOnActionListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> actions = Arrays.asList(getString(R.string.reply_action), getString(R.string.reply_all_action),
                getString(R.string.forward_action), read, flag, getString(R.string.delete_action));
        ListAdapter<String> adapter = new ListAdapter<>(actions);
        adapter.setActionSheet(this);
        adapter.setOnItemClickListener((sheet, holder, action) -> {
            if (listener == null) {
                return;
            }
            switch (actions.indexOf(action)) {
                case 0:
                    listener.onReply();
                    break;
                case 1:
                    listener.onReplyAll();
                    break;
                case 2:
                    listener.onForward();
                    break;
                case 3:
                    listener.onRead();
                    break;
                case 4:
                    listener.onFlag();
                    break;
                default:
                    listener.onDelete();
                    break;
            }
        });
        mAdapter = adapter;
    }

    public interface ActionListener {
        void onFlag();

        void onReplyAll();

        void onForward();

        void onRead();

        void onReply();

        void onDelete();
    }
}
