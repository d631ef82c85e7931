package com.drarezo.contacts.choose.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.bean.ChatBean;
import com.drarezo.contacts.adapter.SelectedAdapter;
import com.branoro.model.ShareInfo;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.item.GroupSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.SessionSelectedItem;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.log.MLog;
import com.drarezo.util.ToastUtils;
import com.drarezo.base.TipsDialogDelegate;
import com.gedc.waychat.R;

import app.eventbus.im.api.manager.ChatSessionManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Forwards the given messages ("messages"), or shares the given page ("share", with a message typed
 * under it), to the chosen chats, after a confirm dialog that lists the receivers.
 */
public class ForwardSelectHandler extends SelectHandler {
    public static final String MESSAGES_EXTRA = "messages";

    public ForwardSelectHandler(@NonNull ChooseEnv env) {
        super(env);
    }

    @Override
    public int requestCode() {
        return 0;
    }

    @Override
    public boolean showRecentGroup() {
        return true;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public Collection<IMMessage> getShareMsg(@Nullable Bundle result) {
        if (result == null || !result.containsKey(MESSAGES_EXTRA)) {
            return null;
        }
        return (Collection<IMMessage>) result.getSerializable(MESSAGES_EXTRA);
    }

    public static boolean isTeam(SelectedItem item) {
        return item instanceof GroupSelectedItem || (item instanceof SessionSelectedItem && ((SessionSelectedItem) item).isGroup());
    }

    private void forwardMessages(@NonNull Set<SelectedItem> selected, @Nullable Bundle result) {
        Collection<IMMessage> msgs = getShareMsg(result);
        ShareInfo share = result == null ? null : result.getParcelable(ChooseActivity.EXTRA_SHARE);
        if ((msgs == null || msgs.isEmpty()) && share == null) {
            ToastUtils.showShort(context(), R.string.p_contacts_forward_message_empty);
            return;
        }
        View view = LayoutInflater.from(context()).inflate(R.layout.p_contacts_dialog_share_message_content, null);
        TextView title = view.findViewById(com.drarezo.contacts.R.id.title);
        title.setText(selected.size() > 1 ? context().getString(R.string.p_contacts_send_msg_to_format, selected.size()) : context().getString(R.string.p_contacts_send_msg_to));
        RecyclerView recyclerView = view.findViewById(R.id.selected_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context(), selected.size() > 1 ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
        SelectedAdapter adapter = new SelectedAdapter(selected, 5);
        adapter.showFileTransfer(env().supportFileTransfer());
        recyclerView.setAdapter(adapter);
        EditText input = view.findViewById(com.branoro.wrap.R.id.input);
        // a shared page takes the words typed under it along
        input.setVisibility(share == null ? View.GONE : View.VISIBLE);
        new AlertDialog.Builder(context())
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (share == null) {
                        forward(msgs, selected);
                    } else {
                        share(share, input.getText().toString(), selected);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (!env().isMultiple()) {
                        env().clearSelected();
                    }
                })
                .show();
    }

    public void forward(Collection<IMMessage> msgs, Collection<SelectedItem> selected) {
        send(Observable.fromCallable(() -> {
            for (SelectedItem item : selected) {
                boolean team = isTeam(item);
                String target = team ? item.uniqueKey() : item.avatarKey().toString();
                ChatBean.getInstance().forwardMsg(msgs, team, target, item.appkey());
            }
            return true;
        }));
    }

    /** Sends the shared page to each chosen chat, the message typed with it after it. */
    public void share(ShareInfo share, String message, Collection<SelectedItem> selected) {
        send(Observable.fromIterable(selected).concatMap(item -> {
            boolean team = isTeam(item);
            String target = team ? item.uniqueKey() : item.avatarKey().toString();
            SidManager sids = ChatSessionManager.get();
            String sid = team ? target : sids.createUniqueSid(sids.getChatSid(target, item.appkey()), MIMClient.getAppKey(), item.appkey());
            return ChatBean.getInstance().chatMessage(context(), sid, target, share, message, item.appkey());
        }).toList().toObservable());
    }

    private void send(Observable<?> sending) {
        sending.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> {
                    context().showTips(TipsDialogDelegate.TYPE_SUCCESS, context().getString(R.string.p_contacts_forward_success));
                    context().postDelayed(() -> {
                        context().setResult(Activity.RESULT_OK);
                        context().finish();
                    }, 500);
                }, throwable -> {
                    MLog.e(throwable);
                    context().showTips(TipsDialogDelegate.TYPE_FAILED, context().getString(R.string.p_contacts_forward_failed));
                });
    }

    @Override
    public void handleResult(Bundle result) {
        forwardMessages(env().getSelectedItemSet(), result);
    }

    @Override
    public void handleSingleSelect(SelectedItem selectedItem, Intent intent) {
        forwardMessages(Collections.singleton(selectedItem), intent.getExtras());
    }
}
