/*
 * Shares a cloud-disk item to chosen chats. forwardMessages wraps the bundle's "skyDriveStr"
 * string in a cloud-disk message and shows a confirmation dialog with the recipients, a preview
 * and a text input. On confirm, forward sends that message to each recipient through ChatBean on a
 * background pool. When the input is not empty, it also sends a plain text message. It then
 * reports the outcome and finishes the activity with RESULT_OK on success.
 */
package com.drarezo.contacts.choose.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;
import com.drarezo.contacts.adapter.SelectedAdapter;
import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.item.GroupSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.SessionSelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.log.MLog;
import com.drarezo.session.chat.ChatMessageHelper;
import com.drarezo.sticker.emojicon.Emojix;
import com.drarezo.util.ResUtils;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.StringUtils;
import com.drarezo.base.TipsDialogDelegate;
import com.branoro.ConnectApplication;
import com.branoro.bean.ChatBean;
import com.branoro.bean.MessageBuilder;
import com.branoro.utils.AppUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class NetDiskShareHandler extends SelectHandler {

    public NetDiskShareHandler(@NonNull ChooseEnv env) {
        super(env);
    }

    private void forwardMessages(@NonNull Set<SelectedItem> selected, @Nullable Bundle result) {

        // A null bundle shows no dialog and sends nothing.
        if (result == null) {
            return;
        }
        // The message is built locally, and its body is the raw string from the bundle.
        IMMessage netDiskMsg = MessageBuilder.builder().subType(MessageType.SubType.MESSAGE_CHAT_CLOUD_DISK)
                .body(result.getString("skyDriveStr")).build();
        View view = LayoutInflater.from(context()).inflate(R.layout.p_contacts_dialog_share_message_content, null);
        int selectItemCount = selected.size();
        TextView tv = view.findViewById(com.drarezo.contacts.R.id.title);
        if (selectItemCount > 1) {
            tv.setText(context().getString(R.string.p_contacts_send_msg_to_format, selectItemCount));
        } else {
            tv.setText(context().getString(R.string.p_contacts_send_msg_to));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context());
        layoutManager.setOrientation(selectItemCount > 1 ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = view.findViewById(R.id.selected_list);
        recyclerView.setLayoutManager(layoutManager);
        SelectedAdapter adapter = new SelectedAdapter(selected, 5);
        adapter.showFileTransfer(env().supportFileTransfer());
        recyclerView.setAdapter(adapter);

        if (selectItemCount > 1) {
            int padding = SizeUtils.dp2px(context(), 8);
            recyclerView.setPadding(padding, 0, padding, 0);
        }

        FrameLayout contentLayout = view.findViewById(com.drarezo.contacts.R.id.content);
        IMMessage firstMessage = netDiskMsg;
        TextView tvContent = new TextView(context());
        Emojix.wrapView(tvContent);
        tvContent.setTextColor(ResUtils.getAttrColor(context(), com.drarezo.contacts.R.attr.subtitleColor));
        tvContent.setText(ChatMessageHelper.getCommonText(context(), firstMessage));
        tvContent.setMaxLines(2);
        tvContent.setEllipsize(TextUtils.TruncateAt.END);
        StringUtils.setTextViewSpannableEllipsizeEnd(tvContent);

        contentLayout.addView(tvContent);
        // The input stays visible here. Its text is read only when the positive button is pressed.
        EditText inputView = view.findViewById(com.branoro.wrap.R.id.input);
        final AlertDialog dialog = new AlertDialog.Builder(context())
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog1, which) -> {
                    forward(firstMessage, selected, inputView.getText().toString());
                })
                .setNegativeButton(android.R.string.cancel, (dialog12, which) -> {
                    if (!env().isMultiple()) {
                        env().clearSelected();
                    }
                }).create();

        adapter.setOnItemClickListener((holder, item)
                -> {
            dialog.dismiss();
            env().showSelected();
        });
        dialog.show();
    }

    /**
     * Each item runs the whole send sequence once in doOnNext. The subscribeOn nearest the source
     * decides where items are emitted, so sends run on AppUtil.appPool(). Completion and error are
     * observed on the main thread.
     */
    public void forward(IMMessage msg, Collection<SelectedItem> items, String edit) {
        Collection<IMMessage> msgs = new ArrayList<>();
        msgs.add(msg);
        Observable.fromIterable(items)
                .subscribeOn(AppUtil.appPool())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(v -> context().showLoading())
                .doOnNext(item -> {
                    // All recipients start from the same list and message objects, so setPush
                    // overwrites the push fields before each recipient's send.
                    Collection<IMMessage> itemMsgs = msgs;
                    String sessionId = "";
                    String name = "";
                    // Group items and group sessions count as groups. This flag goes into both the
                    // push data and forwardMsg.
                    boolean isGroup = (item instanceof GroupSelectedItem) || (item instanceof SessionSelectedItem && ((SessionSelectedItem) item).isGroup());
                    if (item instanceof UserSelectedItem) {
                        sessionId = item.avatarKey().toString();
                        name = item.name();
                    } else if (item instanceof GroupSelectedItem) {
                        sessionId = item.uniqueKey();
                        name = ((GroupSelectedItem) item).getTeamInfo().getName();
                    } else if (item instanceof SessionSelectedItem) {
                        // Group sessions are addressed by their sid and name, one-to-one sessions
                        // by the peer's avatar key and name.
                        sessionId = isGroup ? ((SessionSelectedItem) item).getSession().getSid() : item.avatarKey().toString();
                        name = isGroup ? ((SessionSelectedItem) item).getSession().getName() : item.name();
                    } else {
                        sessionId = item.uniqueKey();
                        name = item.name();
                    }
                    String nickname = ConnectApplication.getInstance().getLastName();
                    for (IMMessage msgItem : itemMsgs) {
                        // Every message is passed to transferMergeMsg, then given the recipient
                        // name, its preview text, the sender's nickname and the group flag.
                        ChatMessageHelper.transferMergeMsg(msgItem);
                        msgItem.setPush(name, ChatMessageHelper.getCommonText(context(), msgItem), nickname, isGroup);
                    }
                    if (!TextUtils.isEmpty(edit)) {
                        // Copy per receiver so the typed text is only appended for this one
                        itemMsgs = new ArrayList<>(itemMsgs);
                        // The typed text goes out as an extra common-text message after the shared
                        // ones. The recipient's session id is used as both sid and uid.
                        IMMessage commonMessage = MessageBuilder.builder().sid(sessionId)
                                .uid(sessionId).subType(MessageType.SubType.MESSAGE_CHAT_COMMON
                                ).body(edit).build();
                        commonMessage.setPush(name, edit, nickname, isGroup);
                        itemMsgs.add(commonMessage);
                    }
                    // An exception here ends the stream, so the error tip is shown and the
                    // remaining recipients are not sent.
                    ChatBean.getInstance().forwardMsg(itemMsgs, isGroup, sessionId, item.appkey());
                }).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
            // Completion fires only after every recipient has been processed. The same 500 ms
            // delay lets the tip show before the activity finishes.
            context().showTips(TipsDialogDelegate.TYPE_SUCCESS, context().getString(R.string.p_contacts_forward_success));
            new Handler().postDelayed(() -> {
                context().setResult(Activity.RESULT_OK);
                context().finish();
            }, 500);
        }).doOnError(throwable -> {
            context().showTips(TipsDialogDelegate.TYPE_FAILED, context().getString(R.string.p_contacts_forward_failed));
            MLog.e(throwable);
        }).compose(context().bindToLifecycle()).subscribe();
    }

    @Override
    public boolean showRecentGroup() {
        return true;
    }

    @Override
    public int requestCode() {
        return 0;
    }


    @Override
    public void handleResult(Bundle result) {
        forwardMessages(env().getSelectedItemSet(), result);
    }

    @Override
    public void handleSingleSelect(SelectedItem selectedItem, Intent intent) {
        // A single tap shares to a one-item set, with the bundle taken from the intent's extras.
        forwardMessages(Collections.singleton(selectedItem), intent.getExtras());
    }
}
