package com.drarezo.contacts.choose.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.branoro.bean.ChatBean;
import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.SidManager;
import com.branoro.bean.MessageBuilder;
import com.drarezo.im.api.type.MessageType;
import com.gedc.waychat.R;

import app.eventbus.im.api.manager.ChatSessionManager;

/**
 * Sends a picture (a QR code or a saved image, under "qrCodePath") or a shared text (EXTRA_TEXT)
 * to the one chat chosen, after asking.
 */
public class ShareImageSelectHandler extends SelectHandler {

    public ShareImageSelectHandler(@NonNull ChooseEnv env) {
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

    @Override
    public void handleResult(Bundle extras) {
        if (!env().getSelectedItemSet().isEmpty()) {
            handleSingleSelect(env().getSelectedItemSet().iterator().next(), env().getIntent());
        }
    }

    @Override
    public void handleSingleSelect(SelectedItem item, Intent extras) {
        String path = extras.getStringExtra("qrCodePath");
        String text = extras.getStringExtra(Intent.EXTRA_TEXT);
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(text)) {
            return;
        }
        String sid;
        String target;
        if (ForwardSelectHandler.isTeam(item)) {
            sid = target = item.uniqueKey();
        } else {
            SidManager sidManager = ChatSessionManager.sidManager();
            target = item.avatarKey().toString();
            sid = sidManager.createUniqueSid(sidManager.getChatSid(target, item.appkey()), MIMClient.getAppKey(), item.appkey());
        }
        new AlertDialog.Builder(context())
                .setMessage(context().getString(R.string.mc_send_to, item.name()))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (!TextUtils.isEmpty(path)) {
                        ChatBean.getInstance().chatImage(context(), sid, target, path, item.appkey());
                        finishSent();
                    } else {
                        ChatBean.getInstance().sendChatMessage(context(), MessageBuilder.builder().sid(sid).uid(target)
                                .subType(MessageType.SubType.MESSAGE_CHAT_COMMON).body(text).toAppkey(item.appkey()).build());
                        finishSent();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void finishSent() {
        context().setResult(Activity.RESULT_OK);
        context().finish();
    }
}
