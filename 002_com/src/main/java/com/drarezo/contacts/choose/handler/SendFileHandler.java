/*
 * Sends one file or image to a single chosen chat after a confirm dialog, then reports the
 * outcome. handleSingleSelect calls sendMsg, which resolves the session id and the target from the
 * item type and shows the dialog. OK hands the path to ChatBean and shows loading. Outcomes arrive
 * through the message listener, matched when the message's local ext contains filePath, and
 * through FileErrorEvent on EventBus, matched when its path equals filePath. Success shows a tip
 * and closes the screen after 500 ms; failure only shows a tip. handleResult is empty, so a
 * multi-select confirm sends nothing.
 */
package com.drarezo.contacts.choose.handler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.gedc.waychat.R;
import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.item.GroupSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.SessionSelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.events.FileErrorEvent;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.base.TipsDialogDelegate;
import com.branoro.bean.ChatBean;

import app.eventbus.im.api.manager.ChatSessionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 转发
 */
public class SendFileHandler extends SelectHandler {
    /**
     * These fields are state shared between sendMsg and the async callbacks. filePath is the key
     * used to match results to this transfer.
     */
    public boolean isImage = false;
    public String filePath = null;

    public SendFileHandler(@NonNull ChooseEnv env) {
        super(env);
        // Unregistered when the screen is destroyed, like the message listener below, or earlier
        // in finish(), which runs after a matching send succeeds.
        EventBus.getDefault().register(this);
        context().getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                EventBus.getDefault().unregister(this);
            }
        });

        // The listener is registered against the activity's lifecycle.
        MIMClient.registerListener(context().getLifecycle(), new MessageListener() {
            @Override
            public void sendSuccess(IMMessage imMessage) {
                try {
                    // A message counts only if its local ext string contains the file path, so
                    // other sends are ignored. Exceptions here are logged and not rethrown.
                    if (imMessage.getMsgLocalExt().contains(filePath)) {
                        context().showTips(TipsDialogDelegate.TYPE_SUCCESS, context().getString(R.string.mc_tran_success));
                        // The success tip is shown first, and finish runs 500 ms later.
                        context().postDelayed(() -> finish(), 500);
                    }
                } catch (Exception e) {
                    MLog.e(e);
                }
            }

            @Override
            public void sendFailed(IMMessage imMessage, String msg, String msgId) {
                try {
                    // On failure the screen stays open, so another target can be picked.
                    if (imMessage.getMsgLocalExt().contains(filePath)) {
                        context().showTips(TipsDialogDelegate.TYPE_FAILED, context().getString(R.string.send_fail));
                    }
                } catch (Exception e) {
                    MLog.e(e);
                }
            }
        });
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
    public void handleSingleSelect(SelectedItem item, Intent extras) {
        sendMsg(item, extras.getExtras());
    }

    @Override
    public void handleResult(Bundle extras) {

    }

    private void finish() {
        try {
            EventBus.getDefault().unregister(this);
            context().finish();
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    private void sendMsg(SelectedItem item, Bundle bundle) {
        // If both keys are present, "imageFile" wins because it is read second. Once set, isImage
        // stays true for later sends from this handler.
        if (bundle.containsKey("file")) {
            filePath = bundle.getString("file");
        }
        if (bundle.containsKey("imageFile")) {
            isImage = true;
            filePath = bundle.getString("imageFile");
        }

        String target, sid;//对方uid,设定的session id
        String name = item.name();
        // Groups and group sessions use their unique key as both target and session id.
        if (item instanceof GroupSelectedItem) {
            target = sid = item.uniqueKey();
        } else if (item instanceof SessionSelectedItem && ((SessionSelectedItem) item).isGroup()) {
            target = sid = item.uniqueKey();
        } else if (item instanceof UserSelectedItem || (item instanceof SessionSelectedItem && item.avatarKey() instanceof String)) {
            SidManager sidManager = ChatSessionManager.sidManager();
            sid = sidManager.createUniqueSid(sidManager.getChatSid(item.avatarKey().toString(), MucSdk.uid()), MIMClient.getAppKey(), item.appkey());
            target = item.avatarKey().toString();
        } else {
            // Any other item type returns here without a dialog, so nothing is sent.
            return;
        }
        // The captured copies fix the sid, the target and the path at dialog time. isImage is
        // still read from the field when OK is clicked.
        String finalFilePath = filePath;
        final String finalSid = sid;
        final String finalTarget = target;
        AlertDialog dialog = new AlertDialog.Builder(context())
                .setMessage(context().getString(R.string.mc_send_to, name))
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                    // With an empty path, OK only closes the dialog, and no loading is shown.
                    if (!TextUtils.isEmpty(finalFilePath)) {
                        if (isImage) {
                            ChatBean.getInstance().chatImage(context(), finalSid, finalTarget, finalFilePath, item.appkey());
                        } else {
                            ChatBean.getInstance().chatFile(context(), finalSid, finalTarget, finalFilePath, item.appkey());
                        }
                        context().showLoading();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
    }


    @Subscribe
    public void onEvent(final FileErrorEvent event) {
        // Unlike the listener's contains check, this match needs exact equality with the event's
        // file path.
        if (event.getFileStateInfo() != null) {
            if (filePath != null && filePath.equals(event.getFileStateInfo().getFilePath())) {
                try {
                    context().showTips(TipsDialogDelegate.TYPE_FAILED, context().getString(R.string.send_fail));
                } catch (Exception e) {
                    MLog.e(e);
                }
            }
        }
    }
}
