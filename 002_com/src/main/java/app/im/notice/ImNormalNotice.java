/*
 * Processes batches of normal IM notices (to-do add and remove, session deletion, tips, read
 * receipts, recalls and reads on the user's other devices), updating stored messages and sessions.
 * Listener notifications are queued rather than sent. handleBatch passes each notice to
 * handleMessage directly, or, above 512 notices, goes through handleIMTransaction, MainAspect and
 * TransactionClosure to runTransaction, which wraps the work in one database transaction.
 * handleMessage fills the caller's insert and post lists, the callbacks list and the shared read
 * sets and map. The queued callbacks run only when flushCallbacks is called afterwards. putByKey
 * is a separate helper that keys notices in a map before they are handled.
 */
package app.im.notice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.DatabaseConnection;
import com.drarezo.aop.MainAspect;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.listener.SessionListener;
import com.drarezo.im.api.manager.IMTime;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.core.ImSessionCore;
import com.drarezo.im.utils.IMTransactionSingleThread;

import app.eventbus.im.core.util.AppLogger;
import com.drarezo.im.R;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.manager.SidManager;
import app.db.ImDatabase;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import static com.drarezo.im.api.type.MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2;
import static com.drarezo.im.api.type.MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL3;
import static com.drarezo.im.api.type.MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_MINE_READ;

public class ImNormalNotice {
    /**
     * Static join-point description, built once by the static initializer; handleIMTransaction
     * uses it to make the join point it passes to the aspect.
     */
    public static JoinPoint.StaticPart handleIMTransactionPart;
    /**
     * Notifications queued by handleMessage. They run only when flushCallbacks is called, in the
     * order they were queued.
     */
    public final List<Callback2> callbacks = new ArrayList<>();
    /**
     * Keyed by the read notice's session id; holds the last stored message whose read state
     * changed, so a later change for the same sid overwrites an earlier one.
     */
    public final Map<String, IMMessage> messageBySid = new HashMap<>();
    /**
     * Session ids and message ids that MINE_READ notices reported as read elsewhere;
     * flushCallbacks passes both sets to MessageListener.mineRead.
     */
    public final Set<String> mineReadSids = new HashSet<>();
    public final Set<String> mineReadMids = new HashSet<>();

    static {
        // Runs before any instance exists, so handleIMTransactionPart is set before
        // handleIMTransaction can use it.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("ImNormalNotice.java", ImNormalNotice.class);
        handleIMTransactionPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handleIMTransaction", "com.drarezo.im.core.ImNormalNotice",
                        "java.util.Collection:java.util.List:java.util.Set:java.util.List:java.util.List",
                        "normalNoticeList:receiveList:midSet:postList:insertList", "java.sql.SQLException", "void"), 77);
    }

    /**
     * 通知执行抹平
     */
    public void flushCallbacks() {
        // This object is passed to updateSessionUnreads. Session listeners are notified only when
        // it reports a positive change.
        int unreadChange = ImSessionCore.getInstance().updateSessionUnreads(this);
        if(unreadChange > 0) {
            ImSessionCore.getInstance().notifyAllChanges();
        }

        //回调其他端已读的消息
        if(!mineReadSids.isEmpty() || !mineReadMids.isEmpty()) {
            AppLogger.getInstance().i("execute mineReadSidSet");
            // The sets are copied into arrays before the asynchronous listener dispatch.
            String[] sids = mineReadSids.toArray(new String[0]);
            String[] mids = mineReadMids.toArray(new String[0]);
            ListenerRegistry
                    .getInstance()
                    .listeners(MessageListener.class)
                    .async()
                    .forEach(listener -> ((MessageListener) listener).mineRead(mids, sids));
        }

        // callback触发
        if (!callbacks.isEmpty()) {
            AppLogger.getInstance().i("execute ImNotice callbacks");
            // Runs on the calling thread in queue order; each queued callback itself dispatches to
            // its listeners asynchronously.
            for (Callback2 callback : callbacks) {
                callback.onResult();
            }
        }
    }

    /**
     * Returns the live map, which handleMessage keeps filling.
     */
    public Map<String, IMMessage> getMessageBySid() {
        return messageBySid;
    }


    // 由切面在单线程事务中执行
    @IMTransactionSingleThread
    private void handleIMTransaction(Collection<IMMessage> normalNoticeList, List<IMMessage> receiveList, Set<String> midSet, List<IMMessage> postList, List<IMMessage> insertList) throws SQLException {
        try {
            // The closure state carries this, the five lists and the join point at indexes 0 to 6.
            // TransactionClosure.run unpacks them by those indexes, so both sides must keep the
            // same order.
            JoinPoint joinPoint = Factory.makeJP(handleIMTransactionPart, this, this, new Object[]{normalNoticeList, receiveList, midSet, postList, insertList});
            MainAspect aspect = MainAspect.aspectOf();
            Object[] closureState = {this, normalNoticeList, receiveList, midSet, postList, insertList, joinPoint};
            aspect.weaveIMTransactionSingleThread(new TransactionClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any throwable from the aspect unchanged, without wrapping, even though it
            // may be checked.
            throw ImNormalNotice.<RuntimeException>sneakyThrow(throwable);
        }
    }

    /**
     * 切面闭包中执行的事务方法体
     */
    public static final void runTransaction(
            ImNormalNotice mImNormalNotice,
            Collection normalNoticeList,
            List receiveList,
            Set midSet,
            List postList,
            List insertList,
            JoinPoint joinPoint) throws SQLException {
        // Borrows a thread connection from the message dao. Auto-commit is turned off only when
        // there are notices to handle.
        Dao<IMMessage, Integer> dao = ImDatabase.get().getMessageDao();
        DatabaseConnection databaseConnection = dao.startThreadConnection();
        boolean isStartTransaction = false;
        try {
            // With an empty collection nothing is changed and no transaction is started.
            if (!normalNoticeList.isEmpty()) {
                //开启事务，标志位变更
                AppLogger.getInstance().i("Im notice createOrUpdate transaction");
                dao.setAutoCommit(databaseConnection, false);
                isStartTransaction = true;
                // The raw collection is cast, so its elements must be IMMessage.
                for (IMMessage notice : (Collection<IMMessage>) normalNoticeList
                ) {
                    mImNormalNotice.handleMessage(notice, receiveList, midSet, postList, insertList);
                }
                //提交db层的事务
                dao.commit(databaseConnection);
            }
        } catch (Exception e) {
            AppLogger.getInstance().e("Im notice createOrUpdate error:" + e.getMessage());
            // An exception that escapes handleMessage rolls back the whole batch. It is logged
            // here and is not rethrown to the caller.
            if (isStartTransaction) {
                try {
                    dao.rollBack(databaseConnection);
                } catch (SQLException e1) {
                    AppLogger.getInstance().e("ImNormalNotice handle rollback error:" + e1.getMessage());
                }
            }
        } finally {
            //结束事务，恢复标志位
            if (isStartTransaction) {
                // The connection is ended only on the transaction path, after a commit or a
                // rollback.
                dao.endThreadConnection(databaseConnection);
            }
        }
    }

    private void handleMessage(IMMessage notice, List<IMMessage> receiveList, Set<String> midSet, List<IMMessage> postList, List<IMMessage> insertList){
        MessageType.SubType subType = notice.getMessageSubType();
        notice.serial();
        // A subtype without a case below leaves the notice untouched.
        switch (subType) {
            case MESSAGE_NOTIFICATION_NORMAL_ADD_TODO:
                try {
                    Type ty = new TypeToken<List<IMMessage>>() {
                    }.getType();
                    // The body is a JSON array of full messages to mark as to-do.
                    List<IMMessage> messageToDoList = IMMessage.getGson().fromJson(notice.getBody(), ty);

                    if (messageToDoList != null && messageToDoList.size() > 0) {
                        final List<IMMessage> mldatas;

                        Set<String> mids = new HashSet<>();
                        Map<String, IMMessage> midsMap = new HashMap<>();
                        for (IMMessage im : messageToDoList) {
                            mids.add(im.getMid());
                            midsMap.put(im.getMid(), im);
                        }

                        if (notice.isOffline()) {
                            // An offline notice arrives in the same batch as the messages it
                            // targets. receiveList is walked up to and including this notice,
                            // found by reference. A match is flagged in place and dropped from
                            // mids and midsMap, so it is neither queried nor saved here. A list of
                            // one element is skipped.
                            if (receiveList != null && receiveList.size() > 1) {
                                for (IMMessage im : receiveList) {
                                    if (mids.remove(im.getMid())) {
                                        //已经到达的消息直接设置值即可
                                        midsMap.remove(im.getMid());
                                        im.setFlags(im.getFlags() | 0x10);
                                        im.setLocalExtValue("extra_add_todo_timestamp", String.valueOf(IMTime.currentTimeMillis()));
                                    }
                                    if (im == notice) {
                                        break;
                                    }
                                }
                            }
                        }


                        // Only mids not already handled in receiveList are looked up in the
                        // database.
                        List<IMMessage> messages = MessageManager.getInstance().queryByMid(mids.toArray(new String[0]));
                        if (messages != null) {
                            for (IMMessage im : messages) {
                                // Stored copies replace the parsed ones, so the flag is added to
                                // the saved state. A mid with no stored row keeps its parsed
                                // message and is saved by createOrUpdate below.
                                midsMap.put(im.getMid(), im);
                            }
                        }
                        // Example: the body lists a, b and c, and b arrived earlier in
                        // receiveList. b is flagged in place. If only a is stored, the map holds
                        // stored a and parsed c, and both get bit 0x10 and the current timestamp.
                        for (IMMessage im : midsMap.values()) {
                            im.setFlags(im.getFlags() | 0x10);
                            im.setLocalExtValue("extra_add_todo_timestamp", String.valueOf(IMTime.currentTimeMillis()));
                        }
                        mldatas = new ArrayList<>(midsMap.values());

                        MessageManager.getInstance().createOrUpdate(mldatas);

                        // mldatas is final because the lambda captures it; listeners receive
                        // exactly the saved list.
                        callbacks.add(() -> ListenerRegistry.
                                getInstance().
                                listeners(MessageListener.class).
                                async().
                                forEach(listener -> ((MessageListener) listener).onReceiveTodoMsgNotice(notice, mldatas)));
                    }
                } catch (Exception e) {
                    AppLogger.getInstance().e("handle MESSAGE_NOTIFICATION_NORMAL_ADD_TODO error:" + e.getMessage());
                }
                break;
            case MESSAGE_NOTIFICATION_NORMAL_REMOVE_TODO:
                try {
                    Type ty = new TypeToken<HashSet<String>>() {
                    }.getType();
                    // The body is a JSON array of mids whose to-do mark is cleared.
                    HashSet<String> mids = IMMessage.getGson().fromJson(notice.getBody(), ty);
                    if (notice.isOffline()) {
                        if (receiveList != null && receiveList.size() > 1) {
                            // For an offline notice, mids of messages that arrived before it in
                            // the same batch are removed and not queried. Those messages
                            // themselves are left unchanged.
                            for (IMMessage im : receiveList) {
                                mids.remove(im.getMid());
                                if (im == notice) {
                                    break;
                                }
                            }
                        }
                    }
                    if (mids != null && mids.size() > 0) {
                        List<IMMessage> messages = MessageManager.getInstance().queryByMid(mids.toArray(new String[0]));
                        if (messages != null && messages.size() > 0) {
                            for (IMMessage im : messages) {
                                // Clears bit 0x10, the bit that the ADD_TODO case sets.
                                im.setFlags(im.getFlags() & ~0x10);
                            }
                            MessageManager.getInstance().createOrUpdate(messages);

                            callbacks.add(() -> ListenerRegistry.
                                    getInstance().
                                    listeners(MessageListener.class).
                                    async().
                                    forEach(listener -> ((MessageListener) listener).onReceiveTodoMsgNotice(notice, messages)));
                        }
                    }
                } catch (Exception e) {
                    AppLogger.getInstance().e("handle MESSAGE_NOTIFICATION_NORMAL_REMOVE_TODO error:" + e.getMessage());
                }
                break;
            case MESSAGE_NOTIFICATION_NORMAL_DEL_SESSION:
                // When the client builder has session-delete sync turned off, the notice is
                // ignored and no callback is queued.
                if (!MIMClient.getBuilder().isDelSessionSync) {
                    return;
                }
                try {
                    JsonElement element = new JsonParser().parse(notice.getBody());
                    if (element != null && element.isJsonObject()) {
                        // 请求删除的session
                        JsonArray jsonArray = new JsonParser().parse(notice.getBody()).getAsJsonObject().get("data").getAsJsonObject().get("sId").getAsJsonArray();
                        final List<String> sIds = new ArrayList<>();
                        for (JsonElement temp : jsonArray) {
                            sIds.add(temp.getAsString());
                        }
                        callbacks.add(() -> ListenerRegistry.
                                getInstance().
                                listeners(SessionListener.class).
                                async().
                                forEach(listener -> ((SessionListener) listener).delSessionFromServer((sIds.toArray(new String[0])))));
                    }
                } catch (Exception e) {
                    AppLogger.getInstance().e("handle MESSAGE_NOTIFICATION_NORMAL_DEL_SESSION error:" + e.getMessage());
                }
                break;
            case MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP:
                // File tips are both stored and posted.
                insertList.add(notice);
                postList.add(notice);
                break;
            case MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP:
                try {
                    JsonElement element = new JsonParser().parse(notice.getBody());
                    if (element != null && element.isJsonObject()) {
                        // The body's "sid" is the opener's session of the packet: a group's is the
                        // same on every phone, while a one-to-one tip keeps the session it came in,
                        // the receiver's chat with the opener. The tip is stored as already read. A
                        // body that is not an object is dropped without a log.
                        String sid = element.getAsJsonObject().get("sid").getAsString();
                        if (MIMClient.getManager(SidManager.class).isGroupChat(sid)) {
                            notice.setSId(sid);
                        }
                        notice.setIsLocalRead(1);
                        insertList.add(notice);
                        postList.add(notice);
                    }
                } catch (Exception e) {
                    AppLogger.getInstance().e("handle MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP error:" + e.getMessage());
                }
                break;
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_READ: {
                // The reader is taken from the notice's sender id. The parsed body element must be
                // a Set of the mids that were read.
                String sId = notice.getFId();
                Set<String> mIds = (Set<String>) notice.getBodyElement();
                AppLogger.getInstance().i("@read notice mid:" + notice.getMid());
                if ((mIds == null || mIds.isEmpty())) {
                    return;
                }
                if (notice.isOffline()) {
                    // Mids that are also in midSet are moved from mIds into validIds. Those
                    // messages are then marked in receiveList, and the remaining mIds are looked
                    // up in the database.
                    Set<String> validIds = new HashSet<>();
                    for (Iterator<String> iterator = mIds.iterator(); iterator.hasNext(); ) {
                        String mid = iterator.next();
                        if (midSet.contains(mid)) {
                            iterator.remove();
                            validIds.add(mid);
                        }
                    }
                    // The whole receiveList is scanned here, not only the part before the notice.
                    if (receiveList != null && receiveList.size() > 1) {
                        for (IMMessage im : receiveList) {
                            if (validIds.contains(im.getMid())) {
                                im.addReadIds(sId, notice.getfApp());
                                im.setIsAtMe(0);
                                im.setIsLocalRead(1);
                            }
                        }
                    }
                }
                List<IMMessage> messages = null;
                if (!mIds.isEmpty()) {
                    messages = MessageManager.getInstance().queryByMid(mIds.toArray(new String[0]));
                }
                //找不到对应消息，需要存入离线消息
                if (!notice.isOffline() && (messages == null || messages.isEmpty())) {
                    AppLogger.getInstance().i("@read notice not target:" + notice.getMid());
                    for (String mid : mIds) {
                        //离线消息,缓存
                        Set<String> hasRead = PendingReadCache.readIdMap.get(mid + "_id");
                        Set<String> appKeySet = PendingReadCache.readIdMap.get(mid + "_key");
                        if (hasRead == null) {
                            hasRead = new HashSet<>();
                        }
                        if (appKeySet == null) {
                            appKeySet = new HashSet<>();
                        }
                        hasRead.add(sId);
                        appKeySet.add(notice.getfApp());
                        PendingReadCache.readIdMap.put(mid + "_id", hasRead);
                        PendingReadCache.readIdMap.put(mid + "_key", appKeySet);
                    }
                }
                for (int i = 0; messages != null && i < messages.size(); i++) {
                    IMMessage message = messages.get(i);
                    // addReadIds is the leftmost operand, so it always runs. The message is saved
                    // when it added a reader, was still marked at-me, or was still unread.
                    boolean stateChange = message.addReadIds(sId, notice.getfApp()) || message.getIsAtMe() == 1 || message.getIsLocalRead() == 0;
                    if (stateChange) {
                        message.setIsAtMe(0);
                        message.setIsLocalRead(1);
                        try {
                            MessageManager.getInstance().createOrUpdate(message);
                        } catch (SQLException e) {
                            AppLogger.getInstance().e("Msg createOrUpdate error:" + e.getMessage());
                        }
                        // Keyed by the notice's own sid, not by the message's sid.
                        messageBySid.put(notice.getSId(), message);
                        // An offline read notice changes state silently, without a
                        // readStatusChange callback.
                        if(!notice.isOffline()) {
                            //状态更改回调
                            callbacks.add(() -> ListenerRegistry.
                                    getInstance().
                                    listeners(MessageListener.class).
                                    async().
                                    forEach(listener -> ((MessageListener) listener).readStatusChange(message)));
                        }
                    }
                }
                break;
            }

            case MESSAGE_NOTIFICATION_NORMAL_P2P_NON_TRACE:
                // Non-trace notices are stored hidden and are not added to postList.
                notice.setVisible(0);
                insertList.add(notice);
                break;
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL:
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2:
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL3: {
                    JsonElement bodyElement = (JsonElement) notice.getBodyElement();
                    AppLogger.getInstance().i("recall notice mid:" + notice.getMid());
                    if (bodyElement == null || !bodyElement.isJsonObject()) {
                        return;
                    }
                    JsonObject jsonBody = bodyElement.getAsJsonObject();
                    Gson gson = new Gson();
                    // The recalled mids come from the body's "mids" array.
                    final List<String> mids = gson.fromJson(jsonBody.getAsJsonArray("mids"), new TypeToken<List<String>>() {
                    }.getType());
                    if (mids.isEmpty()) {
                        return;
                    }
                    // This walk covers the whole receiveList and does not stop at the notice. It
                    // records the reader with a null app key, unlike the stored-message path
                    // below.
                    if (notice.isOffline()) {
                        if (receiveList != null && receiveList.size() > 1) {
                            for (IMMessage im : receiveList) {
                                if (im != null && mids.contains(im.getMid())) {
                                    im.setIsAtMe(0);
                                    im.setIsLocalRead(1);
                                    im.addReadIds(MIMClient.getUsername(), null);
                                    im.setMsgDeliveryState(IMMessage.DeliveryState.MSG_RECALL.getState());
                                    //主管理员撤回
                                    if (subType == MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2) {
                                        im.setLocalExtValue("extra_manager_recall_uid", notice.getFId(), "extra_manager_recall_name", notice.getFName());
                                        if (jsonBody.has("files")) { //删除文件
                                            im.addFlags(128);
                                        }
                                    } else if (subType == MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL3) {
                                        im.setFName(MIMClient.getContext().getString(R.string.im_manager));
                                        im.addFlags(32);
                                    }

                                }
                            }
                        }
                    }

                    notice.setIsLocalRead(1);
                    try {
                        List<IMMessage> cancels = new ArrayList<>(mids.size());
                        for (String mid : mids) {
                            if (!ImTextUtils.isEmpty(mid)) {
                                // The recall is recorded with the notice time even when the
                                // message is not stored locally.
                                ImDatabase.get().getRecallMsgDao().saveRecall(mid, notice.getMillisTimestamp());

                                IMMessage im = MessageManager.getInstance().queryByMid(mid);
                                if (im != null) {
                                    im.setIsAtMe(0);
                                    im.setIsLocalRead(1);
                                    // Unlike the offline in-batch path, the current app key is
                                    // recorded here.
                                    im.addReadIds(MIMClient.getUsername(), MIMClient.getAppKey());
                                    im.setMsgDeliveryState(IMMessage.DeliveryState.MSG_RECALL.getState());
                                    //主管理员撤回
                                    if (subType == MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2) {
                                        im.setLocalExtValue("extra_manager_recall_uid", notice.getFId(), "extra_manager_recall_name", notice.getFName());
                                        if (jsonBody.has("files")) { //删除文件
                                            im.addFlags(128);
                                        }
                                    } else if (subType == MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL3) {
                                        im.setFName(MIMClient.getContext().getString(R.string.im_manager));
                                        im.addFlags(32);
                                    }

                                    im.update();
                                    // Only stored messages that were found and updated reach the
                                    // recall callback.
                                    cancels.add(im);
                                }
                            }
                        }
                        //主管理员撤回
                        if (notice.getMessageSubType() == MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2) {
                            if (jsonBody.has("files")) { //删除文件
                                if (notice.isSender()) {
                                    //如果是自己发的通知,存储并展示
                                    notice.setIsLocalRead(1);
                                } else {
                                    //如果不是自己直接发的通知，只存储即可
                                    notice.setIsLocalRead(0);
                                }
                                //存储重点状态
                                MessageManager.getInstance().createOrUpdate(notice);
                                postList.add(notice);
                            }
                        }
                        // Queued even when cancels is empty.
                        callbacks.add(() -> ListenerRegistry.
                                getInstance().
                                listeners(MessageListener.class).
                                async().
                                forEach(listener -> ((MessageListener) listener).recall(cancels)));

                    } catch (Exception e) {
                        AppLogger.getInstance().e("handle MSG_CANCEL error:" + e.getMessage());
                    }
                    break;
                }
            // 自己的消息
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_MINE_READ:
                try {
                    JsonElement bodyElement = (JsonElement) notice.getBodyElement();
                    if (bodyElement == null || !bodyElement.isJsonObject()) {
                        return;
                    }

                    JsonObject jsonBody = bodyElement.getAsJsonObject();

                    // "sids" is used when it is present and non-empty; otherwise the "mids" branch
                    // runs.
                    JsonArray aids = jsonBody.getAsJsonArray("sids");

                    //有sids时按sid处理
                    if (aids != null && aids.size() > 0) {
                        String noticeBody = aids.toString();
                        String[] sids = IMMessage.getGson().fromJson(aids, String[].class);
                        //更新消息
                        MessageManager.getInstance().hasReadBySids(sids);
                        //更新会话
                        SessionManager.getInstance().hasReadBySids(sids, notice.getMillisTimestamp());
                        AppLogger.getInstance().i("其他端已读sids: " + Arrays.toString(sids));

                        mineReadSids.addAll(Arrays.asList(sids));

                        if (notice.isOffline()) {
                            if (receiveList != null && receiveList.size() > 1) {
                                for (IMMessage im : receiveList) {
                                    // Matches by substring of the array's JSON text: for
                                    // ["s1","s2"], messages with sid s1 are marked read. Only
                                    // messages up to and including this notice are checked.
                                    if (noticeBody.contains(im.getSId())) {
                                        im.setIsLocalRead(1);
                                    }
                                    if (im == notice) {
                                        break;
                                    }
                                }
                            }
                            // An offline sids notice stops here. An online one just breaks out,
                            // which has the same effect.
                            return;
                        }
                    } else {
                        aids = jsonBody.getAsJsonArray("mids");
                        if (aids != null && aids.size() > 0) {
                            String[] mids = new Gson().fromJson(aids, String[].class);
                            List<IMMessage> messages = MessageManager.getInstance().queryByMid(mids);
                            int count = messages != null ? messages.size() : 0;
                            AppLogger.getInstance().i("其他端已读mids: " + Arrays.toString(mids) + " || messages.len() = " + count + "|| mids.len()=" + mids.length);

                            Set<String> sids = new HashSet<>();
                            // Each found message is saved one at a time. Its mid and sid go into
                            // the read sets reported by flushCallbacks.
                            for (int i = 0; i < count; i++) {
                                IMMessage im = messages.get(i);
                                im.setIsLocalRead(1);
                                MessageManager.getInstance().createOrUpdate(im);
                                sids.add(im.getSId());

                                mineReadMids.add(im.getMid());
                                mineReadSids.add(im.getSId());
                            }

                            // Unread counts are recomputed once for the distinct sessions touched.
                            SessionManager.getInstance().updateUnreadBySids(sids.toArray(new String[0]));

                            // Unlike the sids branch, this walk also runs for online notices.
                            if (receiveList != null && receiveList.size() > 1) {
                                for (IMMessage im : receiveList) {
                                    if (Arrays.asList(mids).contains(im.getMid())) {
                                        im.setIsLocalRead(1);
                                    }
                                    if (im == notice) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLogger.getInstance().e("handle MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_MINE_READ error:" + e.getMessage());
                }
                break;
        }
    }

    /**
     * A null or empty collection is a no-op. Above 512 notices the batch runs in one database
     * transaction through the aspect; otherwise each notice is handled directly, with no enclosing
     * transaction. In both cases flushCallbacks must be called afterwards to deliver the queued
     * notifications.
     */
    public void handleBatch(Collection<IMMessage> normalNoticeList, List<IMMessage> receiveList, Set<String> midSet, List<IMMessage> postList, List<IMMessage> insertList) throws SQLException {
        if (normalNoticeList == null || normalNoticeList.isEmpty()) {
            return;
        }
        if (normalNoticeList.size() > 512) {
            handleIMTransaction(normalNoticeList, receiveList, midSet, postList, insertList);
        } else {
            for (IMMessage notice : normalNoticeList) {
                handleMessage(notice, receiveList, midSet, postList, insertList);
            }
        }
    }

    /**
     * 按key存入通知，离线的多sid已读通知拆分存储
     */
    public void putByKey(Map<String, IMMessage> map, IMMessage message) {
        // Each MINE_READ notice is keyed by its sids; every other subtype is keyed by mid, so a
        // duplicate mid replaces the earlier entry.
        if (message.getMessageSubType() == MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_MINE_READ) {
            try {
                JsonObject jsonObject = ((JsonElement) message.getBodyElement()).getAsJsonObject();
                JsonArray aids = jsonObject.getAsJsonArray("sids");
                // Example: an offline notice with sids ["a","b"] becomes two clones. Their bodies
                // are copies of the JSON with "sids":["a"] and "sids":["b"], and each clone is
                // keyed by its body text. An online notice with several sids stays whole and is
                // keyed by mid.
                if (aids.size() > 1) {
                    if (message.isOffline()) {
                        for (JsonElement id : aids) {
                            IMMessage temp = message.deepClone();
                            JsonArray jsonArray = new JsonArray();
                            jsonArray.add(id);
                            JsonObject copy = jsonObject.deepCopy();
                            copy.add("sids", jsonArray);
                            String json = copy.toString();
                            temp.setBody(json);
                            AppLogger.getInstance().i("receive offline 3-3 with multi sid mid:%s,sid:%s", message.getMid(), json);
                            map.put(json, temp);
                        }
                    } else {
                        AppLogger.getInstance().i("receive 3-3 with multi sid mid:%s,sids:%s", message.getMid(), aids.toString());
                        map.put(message.getMid(), message);
                    }
                } else if (aids.size() > 0) {
                    String id = aids.get(0).getAsString();
                    AppLogger.getInstance().i("receive 3-3 mid:%s,sid:%s", message.getMid(), id);
                    map.put(id, message);
                }
            } catch (Exception e) {
                // A body that is not an object, or that has no sids array, falls back to the mid
                // key.
                AppLogger.getInstance().e(e);
                map.put(message.getMid(), message);
            }
        } else {
            map.put(message.getMid(), message);
        }
    }

    /**
     * A deferred notification; handleMessage queues these, and flushCallbacks runs them.
     */
    public interface Callback2 {
        void onResult();
    }

    private void releaseCache() {

    }

    private void releaseResources() {

    }

    /**
     * Always throws. The generic cast lets a checked throwable leave a method that does not
     * declare it; the return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
