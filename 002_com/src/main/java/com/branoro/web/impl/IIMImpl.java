/*
 * Exposes chat features of the IM SDK to other processes over Binder: group creation, sending
 * messages, team lookups, listener registration, online-file listing and recalling file messages.
 * Slow work runs on Rx schedulers (appPool, chatPool or io), and results return through AIDL
 * callbacks, mostly on the main thread. Listener registrations are tracked in a map keyed by
 * listener id so that unregister can find the wrapper that was registered. String-returning
 * lookups signal a miss with "" or null rather than throwing across the process boundary.
 */
package com.branoro.web.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.exception.ImExceptionConsumer;
import com.drarezo.im.api.manager.IMTime;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.model.UserIdentifierInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.biz.model.ElementOnlineWps;
import com.drarezo.ipc.ProcessImListener;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.plugin.IDeleteRemoteFileCallback;
import com.drarezo.plugin.IpcImListener;
import com.drarezo.plugin.OnlineDocList;
import com.drarezo.session.chat.ChatMessageHelper;
import com.drarezo.util.BuildConfigHelper;
import com.branoro.ConnectApplication;
import com.branoro.IWrapContext;
import com.branoro.bean.ChatBean;
import com.branoro.bean.MessageBuilder;
import com.branoro.bean.UserAppAccess;
import com.branoro.utils.AppUtil;
import com.branoro.utils.GroupUtil;
import com.branoro.web.IIM;
import com.branoro.web.cb.IGetTeamIdCallback;
import com.branoro.web.cb.INetDiskSendCallback;
import com.branoro.web.cb.IOnlineFileCallBack;
import com.branoro.web.cb.ITeamCreateCallback;

import app.eventbus.im.api.manager.MessageSender;
import app.eventbus.im.api.manager.GroupManagerProvider;
import app.im.notice.ListenerRegistry;
import app.im.core.util.JsonHelper;
import app.core2.WrapAppProvider;
import app.groupfile.OnlineDocAspect;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class IIMImpl extends IIM.Stub {

    /**
     * Maps each remote listener's id to the ProcessImListener wrapper created for it. register
     * skips ids already present, and unregister removes the entry, so each id has at most one
     * wrapper.
     */
    public final Map<Long, ProcessImListener> imListeners = new HashMap<>();

    @Override
    @SuppressLint("CheckResult")
    public void createGroup(String[] userIds, final String groupName, final String taskId, ITeamCreateCallback callback) {
        List<UserIdentifierInfo> memberInfo = new ArrayList<>();
        for (int i = 0; i < userIds.length; i++) {
            memberInfo.add(UserIdentifierInfo.ConstantPool.obtain(userIds[i], MIMClient.getAppKey()));
        }
        // The group is created on AppUtil.appPool() and the result is delivered on the main
        // thread. On failure the callback receives null instead of JSON, which is how the caller
        // tells failure from success.
        Observable.fromCallable(() ->
                GroupManagerProvider.getInstance().create(userIds, null, null, GroupUtil.randomHeadPic(), MucSdk.uid(), groupName, 0, null))
                .subscribeOn(AppUtil.appPool())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(team -> {
                    // taskId is set on the returned team object only, just before serialization,
                    // so the JSON sent back carries it.
                    if(!TextUtils.isEmpty(taskId))
                        team.setTaskmng_id(taskId);
                    if (callback != null)
                        callback.call(new Gson().toJson(team));
                }, e -> {
                    if (callback != null) callback.call(null);
                });
    }

    @Override
    public void createNetDiskMessageToChat(final String fromGroup, final String fileInfo, String
            myUrl, final INetDiskSendCallback callback) throws RemoteException {
        // fileInfo is passed as the uid and myUrl as the body of a cloud-disk chat message
        // addressed to fromGroup.
        IMMessage imMessage = MessageBuilder.builder().
                sid(fromGroup).
                uid(fileInfo).
                subType(MessageType.SubType.MESSAGE_CHAT_CLOUD_DISK).
                body(myUrl)
                .build();
        String commonText = ChatMessageHelper.getCommonText(ConnectApplication.getInstance(), imMessage);
        String pushTitle = null;
        // A push title is looked up only when fromGroup equals fileInfo: team lookup is local,
        // then remote, and a failed lookup gives "". Otherwise pushTitle stays null.
        if (fromGroup.equals(fileInfo)) {
            try {
                TeamInfo team = GroupManagerProvider.getInstance().getTeam(fromGroup, DataFetchType.LOCAL_REMOTE);
                pushTitle = team.getName();
            } catch (Exception e) {
                pushTitle = "";
            }
        }

        // The last flag is true only for a non-empty pushTitle, so a null or "" title sends the
        // push without one.
        imMessage.setPush(pushTitle, commonText, ConnectApplication.getInstance().getLastName(), !TextUtils.isEmpty(pushTitle));

        Observable<Boolean> sendChatCloudDiskMessageObservable = ChatBean.getInstance().getSendChatMessageObservable(ConnectApplication.getInstance(), imMessage);
        sendChatCloudDiskMessageObservable
                .doOnSubscribe(new Consumer() {
                    @Override
                    public void accept(Object ignored) throws Exception {
                        callback.Loading();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<Boolean>(ConnectApplication.getInstance()) {
                    @Override
                    public void onSuccess(Boolean ignored) throws Exception {
                        callback.Success();
                    }

                    @Override
                    public void onFinal() {
                        try {
                            callback.Finally();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                    }


                    @Override
                    public void onFailed(Throwable e) {
                        try {
                            callback.Failed();
                        } catch (RemoteException e1) {
                            e1.printStackTrace();
                        }
                        MLog.e(e);
                    }

                    @Override
                    public void report(Context context, Throwable e) {

                    }
                });
    }

    @Override
    @NonNull
    public UserAppAccess getImAppAccess() throws RemoteException {
        return UserAppAccess.getAccess();
    }

    @Override
    public void register(IpcImListener imListener) throws RemoteException {
        // Registering the same id twice does nothing the second time, so MIMClient never gets two
        // wrappers for one remote listener.
        if (!imListeners.containsKey(imListener.id())) {
            ProcessImListener processImListener = new ProcessImListener(imListener);
            imListeners.put(imListener.id(), processImListener);
            MIMClient.listener(processImListener).register();
        }
    }


    @Override
    public void unregister(IpcImListener imListener) throws RemoteException {
        // An unknown id returns null from remove and nothing is unregistered.
        ProcessImListener processImListener = imListeners.remove(imListener.id());
        if (processImListener != null) {
            ListenerRegistry.getInstance().unregister(processImListener);
        }
    }

    @Override
    public String sendMessage(String msgJson) {
        // Returns null once the message is queued, or the exception message on failure. Example:
        // {"to":{"type":"uid","id":"u1"},"content":{"body":"hi"}} falls back to content type
        // "text" and to the caller's own app key. A missing "to" or "content" object makes
        // optJSONObject return null, and the resulting exception's message is returned. Sending
        // runs later on chatPool, so send errors do not reach this return value.
        String errorMsg = null;
        try {
            JSONObject jsonParams = new JSONObject(msgJson);
            JSONObject jsonTo = jsonParams.optJSONObject("to");
            String toType = jsonTo.optString("type");
            String toId = jsonTo.optString("id");
            JSONObject jsonContent = jsonParams.optJSONObject("content");
            String jsonType = jsonContent.optString("type");
            if (TextUtils.isEmpty(jsonType))
                jsonType = "text";
            if (toType == null)
                throw new RuntimeException("to.type can't be null");

            String toAppKey = jsonTo.optString("appKey");
            if (TextUtils.isEmpty(toAppKey))
                toAppKey = MIMClient.getAppKey();

            String sid = null;

            SidManager sidManager = MIMClient.getManager(SidManager.class);
            switch (toType) {
                case "uid":
                    // For "uid" the chat sid between the current username and toId is made unique
                    // across both app keys. Any type other than "uid" or "team" leaves sid null.
                    sid = sidManager.createUniqueSid(sidManager.getChatSid(MIMClient.getUsername(), toId), MIMClient.getAppKey(), toAppKey);
                    break;
                case "team":
                    sid = toId;
                    break;
            }
            // Only "text" is sent; any other content type sends nothing and still returns null.
            switch (jsonType) {
                case "text":
                    MessageBuilder.builder().
                            sid(sid).
                            uid(toId).
                            subType(MessageType.SubType.MESSAGE_CHAT_COMMON).
                            body(jsonContent.optString("body")).
                            atIds(null)
                            .atAppkeys(null)
                            .toAppkey(toAppKey)
                            .buildObservable()
                            .subscribeOn(AppUtil.chatPool())
                            .subscribe();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorMsg = e.getMessage();
        }
        return errorMsg;
    }

    @Override
    public String getTeamInfoStr(String teamId) {
        // Looks in local data only and returns "" on a miss or an error, unlike getTeamInfoRemote
        // below, which returns null.
        TeamInfo teamInfo = null;
        try {
            teamInfo = GroupManagerProvider.getInstance().getTeam(teamId, DataFetchType.LOCAL);
        } catch (Exception e) {
            MLog.e(e);
        }
        return teamInfo != null ? new Gson().toJson(teamInfo) : "";
    }

    @Override
    public String getTeamInfoRemote(String teamId) throws RemoteException {
        // Tries local data, then remote; a miss or an error returns null.
        TeamInfo teamInfo = null;
        try {
            teamInfo = GroupManagerProvider.getInstance().getTeam(teamId, DataFetchType.LOCAL_REMOTE);
        } catch (Exception e) {
            MLog.e(e);
        }
        return teamInfo != null ? new Gson().toJson(teamInfo) : null;
    }

    @Override
    public void getListGroupId(IGetTeamIdCallback callback) throws RemoteException {
        // Loads local teams on io, reduces them to their team ids, and calls back on the main
        // thread with the id list.
        Observable.fromCallable(() ->
                GroupManagerProvider.getInstance().getTeams(DataFetchType.LOCAL)).
                subscribeOn(Schedulers.io())
                .map(teamInfos -> {
                    List<String> groupIdList = new ArrayList<>();
                    for (TeamInfo teamInfo : teamInfos) {
                        groupIdList.add(teamInfo.getTeam_id());
                    }
                    return groupIdList;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    callback.call(s);
                });
    }

    @Override
    public String getOnLineEditUrl() throws RemoteException {
        return BuildConfigHelper.onOnlineFileEditUrl();
    }

    @Override
    public void sendMessageToChat(String json) {
        // Expects a JSON array of IMMessage. The push title is the team name of the first
        // message's sid, and every message in the batch uses it. A failed lookup, including one on
        // an empty list, leaves it "".
        Type type = new TypeToken<ArrayList<IMMessage>>() {}.getType();
        List<IMMessage> list = new Gson().fromJson(json, type);
        String teamName = "";
        try {
            teamName = GroupManagerProvider.getInstance().getTeam(list.get(0).getSId(), DataFetchType.LOCAL_REMOTE).getName();
        } catch (Exception e) {
            teamName = "";
        }

        // Each message is marked sending, given a push except for group-file-removed
        // notifications, assigned a scene from its sid type, marked read locally, timestamped from
        // IMTime, and sent.
        for (IMMessage iMessage : list) {
            iMessage.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
            if(iMessage.getMessageSubType() !=  MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_FILE_REMOVED){//删除不需要push.
                String commonText = ChatMessageHelper.getCommonText(ConnectApplication.getInstance(), iMessage);
                iMessage.setPush(teamName, commonText, ConnectApplication.getInstance().getLastName(), !TextUtils.isEmpty(teamName));
            }
            SidManager sidManager = MIMClient.getManager(SidManager.class);
            // FILE_TRANSFER also sets toId to the current username. Sid types without a case here
            // keep their existing scene.
            switch (sidManager.getType(iMessage.getSId())) {
                case CONTACT:
                    iMessage.setScene("p2p");
                    break;
                case GROUPCHAT:
                    iMessage.setScene("team_g");
                    break;
                case FILE_TRANSFER:
                    iMessage.setScene("p2p_pc");
                    iMessage.setToId(MIMClient.getUsername());
                    break;
            }
            iMessage.setIsLocalRead(1);
            iMessage.setTimestamp(IMTime.currentTimeMillis());
            ChatBean.getInstance().sendChatMessage(ConnectApplication.getInstance(), iMessage);
        }
    }

    @Override
    public void getOnlineFileList(int page, int size, String[] sort, String[] group, IOnlineFileCallBack callback) throws RemoteException {
        // Wraps the paging and sort/group arguments in an OnlineDocList and hands it, with the
        // callback, to OnlineDocAspect.
        OnlineDocList list = new OnlineDocList(page,size,sort,group);
        OnlineDocAspect.INSTANCE.recordOnlineDocList(list, callback);
    }

    @Override
    public void deleteRemoteMsg(IMMessage[] msgs, IDeleteRemoteFileCallback callback) throws RemoteException {
        // sid, scene and toId are taken from the first message and used for the whole batch. Only
        // file, online-document, cloud-disk and WPS messages are collected, and mids and fNames
        // grow together so that index i of each names the same message. A null or empty array
        // skips the recall and still reports onSuccess.
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if(msgs != null && msgs.length > 0){
                    String sid = msgs[0].getSId();
                    String scene = msgs[0].getScene();
                    String toId = msgs[0].getToId();
                    ArrayList<String> mids = new ArrayList<>(msgs.length);
                    ArrayList<String> fNames = new ArrayList<>(msgs.length);
                    for (IMMessage message: msgs) {
                        if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_FILE
                                || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT) {
                            fNames.add(ImMessageFileHelper.elementFile(message).fName);
                            mids.add(message.getMid());
                        }
                        else if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_CLOUD_DISK) {
                            // Cloud-disk bodies are JSON objects, and their "title" field serves
                            // as the file name.
                            JsonObject body = (JsonObject) message.getBodyElement();
                            fNames.add(JsonHelper.getString(body, "title"));
                            mids.add(message.getMid());
                        }
                        else if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT) {
                            //“是否在线文档”
                            ElementOnlineWps wpsElement = (ElementOnlineWps) message.getBodyElement();
                            // A null WPS element still adds "" so that fNames stays the same
                            // length as mids.
                            fNames.add(wpsElement != null ? wpsElement.getFileName() : "");
                            mids.add(message.getMid());
                        }
                    }
                    // Recalls the collected messages in one call, tagged with the sender's last
                    // name and base app key from the wrap application and with the
                    // MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2 subtype.
                    MessageSender.getInstance().recall(sid,
                            scene,
                            mids,
                            fNames,
                            ((IWrapContext) WrapAppProvider.getWrapApplication()).getLastName(),
                            ((IWrapContext) WrapAppProvider.getWrapApplication()).getBaseAppKey(),
                            toId,
                            MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2);
                }
                return true;
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        callback.onSuccess();
                    }
                }, new ImExceptionConsumer() {
                    // Errors in the callable reach here as a code and a message; a RemoteException
                    // while reporting one is only logged.
                    @Override
                    public void onError(String code, String message) {
                        try {
                            callback.onError(code, message);
                        } catch (RemoteException e) {
                            MLog.e(e);
                        }
                    }
                });
    }
}
