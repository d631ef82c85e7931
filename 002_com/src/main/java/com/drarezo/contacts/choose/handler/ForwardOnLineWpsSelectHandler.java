/*
 * Forwards an online document message to the chosen users, groups, sessions or file-transfer
 * target. handleResult (whole selection) and handleSingleSelect (one item) both go through
 * forwardMessages, which reads the messages from the result bundle and shows a confirmation dialog
 * listing the recipients and previewing the first message. On confirm, forwardOnLineDocMsg builds
 * one MsgSendBean per recipient and puts them all under the document's file key. It submits them
 * through OnLineWpsHelper on the io scheduler. On success it shows a tip and finishes the activity
 * with RESULT_OK.
 */
package com.drarezo.contacts.choose.handler;

import android.app.Activity;
import android.content.Context;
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
import com.google.gson.Gson;
import com.drarezo.contacts.adapter.SelectedAdapter;
import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.item.GroupSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.SessionSelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.biz.model.ElementOnlineWps;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.onlinewps.MsgSendBean;
import com.drarezo.onlinewps.OnLineWpsHelper;
import com.drarezo.session.chat.ChatMessageHelper;
import com.drarezo.sticker.emojicon.Emojix;
import com.drarezo.util.FileUtils;
import com.drarezo.util.ResUtils;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.StringUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.base.TipsDialogDelegate;

import app.eventbus.im.api.manager.ChatSessionManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Select handler whose confirm step sends an online document share request rather than ordinary
 * chat messages; recent groups are offered as targets.
 */
public class ForwardOnLineWpsSelectHandler extends SelectHandler {
    /**
     * Bundle key that getShareMsg reads; its value must be a Serializable collection of IMMessage.
     */
    public static final String MESSAGES_EXTRA = "messages";


    public ForwardOnLineWpsSelectHandler(ChooseEnv env) {
        super(env);
    }

    /**
     * Reads the file key, name and size from the message once, then resolves a session id, display
     * name, session sid and reception lists for each item. All beans share one list, so one
     * request carries every recipient of the same document.
     */
    public void forwardOnLineDocMsg(IMMessage iMMessage, Collection<SelectedItem> items) {
        boolean isOldWps = false;
        ElementOnlineWps elementOnlineWps = null;
        IMElementFile imElementFile = null;
        // Messages of the online-document subtype carry an ElementOnlineWps body; any other
        // message is read as a file element. isOldWps then decides which element every later file
        // field is taken from.
        if (iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT) {
            isOldWps = true;
            // requireNonNull throws NullPointerException when the body is missing, so nothing is
            // sent.
            elementOnlineWps = Objects.requireNonNull(iMMessage.getBodyElement());
        } else {
            imElementFile = ImMessageFileHelper.elementFile(iMMessage);
        }

        HashMap<String, ArrayList<MsgSendBean>> map = new HashMap<>();
        ArrayList<MsgSendBean> list = new ArrayList<>();
        // Only one-to-one targets fill the two reception lists, with the item's appkey and avatar
        // key. Group and file-transfer targets send empty lists.
        for (SelectedItem item : items) {
            List<String> receptions = new ArrayList<>();
            List<String> receptions2 = new ArrayList<>();
            String sessionId = "";
            String username = "";
            String sessionSid = "";
            boolean isTeam = false;
            // Group items, and session items that report isGroup(), count as team targets.
            if ((item instanceof GroupSelectedItem) || (item instanceof SessionSelectedItem && ((SessionSelectedItem) item).isGroup())) {
                isTeam = true;
            }

            if (item instanceof UserSelectedItem) {
                sessionId = item.avatarKey().toString();
                username = item.name();
                // For a single user, the session sid is looked up from the current uid and the
                // peer's avatar key.
                sessionSid = ChatSessionManager.getInstance().getChatSid(MucSdk.uid(), sessionId);
                receptions.add(item.appkey());
                receptions2.add(item.avatarKey().toString());
            } else if ((item instanceof GroupSelectedItem)) {
                // A group item's unique key serves as both sid and session id.
                sessionSid = item.uniqueKey();
                username = ((GroupSelectedItem) item).getTeamInfo().getName();
                sessionId = sessionSid;
            } else if (item instanceof SessionSelectedItem) {
                // A group session uses its own sid and name. A one-to-one session uses the peer's
                // avatar key and name.
                sessionId = isTeam ? ((SessionSelectedItem) item).getSession().getSid() : item.avatarKey().toString();
                username = isTeam ? ((SessionSelectedItem) item).getSession().getName() : item.name();
                sessionSid = ((SessionSelectedItem) item).getSession().getSid();
                if (!isTeam) {
                    receptions.add(item.appkey());
                    receptions2.add(item.avatarKey().toString());
                }
            } else {
                // Any other item type is treated as the file-transfer target, so its sid comes
                // from getFileTransferSid.
                sessionId = item.uniqueKey();
                username = item.name();
                sessionSid = ChatSessionManager.getInstance().getFileTransferSid();
            }

            String segmentFlag = "";
            // Maps the session type of the resolved sid to a segment flag. For example, a sid
            // whose type is GROUPCHAT gives "team_g". A type outside the three cases leaves the
            // flag as an empty string.
            switch (ChatSessionManager.getInstance().getType(sessionSid)) {
                case CONTACT:
                    segmentFlag = "p2p";
                    break;
                case GROUPCHAT:
                    segmentFlag = "team_g";
                    break;
                case FILE_TRANSFER:
                    segmentFlag = "p2p_pc";
                    break;
            }
            String appKey = MIMClient.getAppKey();
            String uid = MucSdk.uid();
            String fkey = isOldWps ? elementOnlineWps.fileKey : imElementFile.fileKey;
            String fName = isOldWps ? elementOnlineWps.getFileName() : imElementFile.fName;
            long fSize = isOldWps ? elementOnlineWps.getFileSize() : imElementFile.fSize;
            // The extension comes from the same file name that is sent as fName.
            String fileType = FileUtils.getFileExtension(isOldWps ? elementOnlineWps.getFileName() : imElementFile.fName);
            String senderUserName = MucSdk.curUserInfo().getName();
            // The preview text is the localized online-document label wrapped in square brackets.
            String shareMessageContent = "[" + context().getString(R.string.online_document) + "]";
            // The message type is always the online-document subtype, even when the source was a
            // plain file message.
            int messageType = MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.getValue();
            int bizCode = MessageType.MESSAGE_CHAT.getTypeValue();
            MsgSendBean msgSendBean = new MsgSendBean(receptions, receptions2, appKey, uid, fkey, fName, fSize, fileType, senderUserName, shareMessageContent, segmentFlag, sessionSid, messageType, username, sessionId, bizCode, "", "");
            list.add(msgSendBean);
        }
        // The map has exactly one entry, keyed by the same file key that each bean carries.
        map.put(isOldWps ? elementOnlineWps.fileKey : imElementFile.fileKey, list);
        MLog.d("转发参数===" + new Gson().toJson(map));
        // Work runs on the io scheduler, and callbacks come back on the main thread so they can
        // show tips and finish the activity.
        OnLineWpsHelper.Companion.transferOnLineWps(context(), map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new McObserver<String>(context()) {
            @Override
            public void onFailed(Throwable t) {
                // On failure the activity is not finished, so the chooser stays on screen.
                context().showTips(TipsDialogDelegate.TYPE_FAILED, context().getString(R.string.p_contacts_forward_failed));
                MLog.e(t);
            }

            @Override
            public void onSuccess(String s) throws Exception {

                context().showTips(TipsDialogDelegate.TYPE_SUCCESS, context().getString(R.string.p_contacts_forward_success));
                // Waiting 500 ms lets the success tip appear before the activity returns RESULT_OK
                // and closes.
                new Handler().postDelayed(() -> {
                    context().setResult(Activity.RESULT_OK);
                    context().finish();
                }, 500);
            }

            @Override
            public void report(Context context, Throwable e) {

            }
        });
    }


    /**
     * Returns with a toast when the bundle holds no messages. Otherwise it builds the confirmation
     * dialog. Forwarding only starts from the positive button.
     */
    private void forwardMessages(@NonNull Set<SelectedItem> selected, @Nullable Bundle result) {

        Collection<IMMessage> msgs = getShareMsg(result);
        if (msgs == null || msgs.isEmpty()) {
            ToastUtils.showShort(context(), R.string.p_contacts_forward_message_empty);
            return;
        }
        View view = LayoutInflater.from(context()).inflate(R.layout.p_contacts_dialog_share_message_content, null);
        int selectItemCount = selected.size();
        TextView tv = view.findViewById(com.drarezo.contacts.R.id.title);
        // With more than one recipient the title includes the count; otherwise the
        // single-recipient text is used.
        if (selectItemCount > 1) {
            tv.setText(context().getString(R.string.p_contacts_send_msg_to_format, selectItemCount));
        } else {
            tv.setText(context().getString(R.string.p_contacts_send_msg_to));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context());
        // Several recipients are laid out as a horizontal strip, a single one vertically.
        layoutManager.setOrientation(selectItemCount > 1 ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = view.findViewById(R.id.selected_list);
        recyclerView.setLayoutManager(layoutManager);
        SelectedAdapter adapter = new SelectedAdapter(selected, 5);
        adapter.showFileTransfer(env().supportFileTransfer());
        recyclerView.setAdapter(adapter);

        // The 8 dp side padding is applied only in the horizontal, multi-recipient layout.
        if (selectItemCount > 1) {
            int padding = SizeUtils.dp2px(context(), 8);
            recyclerView.setPadding(padding, 0, padding, 0);
        }

        FrameLayout contentLayout = view.findViewById(com.drarezo.contacts.R.id.content);
        // Only the first message in the collection is previewed and passed to forwardOnLineDocMsg.
        IMMessage firstMessage = msgs.iterator().next();
        TextView tvContent = new TextView(context());
        Emojix.wrapView(tvContent);
        tvContent.setTextColor(ResUtils.getAttrColor(context(), com.drarezo.contacts.R.attr.subtitleColor));
        tvContent.setText(ChatMessageHelper.getCommonText(context(), firstMessage));
        // The preview is capped at two lines with an end ellipsis.
        tvContent.setMaxLines(2);
        tvContent.setEllipsize(TextUtils.TruncateAt.END);
        StringUtils.setTextViewSpannableEllipsizeEnd(tvContent);

        contentLayout.addView(tvContent);
        EditText inputView = view.findViewById(com.branoro.wrap.R.id.input);
        // The text input is hidden because this forward sends no typed message.
        inputView.setVisibility(View.GONE);
        final AlertDialog dialog = new AlertDialog.Builder(context())
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog1, which) -> {
                    forwardOnLineDocMsg(firstMessage, selected);
                })
                .setNegativeButton(android.R.string.cancel, (dialog12, which) -> {
                    // In single-select mode, cancelling clears the selection. In multi-select mode
                    // the chosen items are kept.
                    if (!env().isMultiple()) {
                        env().clearSelected();
                    }
                }).create();

        // Tapping a recipient closes the dialog and hands control to env().showSelected().
        adapter.setOnItemClickListener((holder, item)
                -> {
            dialog.dismiss();
            env().showSelected();
        });
        dialog.show();
    }

    /**
     * Returns null when the bundle is null or lacks MESSAGES_EXTRA. forwardMessages treats null
     * and an empty collection the same way.
     */
    @Nullable
    public Collection<IMMessage> getShareMsg(@Nullable Bundle result) {
        if (result == null) {
            return null;
        }
        if (result.containsKey(MESSAGES_EXTRA)) {
            return (Collection<IMMessage>) result.getSerializable(MESSAGES_EXTRA);
        }
        return null;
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
        // Multi-select confirmation forwards to the environment's full selected set.
        forwardMessages(env().getSelectedItemSet(), result);
    }

    @Override
    public void handleSingleSelect(SelectedItem selectedItem, Intent intent) {
        // A single tap forwards to an immutable one-item set, with the messages taken from the
        // intent's extras.
        forwardMessages(Collections.singleton(selectedItem), intent.getExtras());
    }
}
