package app.im.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.manager.IMTime;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMRawColumn;
import com.drarezo.im.api.model.ImBizMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.exception.ImHttpException;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.network.ImRequest;
import com.drarezo.im.rest.ImRestClient;
import com.drarezo.im.rest.ImResult;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.db.DatabaseManager;
import app.im.notice.ListenerRegistry;
import app.eventbus.im.api.manager.ChatSessionManager;
import app.eventbus.im.core.util.AppLogger;
import app.im.notice.AidConfig;
import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <pre>
 *      消息管理：本地消息表（Message）的存取、未读/@/标志位的维护，漫游消息经 ImRestHelper 从服务器取回
 * </pre>
 */
public class ImMessageManager implements MessageManager {
    private static final int PAGE = 20;
    private static final int FLAG_TODO = 0x10;
    private ImRestClient restClient;

    private Dao<IMMessage, Integer> dao() throws SQLException {
        return DatabaseManager.getInstance().getMessageDao();
    }

    /** 别人发来、本地未读的消息 */
    private Where<IMMessage, Integer> unread(Where<IMMessage, Integer> where) throws SQLException {
        return where.eq("isLocalRead", 0).and().ne("fId", new SelectArg(SqlType.STRING, String.valueOf(MIMClient.getUsername())));
    }

    private Where<IMMessage, Integer> typed(Where<IMMessage, Integer> where, MessageType type, MessageType.SubType st) throws SQLException {
        where.eq("type", type.getTypeValue());
        if (st != null) {
            where.and().eq("subType", st.getValue());
        }
        return where;
    }

    private int update(String column, Object value, Where<IMMessage, Integer> condition) throws SQLException {
        UpdateBuilder<IMMessage, Integer> builder = dao().updateBuilder();
        builder.updateColumnValue(column, value);
        builder.setWhere(condition);
        return builder.update();
    }

    private Where<IMMessage, Integer> where() throws SQLException {
        return dao().queryBuilder().where();
    }

    @Override
    public long queryUnreadCount(String sid, MessageType type, MessageType.SubType subtype) throws SQLException {
        QueryBuilder<IMMessage, Integer> builder = dao().queryBuilder();
        Where<IMMessage, Integer> where = builder.where();
        typed(where, type, subtype).and().eq("sId", new SelectArg(SqlType.STRING, sid)).and();
        unread(where);
        return builder.countOf();
    }

    @Override
    public Set<String> getUnreadSid() {
        Set<String> sids = new HashSet<>();
        try {
            QueryBuilder<IMMessage, Integer> builder = dao().queryBuilder().distinct().selectColumns("sId");
            unread(builder.where());
            for (IMMessage message : builder.query()) {
                sids.add(message.getSId());
            }
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
        }
        return sids;
    }

    /** 群成员改了群昵称：该成员在这个群里发的消息换用新昵称（调用方依次传成员账号、群 id、新昵称） */
    @Override
    public long updateFname(String fId, String teamId, String fName) {
        try {
            return update("fName", new SelectArg(SqlType.STRING, fName), where().eq("fId", new SelectArg(SqlType.STRING, fId))
                    .and().eq("toId", new SelectArg(SqlType.STRING, teamId)));
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
            return 0;
        }
    }

    @Override
    public long countByBody(String body) {
        try {
            return dao().queryBuilder().where().eq("body", new SelectArg(SqlType.LONG_STRING, body)).countOf();
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
            return 0;
        }
    }

    private IMMessage findStored(IMMessage message) throws SQLException {
        if (message.getId() > 0) {
            IMMessage byId = dao().queryForId(message.getId());
            if (byId != null) {
                return byId;
            }
        }
        return message.getMid() == null ? null : queryByMid(message.getMid());
    }

    private void save(IMMessage message, boolean skipReceived) throws SQLException {
        IMMessage stored = findStored(message);
        if (stored == null) {
            dao().create(message);
        } else if (!(skipReceived && !message.isSender() && message.getId() == 0)) {
            // an incoming message already received is left as stored
            message.setId(stored.getId());
            dao().update(message);
        } else {
            message.setId(stored.getId());
        }
    }

    @Override
    public void createOrUpdate(IMMessage imMessage) throws SQLException {
        save(imMessage, true);
    }

    @Override
    public void createOrUpdate(List<IMMessage> imMessageList) throws SQLException {
        TransactionManager.callInTransaction(dao().getConnectionSource(), () -> {
            for (IMMessage message : imMessageList) {
                save(message, true);
            }
            return null;
        });
    }

    @Override
    public void createOrUpdateForNotify(IMMessage imMessage) throws SQLException {
        save(imMessage, false);
        // the open chat and the lists show the stored message as it now is
        ListenerRegistry.getInstance().listeners(MessageListener.class).broadcast().each(listener -> listener.notify(imMessage));
    }

    @Override
    public void createOrUpdateWhenTodoSync(@NonNull List<ImBizMessage> imMessageList) throws SQLException {
        TransactionManager.callInTransaction(dao().getConnectionSource(), () -> {
            for (ImBizMessage message : imMessageList) {
                IMMessage stored = findStored(message);
                if (stored != null) {
                    // the local read state stays as it is
                    message.setIsLocalRead(stored.getIsLocalRead());
                }
                save(message, false);
            }
            return null;
        });
    }

    @Override
    public int createIfNotExists(@NonNull IMMessage imMessage) throws SQLException {
        if (findStored(imMessage) != null) {
            return 0;
        }
        return dao().create(imMessage);
    }

    @Override
    public <T extends IMMessage> int createIfNotExists(List<T> messageList) throws SQLException {
        return TransactionManager.callInTransaction(dao().getConnectionSource(), () -> {
            int created = 0;
            for (T message : messageList) {
                created += createIfNotExists(message);
            }
            return created;
        });
    }

    @Override
    public int updateMessage(@NonNull String sid, @NonNull String[] columns, @NonNull Object[] values) throws SQLException {
        UpdateBuilder<IMMessage, Integer> builder = dao().updateBuilder();
        for (int i = 0; i < columns.length; i++) {
            builder.updateColumnValue(columns[i], values[i] instanceof String ? new SelectArg(SqlType.STRING, values[i]) : values[i]);
        }
        builder.where().eq("sId", new SelectArg(SqlType.STRING, sid));
        return builder.update();
    }

    @Override
    public int removeMsgFlag(@NonNull String sid, int flagBit) throws SQLException {
        return dao().updateRaw("UPDATE Message SET flags = flags & ~? WHERE sId = ?", String.valueOf(flagBit), sid);
    }

    @Override
    public int addMsgFlag(@NonNull String sid, int flagBit) throws SQLException {
        return dao().updateRaw("UPDATE Message SET flags = flags | ? WHERE sId = ?", String.valueOf(flagBit), sid);
    }

    @NonNull
    @Override
    public List<IMMessage> queryForFlag(int flags, @NonNull String[] columns, @NonNull Object[] values) throws SQLException {
        Where<IMMessage, Integer> where = dao().queryBuilder().orderBy("timestamp", true).where();
        where.raw("(flags & ?) != 0", new SelectArg(SqlType.INTEGER, flags));
        for (int i = 0; i < columns.length; i++) {
            where.and().eq(columns[i], new SelectArg(values[i]));
        }
        return where.query();
    }

    @Override
    public List<IMMessage> query(@Nullable String sid, MessageType type, MessageType.SubType st) throws SQLException {
        Where<IMMessage, Integer> where = typed(dao().queryBuilder().orderBy("timestamp", true).where(), type, st);
        if (sid != null) {
            where.and().eq("sId", new SelectArg(SqlType.STRING, sid));
        }
        return where.query();
    }

    @Override
    public List<IMMessage> query(@Nullable String sid, MessageType type, MessageType.SubType st, long timestart, long timeend) throws SQLException {
        Where<IMMessage, Integer> where = typed(dao().queryBuilder().orderBy("timestamp", true).where(), type, st);
        where.and().between("timestamp", timestart, timeend);
        if (sid != null) {
            where.and().eq("sId", new SelectArg(SqlType.STRING, sid));
        }
        return where.query();
    }

    /** 消息体匹配 like 样式（调用方给的是 "%...%"）的该类消息 */
    @Override
    public List<IMMessage> queryLike(String bodyPattern, MessageType type, MessageType.SubType st) throws SQLException {
        return typed(dao().queryBuilder().orderBy("timestamp", true).where(), type, st)
                .and().like("body", new SelectArg(SqlType.LONG_STRING, bodyPattern)).query();
    }

    @Override
    public IMMessage queryByMid(String mid) {
        try {
            return dao().queryBuilder().where().eq("mid", new SelectArg(SqlType.STRING, mid)).queryForFirst();
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
            return null;
        }
    }

    @NonNull
    @Override
    public List<IMMessage> queryByMid(String... mids) {
        try {
            List<SelectArg> args = new ArrayList<>();
            for (String mid : mids) {
                args.add(new SelectArg(SqlType.STRING, mid));
            }
            return dao().queryBuilder().orderBy("timestamp", true).where().in("mid", args.toArray()).query();
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
            return new ArrayList<>();
        }
    }

    @Override
    public int queryUnread(String... sids) {
        try {
            QueryBuilder<IMMessage, Integer> builder = dao().queryBuilder();
            Where<IMMessage, Integer> where = builder.where();
            unread(where);
            if (sids.length > 0) {
                where.and().in("sId", (Object[]) args(sids));
            }
            return (int) builder.countOf();
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
            return 0;
        }
    }

    private static SelectArg[] args(String... values) {
        SelectArg[] args = new SelectArg[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = new SelectArg(SqlType.STRING, values[i]);
        }
        return args;
    }

    @Override
    public int queryUnread(String sid, long sessionCreatedDate) {
        try {
            QueryBuilder<IMMessage, Integer> builder = dao().queryBuilder();
            unread(builder.where()).and().eq("sId", new SelectArg(SqlType.STRING, sid)).and().ge("timestamp", sessionCreatedDate);
            return (int) builder.countOf();
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
            return 0;
        }
    }

    @Override
    public void clearUnread() {
        updateReadStateForAll(false);
    }

    @Override
    public int queryUnread() {
        return queryUnread(new String[0]);
    }

    @Override
    public int queryCount(String sid) {
        try {
            return (int) where().eq("sId", new SelectArg(SqlType.STRING, sid)).and().eq("visible", 1).countOf();
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
            return 0;
        }
    }

    @Override
    public IMMessage queryLast(String sid) {
        try {
            return dao().queryBuilder().orderBy("timestamp", false).orderBy("id", false).where()
                    .eq("sId", new SelectArg(SqlType.STRING, sid)).and().eq("visible", 1).queryForFirst();
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
            return null;
        }
    }

    @Override
    public long queryForKeywordCount(String sid, String kw, String... like) throws SQLException {
        Where<IMMessage, Integer> where = where().eq("sId", new SelectArg(SqlType.STRING, sid))
                .and().like("body", new SelectArg(SqlType.LONG_STRING, "%" + kw + "%"));
        for (String pattern : like) {
            where.and().like("body", new SelectArg(SqlType.LONG_STRING, pattern));
        }
        return where.countOf();
    }

    @Override
    public IMMessage queryById(int msgId) throws SQLException {
        return dao().queryForId(msgId);
    }

    @Override
    public IMMessage querySent(String mid) throws SQLException {
        return where().eq("mid", new SelectArg(SqlType.STRING, mid)).and().eq("fId", new SelectArg(SqlType.STRING, MIMClient.getUsername())).queryForFirst();
    }

    @Override
    public IMMessage querySent(int id) throws SQLException {
        return where().idEq(id).and().eq("fId", new SelectArg(SqlType.STRING, MIMClient.getUsername())).queryForFirst();
    }

    @NonNull
    @Override
    public List<IMMessage> queryAtMsgList(String sid, boolean visible) throws SQLException {
        Where<IMMessage, Integer> where = dao().queryBuilder().orderBy("timestamp", true).where()
                .eq("isAtMe", 1).and().eq("sId", new SelectArg(SqlType.STRING, sid));
        if (visible) {
            where.and().eq("visible", 1);
        }
        return where.query();
    }

    @NonNull
    @Override
    public List<IMMessage> queryAtMsgList(boolean visible, long start, long end) throws SQLException {
        Where<IMMessage, Integer> where = dao().queryBuilder().orderBy("timestamp", false).where()
                .eq("isAtMe", 1);
        // the dates are the span of mentions to leave out: (0, now - the clearing interval) the older
        // ones, (0, 0), as the to-do list's at-me tab asks, none
        where.and().not().between("timestamp", start, end);
        if (visible) {
            where.and().eq("visible", 1);
        }
        return where.query();
    }

    @Override
    public long queryAtMsgCount(String... sessionIds) {
        try {
            Where<IMMessage, Integer> where = where().eq("isAtMe", 1);
            if (sessionIds.length > 0) {
                where.and().in("sId", (Object[]) args(sessionIds));
            }
            return where.countOf();
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
            return 0;
        }
    }

    @Override
    public long queryAtMsgCount(boolean visible, long startFilterDate, long endFilterDate) throws SQLException {
        return queryAtMsgList(visible, startFilterDate, endFilterDate).size();
    }

    @Nullable
    @Override
    public IMMessage queryLastAtMsg(String sid, String userToken) throws SQLException {
        return dao().queryBuilder().orderBy("timestamp", false).where()
                .eq("sId", new SelectArg(SqlType.STRING, sid)).and().eq("isAtMe", 1)
                .and().like("atIds", new SelectArg(SqlType.STRING, "%" + userToken + "%")).queryForFirst();
    }

    @Override
    public int changeAtMeState(boolean isUnread, String... sid) throws SQLException {
        return update("isAtMe", isUnread ? 1 : 0, where().in("sId", (Object[]) args(sid)));
    }

    @Override
    public int remove(IMMessage imMessage) {
        try {
            IMMessage stored = findStored(imMessage);
            return stored == null ? 0 : dao().deleteById(stored.getId());
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
            return 0;
        }
    }

    /** 从 startId 起取 20 条：dir 非 0 向上（更早），否则向下（更新），都按时间先后排好 */
    @Override
    public List<IMMessage> query(String sid, long startId, long dir) throws SQLException {
        boolean up = dir != 0;
        QueryBuilder<IMMessage, Integer> builder = dao().queryBuilder().orderBy("id", !up).limit((long) PAGE);
        Where<IMMessage, Integer> where = builder.where().eq("sId", new SelectArg(SqlType.STRING, sid)).and().eq("visible", 1);
        if (up) {
            where.and().lt("id", startId);
        } else {
            where.and().gt("id", startId);
        }
        List<IMMessage> messages = builder.query();
        if (up) {
            Collections.reverse(messages);
        }
        return messages;
    }

    /** 插件会话（plugin@x 或 $plugin@x）里的消息 */
    @Override
    public List<IMMessage> queryNotices(String plugin) throws SQLException {
        return dao().queryBuilder().orderBy("timestamp", true).where().in("sId", (Object[]) args(plugin, "$" + plugin)).query();
    }

    /** 最新的 offset 条之后再取 limit 条（调用方依次传条数、已显示的条数），moveToTop 时按时间先后排 */
    @Override
    public List<IMMessage> queryChatList(String sid, long limit, long offset, boolean moveToTop) throws SQLException {
        List<IMMessage> messages = dao().queryBuilder().orderBy("timestamp", false).orderBy("id", false)
                .offset(offset).limit(limit).where().eq("sId", new SelectArg(SqlType.STRING, sid)).and().eq("visible", 1).query();
        if (moveToTop) {
            Collections.reverse(messages);
        }
        return messages;
    }

    @Override
    public IMMessage parse(IMRawColumn rawColumn, IMMessage target) {
        IMMessage message = target == null ? new IMMessage() : target;
        for (Field field : IMMessage.class.getDeclaredFields()) {
            DatabaseField column = field.getAnnotation(DatabaseField.class);
            if (column == null || rawColumn.getString(column.columnName()) == null) {
                continue;
            }
            String name = column.columnName();
            try {
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (type == int.class) {
                    field.setInt(message, rawColumn.getInt(name));
                } else if (type == long.class) {
                    field.setLong(message, rawColumn.getLong(name));
                } else if (type == short.class) {
                    field.setShort(message, rawColumn.getShort(name));
                } else if (type == boolean.class) {
                    field.setBoolean(message, rawColumn.getInt(name) != 0);
                } else if (type == String.class) {
                    field.set(message, rawColumn.getString(name));
                }
            } catch (IllegalAccessException | NumberFormatException e) {
                AppLogger.getInstance().e(e);
            }
        }
        return message;
    }

    /** 调用方给出的查询语句，其后的值作为语句中 ? 的参数，原样列出 */
    @Override
    public List<IMRawColumn> query(String statement, String... values) {
        List<IMRawColumn> rows = new ArrayList<>();
        try (GenericRawResults<String[]> results = dao().queryRaw(statement, values)) {
            String[] names = results.getColumnNames();
            for (String[] row : results) {
                rows.add(new IMRawColumn(names, row));
            }
        } catch (Exception e) {
            AppLogger.getInstance().e(e);
        }
        return rows;
    }

    @Override
    public void hasRead(String session) throws SQLException {
        UpdateBuilder<IMMessage, Integer> builder = dao().updateBuilder();
        builder.updateColumnValue("isLocalRead", 1);
        builder.updateColumnValue("isAtMe", 0);
        builder.where().eq("sId", new SelectArg(SqlType.STRING, session)).and().eq("isLocalRead", 0);
        builder.update();
    }

    @Override
    public void clear(String session) {
        try {
            com.j256.ormlite.stmt.DeleteBuilder<IMMessage, Integer> builder = dao().deleteBuilder();
            builder.where().eq("sId", new SelectArg(SqlType.STRING, session));
            builder.delete();
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
        }
    }

    @Override
    public void clearAtMsg(String session) {
        try {
            update("isAtMe", 0, where().eq("sId", new SelectArg(SqlType.STRING, session)));
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
        }
    }

    @Override
    public void updateReadStateForAll(boolean isUnread) {
        try {
            update("isLocalRead", isUnread ? 0 : 1, where().ne("fId", new SelectArg(SqlType.STRING, String.valueOf(MIMClient.getUsername()))));
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
        }
    }

    @Override
    public boolean hasUnread() {
        return queryUnread() > 0;
    }

    /** 逗号分隔的多个会话都标为已读 */
    @Override
    public void hasReadBySids(String sids) {
        hasReadBySids(sids == null ? new String[0] : sids.split(","));
    }

    @Override
    public void hasReadBySids(String[] sids) {
        for (String sid : sids) {
            try {
                hasRead(sid.trim());
            } catch (SQLException e) {
                AppLogger.getInstance().e(e);
            }
        }
    }

    @Override
    public void clearAt() throws SQLException {
        update("isAtMe", 0, where().eq("isAtMe", 1));
    }

    @Override
    public void clearAll() {
        try {
            dao().deleteBuilder().delete();
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
        }
    }

    @Override
    public void updateDeliveryState(String mid, int state) throws SQLException {
        update("msgDeliveryState", state, where().eq("mid", new SelectArg(SqlType.STRING, mid)));
    }

    @Override
    public Map<String, Integer> queryAllUnread() {
        Map<String, Integer> counts = new HashMap<>();
        for (String sid : getUnreadSid()) {
            counts.put(sid, unreadOf(sid));
        }
        return counts;
    }

    /** 该时间（含）之后的可见消息条数，即这条消息离最新一条的距离 */
    @Override
    public int getMsgOffset(String sid, long timestamp) {
        try {
            return (int) where().eq("sId", new SelectArg(SqlType.STRING, sid)).and().eq("visible", 1).and().ge("timestamp", timestamp).countOf();
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
            return 0;
        }
    }

    /** 按时间先后，该时间的消息是第几条（从 1 起） */
    @Override
    public int getMsgPositionByTime(String sid, long timestamp) {
        try {
            return (int) where().eq("sId", new SelectArg(SqlType.STRING, sid)).and().eq("visible", 1).and().le("timestamp", timestamp).countOf();
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
            return 0;
        }
    }

    @Override
    public void updateVisible(String sid, int visible) throws SQLException {
        update("visible", visible, where().eq("sId", new SelectArg(SqlType.STRING, sid)));
    }

    @Override
    public long queryMsgOffset(IMMessage visibleMaxMsg) throws SQLException {
        return getMsgOffset(visibleMaxMsg.getSId(), visibleMaxMsg.getTimestamp());
    }

    @Override
    public List<IMMessage> queryByUnread(String sid, boolean unread) throws SQLException {
        return dao().queryBuilder().orderBy("timestamp", true).where()
                .eq("sId", new SelectArg(SqlType.STRING, sid)).and().eq("isLocalRead", unread ? 0 : 1)
                .and().ne("fId", new SelectArg(SqlType.STRING, String.valueOf(MIMClient.getUsername()))).query();
    }

    @Override
    public boolean isMsgRecall(@NonNull String msgId) throws SQLException {
        IMMessage message = queryByMid(msgId);
        return message != null && (message.getMsgDeliveryState() == IMMessage.DeliveryState.MSG_RECALL.getState() || message.isRecalled());
    }

    @Override
    public void restoreSendFailedState() throws SQLException {
        update("msgDeliveryState", IMMessage.DeliveryState.MSG_SEND_FAILED.getState(),
                where().eq("msgDeliveryState", IMMessage.DeliveryState.MSG_SENDING.getState()));
    }

    @Override
    public void clearExpiredAt(long timestamp) throws SQLException {
        update("isAtMe", 0, where().eq("isAtMe", 1).and().lt("timestamp", timestamp));
    }

    @Override
    public long getTodoMsgCount(long startFilterDate) throws SQLException {
        return todo(startFilterDate).countOf();
    }

    private Where<IMMessage, Integer> todo(long startFilterDate) throws SQLException {
        Where<IMMessage, Integer> where = dao().queryBuilder().orderBy("timestamp", false).where();
        return where.raw("(flags & ?) != 0", new SelectArg(SqlType.INTEGER, FLAG_TODO)).and().ge("timestamp", startFilterDate);
    }

    @NonNull
    @Override
    public List<IMMessage> getTodoMsgList(long startFilterDate) throws SQLException {
        return todo(startFilterDate).query();
    }

    private ImRestClient restClient() {
        if (restClient == null) {
            String host = MIMClient.getBuilder().immHost;
            restClient = new Retrofit.Builder()
                    .baseUrl(host.endsWith("/") ? host : host + "/")
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(IMMessage.getGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(ImRestClient.class);
        }
        return restClient;
    }

    /** 漫游消息里除去 msgTypes 之外的全部单聊子类型，逗号分隔 */
    private static String subTypes(int... msgTypes) {
        StringBuilder subTypes = new StringBuilder();
        for (MessageType.SubType subType : MessageType.SubType.getSubType(1)) {
            boolean excluded = false;
            for (int type : msgTypes) {
                excluded |= type == subType.getValue();
            }
            if (!excluded) {
                subTypes.append(subTypes.length() > 0 ? "," : "").append(subType.getValue());
            }
        }
        return subTypes.toString();
    }

    private static List<ImBizMessage> roaming(Call<ImResult<List<ImBizMessage>>> call) throws Exception {
        Response<ImResult<List<ImBizMessage>>> response = call.execute();
        ImResult<List<ImBizMessage>> body = response.body();
        if (!response.isSuccessful() || body == null) {
            throw new ImHttpException(response.code(), response.message());
        }
        if (!body.isSuccess()) {
            throw new ImHttpException(body.getCode(), body.getMsg());
        }
        List<ImBizMessage> messages = body.getData() == null ? new ArrayList<>() : body.getData();
        Collections.sort(messages, (lhs, rhs) -> Long.compare(lhs.getTimestamp(), rhs.getTimestamp()));
        return messages;
    }

    /** 漫游消息入库：已有的（按 mid）不再写，都算已读 */
    private void storeRoaming(List<ImBizMessage> messages) throws SQLException {
        for (ImBizMessage message : messages) {
            message.setIsLocalRead(1);
            message.setMsgIsRemoteRead(1);
        }
        createIfNotExists(messages);
    }

    @Nullable
    @Override
    public List<ImBizMessage> getRoamingMessage(@NonNull String sid, long timestamp, int n, int... msgTypes) throws Exception {
        SidManager sids = ChatSessionManager.getInstance();
        return roaming(restClient().getRoamingChatMessages(sids.getOriginalSid(sid), timestamp, n, subTypes(msgTypes), sids.getRoamSessionAppkey(sid)));
    }

    @Nullable
    @Override
    public List<ImBizMessage> getRoamingMessageByEndId(@NonNull String sid, @Nullable String endId, int limit, int... msgTypes) throws Exception {
        SidManager sids = ChatSessionManager.getInstance();
        return roaming(restClient().getRoamingChatMessagesByEndId(sids.getOriginalSid(sid), endId, limit, subTypes(msgTypes), sids.getRoamSessionAppkey(sid)));
    }

    @Override
    public Observable<List<ImBizMessage>> syncRoamingMessage(@NonNull String sid, @Nullable String endId, int size, int... msgTypes) {
        return Observable.fromCallable(() -> getRoamingMessageByEndId(sid, endId, size, msgTypes)).doOnNext(this::storeRoaming);
    }

    /** 向服务器同步本地最大 sq 之后的撤回；撤回通知按普通消息推回来 */
    @Override
    public void syncWithdraw() {
        try {
            IMMessage last = dao().queryBuilder().orderBy("sq", false).queryForFirst();
            ImRequest.prepareSyncWithdraw(last == null ? 0 : last.getSq()).execute();
        } catch (Exception e) {
            AppLogger.getInstance().e(e);
        }
    }

    /** 从本地该会话最新一条（没有则 30 天前）起取回漫游消息并入库 */
    @Override
    public Observable<ImResult<List<ImBizMessage>>> syncRoamingMessage(@NonNull String sid, int... msgTypes) {
        return Observable.fromCallable(() -> {
            IMMessage last = queryLast(sid);
            long since = last != null ? last.getTimestamp() : IMTime.currentTimeMillis() - 30L * 24 * 3600 * 1000;
            ImResult<List<ImBizMessage>> result = new ImResult<>();
            result.setData(getRoamingMessage(sid, since / 1000, 100, msgTypes));
            storeRoaming(result.getData());
            return result;
        });
    }

    @Nullable
    @Override
    public List<ImBizMessage> getRoamingMessageByBeginId(@NonNull String sid, @NonNull String beginId, int limit, int... msgTypes) throws Exception {
        SidManager sids = ChatSessionManager.getInstance();
        return roaming(restClient().getRoamingChatMessagesByBeginId(sids.getOriginalSid(sid), beginId, limit, subTypes(msgTypes), sids.getRoamSessionAppkey(sid)));
    }

    @Override
    public int remove(String sid, String mid, String symbol) {
        try {
            com.j256.ormlite.stmt.DeleteBuilder<IMMessage, Integer> builder = dao().deleteBuilder();
            builder.where().eq("sId", new SelectArg(SqlType.STRING, sid)).and().eq("mid", new SelectArg(SqlType.STRING, mid));
            return builder.delete();
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
            return 0;
        }
    }

    /** 建群后在群会话里留一条本地通知 */
    @Override
    public void createTeamMsg(TeamInfo teamInfo) {
        IMMessage message = new IMMessage();
        message.generateLocalMid();
        message.setSId(teamInfo.getTeam_id());
        message.setScene(AidConfig.SCENE_TEAM);
        message.setFId(teamInfo.getOwner());
        message.setToId(teamInfo.getTeam_id());
        message.setType(MessageType.MESSAGE_NOTIFICATION_NORMAL.getTypeValue());
        message.setBody(IMMessage.getGson().toJson(teamInfo));
        message.setTimestamp(teamInfo.getCreated_at() > 0 ? teamInfo.getCreated_at() : IMTime.currentTimeMillis());
        message.setIsLocalRead(1);
        try {
            createIfNotExists(message);
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
        }
    }

    private int unreadOf(String sid) {
        return queryUnread(new String[]{sid});
    }
}
