/*
 * Wraps the IM REST API: it lazily builds one Retrofit client and exposes department-group,
 * group-type, share-file, upload and roaming-history calls as blocking methods or RxJava
 * Observables. Roaming history flows from a server query, through callQueryRoamingMessage or the
 * stream's own mapping, into insertRoamingMsg. insertRoamingMsg normalises each message with
 * recoverMsgStatus, then creates or partly updates the local message table. It also stores a
 * per-session "roaming"+sid marker that the next paging round reads back. Paging ends when
 * insertRoamingMsg throws RemoteMsgSyncDoneException, either on an empty page or on a page with
 * fewer than 100 messages.
 */
package com.drarezo.im.rest;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.exception.ImHttpException;
import com.drarezo.im.api.exception.RemoteMsgSyncDoneException;
import com.drarezo.im.api.model.GroupTypeDetail;
import com.drarezo.im.api.model.GroupTypeInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMSetting;
import com.drarezo.im.api.model.ImBizMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.model.TeamShareFile;
import com.drarezo.im.api.model.UserCfgNetwork;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.core.request.AddTeamShareFileReq;
import com.drarezo.im.core.request.RemoveTeamShareFileReq;
import com.drarezo.im.model.DepartmentGroup;
import com.drarezo.util.LocaleHelper;

import app.eventbus.im.core.util.AppConfig;
import app.eventbus.im.core.util.AppLogger;
import app.eventbus.im.api.manager.MessageStore;
import app.eventbus.im.api.manager.LocalCache;
import app.eventbus.im.api.manager.ChatSessionManager;
import app.im.notice.MessageSyncer;
import app.db.DatabaseManager;
import app.filter.MessageFilter;
import app.im.core.util.JsonHelper;
import app.im.core.mapper.ImDataMapper;

import internal.lib.http.client.RestClient;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class ImRestHelper {
    public ImRestClient client;
    public static ImRestHelper instance;

    /**
     * Drops the first element of the result's list data and keeps the rest as a subList view of
     * the original list. An empty list is left as is. The data must be a List, or the cast throws.
     */
    public static ImResult dropFirstData(ImResult imResult) throws Exception {
        List imResultData = (List) imResult.getData();
        if (!imResultData.isEmpty()) {
            List leftData = imResultData.subList(1, imResultData.size());
            imResult.setData(leftData);
        }
        return imResult;
    }

    /**
     * Runs the call synchronously on the calling thread. A non-2xx response or an empty body
     * raises HttpException, and a body whose isSuccess() is false raises ImHttpException with the
     * server code and message. Otherwise each message is normalised and the list is sorted in
     * place.
     */
    private List<ImBizMessage> callQueryRoamingMessage(Call<ImResult<List<ImBizMessage>>> imBizMessageCall) throws Exception {
        Response<ImResult<List<ImBizMessage>>> response = imBizMessageCall.execute();
        if (response.isSuccessful() && response.body() != null) {
            if (response.body().isSuccess()) {
                if (response.body().getData() != null) {
                    for (ImBizMessage bizMessage : response.body().getData()) {
                        recoverMsgStatus(bizMessage);
                    }

                    // The comparator compares timestamp_u values when the two timestamps are equal
                    // and the timestamps otherwise. For example, messages with timestamps 5/5 and
                    // timestamp_u 9/3 order as 3 before 9.
                    Collections.sort(response.body().getData(), (lhs, rhs) -> Long.compare(lhs.getTimestamp() == rhs.getTimestamp() ? lhs.getTimestamp_u() : lhs.getTimestamp(), rhs.getTimestamp() == lhs.getTimestamp() ? rhs.getTimestamp_u() : rhs.getTimestamp()));
                }
                // May return null when the server sends no data list.
                return response.body().getData();
            } else {
                throw new ImHttpException(response.body().getCode(), response.body().getMsg());
            }
        } else {
            throw new HttpException(response);
        }
    }

    /**
     * Removes matching messages from the given list in place and returns the same list, so the
     * list must support Iterator.remove. A null or empty filterTypes leaves it untouched.
     */
    private <T extends IMMessage> List<T> filterSubType(List<T> msgs, int... filterTypes) {
        if (filterTypes != null && filterTypes.length > 0) {
            Iterator<T> iterator = msgs.iterator();
            while (iterator.hasNext()) {
                IMMessage imMessage = iterator.next();
                for (int filterType : filterTypes) {
                    if (filterType == imMessage.getSubType()) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }

        return msgs;

    }

    /**
     * Lazily creates the shared instance on first use. The public static field can also be read or
     * replaced directly.
     */
    public static ImRestHelper getInstance() {
        if (instance == null) {
            instance = new ImRestHelper();
        }
        return instance;
    }

    /**
     * Builds a comma-separated list of the sub-type values for the given session kind, leaving out
     * those passed in originSubType. Example: if getSubType yields values 1, 2 and 3 and
     * originSubType is {2}, the result is "1,3".
     */
    private String getRequestSubType(int session, int... originSubType) {
        StringBuilder subTypes = new StringBuilder();
        for (MessageType.SubType subType : MessageType.SubType.getSubType(session)) {
            if (!ArraysKt.contains(originSubType, subType.getValue())) {
                if (subTypes.length() > 0) {
                    subTypes.append(",");
                }
                subTypes.append(subType.getValue());
            }
        }
        return subTypes.toString();
    }

    /**
     * An empty or null page means the server has nothing more, so paging stops at once with
     * RemoteMsgSyncDoneException.
     */
    private void insertRoamingMsg(List<ImBizMessage> roamingMsgs, int... filterSubType) throws Exception {
        if (roamingMsgs == null || roamingMsgs.isEmpty()) {
            throw new RemoteMsgSyncDoneException("No more roaming msg");
        }

        Collections.sort(roamingMsgs, (lhs, rhs) -> Long.compare(lhs.getTimestamp() == rhs.getTimestamp() ? lhs.getTimestamp_u() : lhs.getTimestamp(), rhs.getTimestamp() == lhs.getTimestamp() ? rhs.getTimestamp_u() : rhs.getTimestamp()));
        // The size is taken before filtering, because filterSubType shrinks roamingMsgs itself.
        // The final page-size check must count what the server sent, not what survived the filter.
        final int roamingSize = roamingMsgs.size();
        List<ImBizMessage> notFilteredMessages = filterSubType(roamingMsgs, filterSubType);
        Dao<IMMessage, Integer> imMessageDao = DatabaseManager.getInstance().getMessageDao();

        try {
            int size = notFilteredMessages.size();
            for (int index = 0; index < size; index++) {
                ImBizMessage message = notFilteredMessages.get(index);
                // Only messages whose sub-type reports isDisposable are stored or updated. The
                // others are passed over silently.
                if (message.getMessageSubType().isDisposable()) {
                    // 被任一过滤器接受的消息直接跳过
                    boolean filterResult = false;
                    for (MessageFilter filter : MessageSyncer.getInstance().getFilters()) {
                        if (filter.accept(message)) {
                            filterResult = true;
                            break;
                        }
                    }
                    if (filterResult) {
                        continue;
                    }

                    recoverMsgStatus(message);
                    // Looks up an existing row by mid. A new message is inserted whole, while a
                    // known one only gets the columns collected below, so other local fields are
                    // kept.
                    IMMessage dbMessage = imMessageDao.queryBuilder().where().eq("mid", message.getMid()).queryForFirst();
                    if (dbMessage == null) {
                        imMessageDao.create(message);
                    } else {
                        List<String> updateColumn = new ArrayList<>();
                        List<Object> updateValue = new ArrayList<>();
                        if ((dbMessage.getFlags() & 0x10) == 0x10 && dbMessage.getVisible() == 0) {
                            //之前隐藏了的漫游消息用本地字段来过滤的
                            message.setVisible(1);

                            updateColumn.add("visible");
                            updateValue.add(message.getVisible());
                        }
                        // Read and delivery columns are copied from the server only when it
                        // reports readers or a recall. recoverMsgStatus has already set the local
                        // read flags, msgState "3" and, for recalls, the recall delivery state.
                        if (!ImTextUtils.isEmpty(message.getReadIds()) || message.isCancel()) {
                            updateColumn.add("readIds");
                            updateColumn.add("readAppkeys");
                            updateColumn.add("isLocalRead");
                            updateColumn.add("msgIsRemoteRead");
                            updateColumn.add("msgState");
                            updateColumn.add("msgDeliveryState");
                            updateValue.add(message.getReadIds());
                            updateValue.add(message.getReadAppkeys());
                            updateValue.add(message.getIsLocalRead());
                            updateValue.add(message.getMsgIsRemoteRead());
                            updateValue.add(message.getMsgState());
                            updateValue.add(message.getMsgDeliveryState());
                        }
                        if (message.getEmotionReply()) {
                            // 有表情回复时合并本地已有的flags
                            int flags = message.getFlags();
                            message.setFlags(flags | dbMessage.getFlags());
                            updateColumn.add("flags");
                            updateValue.add(message.getFlags());
                        }
                        // Skips the database write when no column changed.
                        if (!updateColumn.isEmpty()) {
                            MessageStore.getInstance().updateMessage(message.getMid(), updateColumn.toArray(new String[0]), updateValue.toArray());
                        }
                    }

                    // The marker is written only when the last element of the filtered list
                    // reaches this point. If that element is skipped by a filter or is not
                    // disposable, no marker is saved for this page.
                    if (index == size - 1) {
                        // 最后一条，插入 本地标记
                        LocalCache.getInstance().saveLocal("roaming" + message.getSId(), String.valueOf(message.getTimestamp()), message.getMid());
                    }
                }
            }
        } catch (Exception e) {
            throw e;
        }

        // A page of fewer than 100 server messages ends paging. The exception still fires after
        // the rows above were written, so callers must treat it as completion, not failure.
        if (roamingSize < 100) {
            throw new RemoteMsgSyncDoneException("No more roaming msg");
        }
    }

    /**
     * Normalises a server message before storage. It maps the sid through createUniqueSid, sets
     * isAtMe, marks recalled messages and removes their roam rows, converts the timestamp to
     * milliseconds, and marks the message as read locally and remotely.
     */
    private void recoverMsgStatus(@NonNull ImBizMessage bizMessage) {
        bizMessage.setSId(ChatSessionManager.getInstance().createUniqueSid(bizMessage.getSId(), bizMessage.getfApp(), bizMessage.getApp_key()));
        // Emotion replies get extra flag bits here, and insertRoamingMsg later ORs them with the
        // stored flags.
        if (bizMessage.getEmotionReply()) {
            bizMessage.addFlags(768);
        }
        // isAtMe is set only if both the at-id and at-appkey lists name the current user and app
        // key. In addition, either a read list is missing, or neither read list contains the user
        // or key.
        if (bizMessage.getAtIds() != null && bizMessage.getAtIds().contains(MIMClient.getUsername()) && bizMessage.getAtAppkeys() != null && bizMessage.getAtAppkeys().contains(MIMClient.getAppKey())) {
            if (bizMessage.getReadIds() == null || bizMessage.getReadAppkeys() == null || (!bizMessage.getReadIds().contains(MIMClient.getUsername()) && !bizMessage.getReadAppkeys().contains(MIMClient.getAppKey()))) {
                bizMessage.setIsAtMe(1);
            }
        }
        if (bizMessage.isCancel()) {
            bizMessage.setMsgDeliveryState(IMMessage.DeliveryState.MSG_RECALL.getState());
            try {
                // The delete uses the millisecond timestamp, because the timestamp field is
                // overwritten with it only on the next step. Failures are logged so that one bad
                // delete does not stop the sync.
                DatabaseManager.getInstance().getRoamDao().deleteByMidAndTimestamp(bizMessage.getMid(), bizMessage.getMillisTimestamp());// 数据库中删除
            } catch (Throwable throwable) {
                AppLogger.getInstance().logError(throwable);
            }
        }
        bizMessage.setTimestamp(bizMessage.getMillisTimestamp());// 毫秒

        bizMessage.setIsLocalRead(1);
        bizMessage.setMsgIsRemoteRead(1);
        bizMessage.setMsgState("3");
    }


    public Observable<List<DepartmentGroup>> getDeptGroupList() {
        // The list of department groups comes from the server, with ImFunction applied before the
        // data is unwrapped.
        return getRestClient().getDeptGroupList().concatMap(new ImFunction<>()).map(ImResult::getData);
    }

    public Observable<TeamInfo> createDeptGroup(String thirdId) {
        return getRestClient().createDeptGroup(thirdId).concatMap(new ImFunction<>()).map(ImResult::getData);
    }

    public Observable<TeamInfo> createByDepart(String channelId, String departId, Integer type, String... users) {
        // The varargs users are passed before departId, following the order of the client method's
        // parameters.
        return getRestClient().createByDepart(channelId, users, departId,type).concatMap(new ImFunction<>()).map(ImResult::getData);
    }

    public Observable<JsonElement> getAppAccess() {
        // Unlike the neighbouring calls, there is no ImFunction step here; the data is taken
        // straight from the result.
        return getRestClient().getAppAccess().map(ImResult::getData);
    }

    public List<ImBizMessage> getRoamingMessage(@NonNull String sid, long mid, int count, int... filterMessageSubType) throws Exception {
        // Uses session kind 1 for the sub-type list. The server receives the original sid and the
        // roam app key resolved from the local sid.
        return callQueryRoamingMessage(getRestClient().getRoamingChatMessages(ChatSessionManager.getInstance().getOriginalSid(sid), mid, count, getRequestSubType(1, filterMessageSubType), ChatSessionManager.getInstance().getRoamSessionAppkey(sid)));
    }

    public List<ImBizMessage> getRoamingMessageByBeginId(@NonNull String sid, String beginMid, int count, int... filterMessageSubType) throws Exception {
        // Asks for count + 1 messages and then drops the first element of the sorted result. For
        // example, count 20 requests 21 and returns at most 20.
        List<ImBizMessage> firstSet = callQueryRoamingMessage(
                getRestClient()
                        .getRoamingChatMessagesByBeginId(ChatSessionManager.getInstance().getOriginalSid(sid), beginMid, count + 1,
                                getRequestSubType(1, filterMessageSubType), ChatSessionManager.getInstance().getRoamSessionAppkey(sid)));


        return !firstSet.isEmpty() ? firstSet.subList(1, firstSet.size()) : firstSet;
    }

    public List<ImBizMessage> getRoamingMessageByEndId(@NonNull String sid, String endMid, int count, int... filterMessageSubType) throws Exception {
        return callQueryRoamingMessage(getRestClient().getRoamingChatMessagesByEndId(ChatSessionManager.getInstance().getOriginalSid(sid), endMid, count, getRequestSubType(1, filterMessageSubType), ChatSessionManager.getInstance().getRoamSessionAppkey(sid)));
    }

    /**
     * 按结束消息MID拉取漫游消息并保存到本地
     *
     * @param sid sessionId
     * @param endMid 拉取消息的结束消息MID
     * @param neededCount 数量
     */
    public Observable<List<ImBizMessage>> syncRoamingMessage(@NonNull final String sid, @Nullable String endMid, int neededCount, int... filterMessageSubType) {

        // Fetches synchronously on subscription, then stores the page.
        return Observable.fromCallable(() -> getRoamingMessageByEndId(sid, endMid, neededCount, filterMessageSubType))
                .doOnNext(roamingMsg -> {
                    try {
                        insertRoamingMsg(roamingMsg, filterMessageSubType);
                    } catch (RemoteMsgSyncDoneException e) {
                        // The done signal is swallowed for a non-empty short page so that its
                        // messages are still emitted. An empty page lets it propagate as an error.
                        if (roamingMsg.isEmpty()) {
                            throw e;
                        }
                    }
                });
    }


    public Observable<ImResult<List<ImBizMessage>>> syncRoamingMessage(@NonNull final String sid, int... filterMessageSubType) {
        // Pages through up to 30 days of history by re-reading the saved marker on each pass.
        return Observable.just(sid).map(sessionId -> {
            // The fallback is midnight, 30 days ago in local time. Milliseconds are not cleared,
            // so the current millisecond fraction stays in the value.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, -30);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

            long fallBackRoamingTime = calendar.getTimeInMillis();

            IMSetting lastSettings = LocalCache.getInstance().getLocalSetting("roaming" + sessionId);
            if (lastSettings == null) {
                lastSettings = new IMSetting();
                lastSettings.setKey("roaming" + sessionId);
                lastSettings.setValue(String.valueOf(fallBackRoamingTime));
            } else if (Long.parseLong(lastSettings.getValue()) < fallBackRoamingTime) {
                lastSettings.setValue(String.valueOf(fallBackRoamingTime));
                lastSettings.setExtra(null);
            }
            return lastSettings;
        }).concatMap(lastSettings -> {
            // With no saved mid, the query goes by time, with the stored milliseconds divided by
            // 1000. For example, 5000000 ms is sent as 5000 and the page size is 100. With a saved
            // mid, the page size is 101 and the result passes through ImDataMapper.extractData.
            if (ImTextUtils.isEmpty(lastSettings.getExtra())) {
                // The sid is recovered from the setting key by stripping the "roaming" prefix.
                return getRestClient().queryRoamingChatMessages(ChatSessionManager.getInstance().getOriginalSid(lastSettings.getKey().substring("roaming".length())),
                        Long.parseLong(lastSettings.getValue()) / 1000, 100, null, ChatSessionManager.getInstance().getRoamSessionAppkey(sid)).concatMap(new ImFunction<>());
            } else {
                return getRestClient().queryRoamingChatMessages(
                        ChatSessionManager.getInstance().getOriginalSid(lastSettings.getKey().substring("roaming".length())),
                        lastSettings.getExtra(), 101, null, ChatSessionManager.getInstance().getRoamSessionAppkey(sid)).concatMap(new ImFunction<>()).map(ImDataMapper.extractData);
            }
        }).doOnNext(result -> insertRoamingMsg(result.getData(), filterMessageSubType))
                .repeatWhen(objectFlowable -> objectFlowable);
    }

    /**
     * Sends the image file as the "file" part and departId as a text part, both marked
     * multipart/form-data.
     */
    public Observable<String> uploadGroupHead(String departId, String path) {
        File file = new File(path);

        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody name =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"), departId);
        // The result's data is a JSON string, and the URL is read from its nested "data" object.
        // The request is subscribed on the configured IO scheduler.
        return getRestClient().uploadGroupHead(name, body).map(result -> JsonHelper.getString(new JsonParser().parse(result.getData()).getAsJsonObject().getAsJsonObject("data"), "url"))
                .subscribeOn(AppConfig.getInstance().io());
    }

    /**
     * Built once on first use, with ImInterceptor on the network chain. The base URL is read from
     * MIMClient's builder at that moment, so later host changes do not affect an existing client.
     */
    public ImRestClient getRestClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addNetworkInterceptor(new ImInterceptor());
            client = new RestClient.Builder().client(builder)
                    .baseUrl(MIMClient.getBuilder().immHost).create(ImRestClient.class);
        }
        return client;
    }

    public Observable<ImResult<UserCfgNetwork>> getCfgNetwork() {
        return getRestClient().checkCfgNetwork();
    }

    public TeamShareFile[] getGroupShareFile(String teamChannelId, String fileTitle, int offset, int size) throws Exception {
        // Blocking call. It uses the same HttpException / ImHttpException split as
        // callQueryRoamingMessage.
        Response<ImResult<JsonObject>> responseResult = getRestClient().getGroupShareFile(teamChannelId, fileTitle, offset, size).execute();
        if (responseResult.isSuccessful() && responseResult.body() != null) {
            if (responseResult.body().isSuccess()) {
                Gson json = new Gson();
                // The "sharefilelist" field is read as a string and parsed by Gson into an array.
                String shareFileListData = JsonHelper.getString(responseResult.body().getData(), "sharefilelist");
                return json.fromJson(shareFileListData, new TypeToken<TeamShareFile[]>() {
                }.getType());
            } else {
                throw new ImHttpException(responseResult.body().getCode(), responseResult.body().getMsg());
            }
        } else {
            throw new HttpException(responseResult);
        }
    }

    /**
     * Unlike the other blocking calls, a server-side failure returns false instead of throwing.
     * Only HTTP-level failures raise HttpException.
     */
    public boolean deleteGroupShareFile(RemoveTeamShareFileReq req) throws Exception {
        Response<ImResult> responseResult = getRestClient().deleteGroupShareFile(req).execute();
        if (responseResult.isSuccessful() && responseResult.body() != null) {
            return responseResult.body().isSuccess();
        } else {
            throw new HttpException(responseResult);
        }
    }

    /**
     * Returns the saved file entry that the server sends back.
     */
    public TeamShareFile saveGroupShareFile(AddTeamShareFileReq req) throws Exception {
        Response<ImResult<TeamShareFile>> responseResult = getRestClient().saveGroupShareFile(req).execute();
        if (responseResult.isSuccessful() && responseResult.body() != null) {
            if (responseResult.body().isSuccess()) {
                return responseResult.body().getData();
            } else {
                throw new ImHttpException(responseResult.body().getCode(), responseResult.body().getMsg());
            }
        } else {
            throw new HttpException(responseResult);
        }
    }

    public Observable<Boolean> groupTypeExist(String groupName) {
        return getRestClient().groupTypeExist(groupName).concatMap(new ImFunction<>()).map(ImResult::getData);
    }

    public Observable<List<GroupTypeInfo>> groupTypeInfos(Context context) {
        // The group type list is requested with the language taken from the given context.
        return getRestClient().getTypeInfo(true, LocaleHelper.getLanguage(context)).concatMap(new ImFunction<>()).map(ImResult::getData);
    }

    public Observable<List<GroupTypeDetail>> groupTypeDetails(Context context, int groupType, String groupName) {
        // Wraps the single group type and name in a one-element request list.
        List<GroupTypeDetail.RequestEntity> requestEntities = new ArrayList<>(1);
        requestEntities.add(new GroupTypeDetail.RequestEntity(groupType, groupName));
        GroupTypeDetail.Request request = new GroupTypeDetail.Request(requestEntities);
        return getRestClient().getTypeInfoForApp(LocaleHelper.getLanguage(context), request).concatMap(new ImFunction<>()).map(ImResult::getData);
    }

}
