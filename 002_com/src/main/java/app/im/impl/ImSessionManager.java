package app.im.impl;

import androidx.annotation.NonNull;

import com.drarezo.im.api.listener.SessionCheckAidListener;
import com.drarezo.im.api.listener.SessionListener;
import com.drarezo.im.api.listener.SessionUpdateListener;
import com.drarezo.im.api.listener.UnreadListener;
import com.drarezo.im.api.loader.SessionQuery;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.manager.SettingManager;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.CacheInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.MessageBase;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.SessionFilterType;
import com.drarezo.im.api.type.SidType;
import com.drarezo.im.core.ImSessionCore;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

import app.db.DatabaseManager;
import app.eventbus.im.api.manager.ChatSessionManager;
import app.eventbus.im.api.manager.MessageStore;
import app.eventbus.im.core.util.AppLogger;
import app.im.notice.AidConfig;
import app.im.notice.ListenerRegistry;

/**
 * <pre>
 *      会话管理：本地会话表（Session）的存取；会话的最新消息、未读与 @ 数取自消息表；
 *      群/服务号的免打扰、助手归属与置顶取自服务器同步的消息设置（SettingManager 的 CacheInfo）；
 *      变化后通知会话列表（ImSessionCore）重新加载
 * </pre>
 */
public class ImSessionManager implements SessionManager, SessionCheckAidListener {
    /** 助手类型：0 会话列表，1 群助手，2 服务号助手 */
    private static final int AID_NONE = 0, AID_GROUP = 1, AID_SN = 2;

    private Dao<IMSession, Integer> dao() throws SQLException {
        return DatabaseManager.getInstance().sessionDao();
    }

    private static SelectArg arg(String value) {
        return new SelectArg(SqlType.STRING, value);
    }

    private static SelectArg[] args(String... values) {
        SelectArg[] args = new SelectArg[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = arg(values[i]);
        }
        return args;
    }

    private int update(String sid, String column, Object value) throws SQLException {
        UpdateBuilder<IMSession, Integer> builder = dao().updateBuilder();
        builder.updateColumnValue(column, value instanceof String ? arg((String) value) : value);
        builder.where().eq("sid", arg(sid));
        return builder.update();
    }

    private static CacheInfo cacheInfo() {
        SettingManager settings = SettingManager.get();
        return settings == null ? null : settings.getCacheInfo();
    }

    /** 会话的最新一条消息取自消息表，给出的 latest（如不入库的服务号推送）更新时取它；未读数与 @ 状态取自消息表；会话名、副标题与头像由注册的 SessionUpdateListener 按这条消息给出 */
    private IMSession applyLatest(IMSession session, IMMessage latest) throws SQLException {
        IMMessage last = MessageStore.getInstance().queryLast(session.getSid());
        if (last == null || latest != null && latest.getMillisTimestamp() > last.getMillisTimestamp()) {
            last = latest;
        }
        if (last != null) {
            session.setLast(last.getTimestamp());
            session.setMsgId(last.getId());
            session.setMsgSendState(last.getMsgDeliveryState());
            session.setMessage(last);
            session.getExtraMap().put(IMMessage.class.getSimpleName(), IMMessage.getGson().toJson(last));
            session.getExtraMap().put("mid", last.getMid());
            for (SessionUpdateListener listener : ListenerRegistry.getInstance().getListeners(SessionUpdateListener.class)) {
                if (listener.updateAble(last)) {
                    session = listener.update(session, last);
                }
            }
        }
        session.setUnread(MessageStore.getInstance().queryUnread(session.getSid()));
        session.setHasAt(MessageStore.getInstance().queryAtMsgCount(session.getSid()) > 0);
        return applyIcon(session, last);
    }

    /** 会话头像由注册的 SessionUpdateListener 按会话类型给出：单聊为对方的（会话号中的 uid 与 appkey），群聊按本地的群（其头像与成员），服务号按最新消息；其他类型保留原有的 */
    private static IMSession applyIcon(IMSession session, IMMessage last) throws SQLException {
        SidManager sids = ChatSessionManager.getInstance();
        SidType type = sids.getType(session.getSid());
        TeamInfo team = type == SidType.GROUPCHAT ? DatabaseManager.getInstance().teamDao().getById(session.getSid()) : null;
        for (SessionUpdateListener listener : ListenerRegistry.getInstance().getListeners(SessionUpdateListener.class)) {
            if (type == SidType.CONTACT) {
                session.setIcon(listener.toUserUri(sids.getToId(session.getSid(), AidConfig.getUid()), sids.getRoamSessionAppkey(session.getSid())));
            } else if (team != null) {
                session.setIcon(listener.toGroupUri(team));
            } else if (type == SidType.SERVICE_NO && last != null) {
                session.setIcon(listener.toSNUri(last));
            }
        }
        return session;
    }

    @Override
    public IMSession createWithLatestMessage(IMSession.Builder builder) throws SQLException {
        IMSession session = applyLatest(builder.build(), null);
        decorateMute(session);
        createOrUpdate(session);
        return session;
    }

    @Override
    public IMSession query(String sid) throws SQLException {
        return dao().queryBuilder().where().eq("sid", arg(sid)).queryForFirst();
    }

    @Override
    public List<IMSession> queryAll() throws SQLException {
        return dao().queryForAll();
    }

    private QueryBuilder<IMSession, Integer> ordered() throws SQLException {
        return dao().queryBuilder().orderBy("isTop", false).orderBy("weight", false).orderBy("last", false);
    }

    @Override
    public List<IMSession> queryByAidType(int aid, long offset, long limit) throws SQLException {
        QueryBuilder<IMSession, Integer> builder = ordered().offset(offset).limit(limit);
        builder.where().eq("aid_type", aid);
        return builder.query();
    }

    @NonNull
    @Override
    public List<IMSession> queryByAidType(int aid, SessionFilterType sessionTypeFilter) throws SQLException {
        List<IMSession> sessions = dao().query(SessionQuery.createQuery(sessionTypeFilter, aid));
        for (IMSession session : sessions) {
            decorateMute(session);
        }
        return sessions;
    }

    @Override
    public List<IMSession> queryByAidTypeAndAt(int aid) throws SQLException {
        QueryBuilder<IMSession, Integer> builder = ordered();
        builder.where().eq("aid_type", aid).and().eq("hasAt", true);
        return builder.query();
    }

    @Override
    public List<IMSession> queryBySids(List<String> sids) throws SQLException {
        return dao().queryBuilder().where().in("sid", (Object[]) args(sids.toArray(new String[0]))).query();
    }

    @Override
    public void createOrUpdate(IMSession imSession) throws SQLException {
        IMSession stored = query(imSession.getSid());
        if (stored != null) {
            imSession.setId(stored.getId());
        }
        if (!imSession.getExtraMap().isEmpty()) {
            imSession.setExtra(IMMessage.getGson().toJson(imSession.getExtraMap()));
        }
        dao().createOrUpdate(imSession);
    }

    @Override
    public void save(List<IMSession> imSessions) throws SQLException {
        TransactionManager.callInTransaction(dao().getConnectionSource(), () -> {
            for (IMSession session : imSessions) {
                createOrUpdate(session);
            }
            return null;
        });
        notifyChanged();
    }

    @Override
    public void save(IMSession imSession) throws SQLException {
        createOrUpdate(imSession);
        notifyChanged(imSession);
    }

    /** 群：group_id[群号，即群的会话号] 为 "m"；服务号：service_id[会话号] 为 "m" */
    @Override
    public IMSession decorateMute(IMSession imSession) {
        CacheInfo cacheInfo = cacheInfo();
        if (cacheInfo == null || imSession == null || imSession.getSid() == null) {
            return imSession;
        }
        SidType type = ChatSessionManager.getInstance().getType(imSession.getSid());
        if (type == SidType.GROUPCHAT && cacheInfo.getGroup_id() != null) {
            imSession.setMute("m".equals(cacheInfo.getGroup_id().get(imSession.getSid())));
        } else if (type == SidType.SERVICE_NO && cacheInfo.getService_id() != null) {
            imSession.setMute("m".equals(cacheInfo.getService_id().get(imSession.getSid().toLowerCase(Locale.getDefault()))));
        }
        return imSession;
    }

    /** 删除会话连同其中的消息 */
    @Override
    public void deleteServer(String... sids) {
        try {
            delete(sids);
            for (String sid : sids) {
                MessageStore.getInstance().clear(sid);
            }
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
        }
    }

    @Override
    public void clear() throws SQLException {
        dao().deleteBuilder().delete();
        notifyChanged();
    }

    private int sumUnread(Where<IMSession, Integer> where) throws SQLException {
        int unread = 0;
        for (IMSession session : where.query()) {
            unread += session.getUnread();
        }
        return unread;
    }

    @Override
    public Integer getServiceNoUnRead() throws SQLException {
        return sumUnread(dao().queryBuilder().where().like("sid", arg(SidManager.PREFIX_SERVICE_NO + "%")));
    }

    /** 助手会话（群助手/服务号助手）的未读数为归入它的会话未读之和；有变化时返回 true */
    @Override
    public Callable<Boolean> refreshAidUnreadCount(int aid, boolean showServiceNo) {
        return () -> {
            int unread = queryUnreadByAid(aid);
            if (aid == AID_SN && showServiceNo) {
                unread += getServiceNoUnRead();
            }
            IMSession aidSession = query(aid == AID_GROUP ? SidManager.C_SID_GROUP_AID : SidManager.C_SID_SN_AID);
            if (aidSession == null || aidSession.getUnread() == unread) {
                return false;
            }
            aidSession.setUnread(unread);
            dao().update(aidSession);
            notifyChanged(aidSession);
            return true;
        };
    }

    @Override
    public int queryUnreadByAid(int aid) throws SQLException {
        return sumUnread(dao().queryBuilder().where().eq("aid_type", aid));
    }

    /** 不含免打扰会话与助手会话（SettingBean.inMuteOrAid：折叠的不提醒）的未读之和 */
    @Override
    public int getAllUnread(int aid) throws SQLException {
        return sumUnread(dao().queryBuilder().where().eq("aid_type", aid).and().eq("mute", false)
                .and().notIn("sid", (Object[]) args(SidManager.C_SID_GROUP_AID, SidManager.C_SID_SN_AID)));
    }

    @Override
    public void delete(String... sids) throws SQLException {
        DeleteBuilder<IMSession, Integer> builder = dao().deleteBuilder();
        builder.where().in("sid", (Object[]) args(sids));
        builder.delete();
        notifyChanged();
    }

    @Override
    public synchronized int updateSessionName(String sid, String displayName) throws SQLException {
        return update(sid, "name", displayName);
    }

    @Override
    public IMSession groupCreate(TeamInfo teamInfo) throws SQLException {
        IMSession session = applyIcon(IMSession.builder()
                .sid(teamInfo.getTeam_id())
                .name(teamInfo.getName())
                .groupId(teamInfo.getTeam_id())
                .uid(teamInfo.getTeam_id())
                .last(teamInfo.getCreated_at())
                .aidType(inGroupAid(teamInfo.getTeam_id()) ? AID_GROUP : AID_NONE)
                .build(), null);
        createOrUpdate(session);
        notifyChanged(session);
        return session;
    }

    @Override
    public void updateExtraBySid(String sid, String newExtra) throws SQLException {
        update(sid, "extra", newExtra);
    }

    /** 只写草稿一列；与 notifyChanged(IMMessage) 互斥（updateSessionName 同样），改过的草稿不会被它读出的旧行写回 */
    @Override
    public synchronized void updateDraftBySid(String sid, String draft) throws SQLException {
        update(sid, "draft", draft);
    }

    @Override
    public void updateExtraByOldExtra(String oldExtra, String newExtra) throws SQLException {
        UpdateBuilder<IMSession, Integer> builder = dao().updateBuilder();
        builder.updateColumnValue("extra", arg(newExtra));
        builder.where().eq("extra", arg(oldExtra));
        builder.update();
    }

    @Override
    public void updateNameByTeam(List<TeamInfo> teamInfos) throws SQLException {
        for (TeamInfo teamInfo : teamInfos) {
            updateSessionName(teamInfo.getTeam_id(), teamInfo.getName());
            update(teamInfo.getTeam_id(), "icon", applyIcon(IMSession.builder().sid(teamInfo.getTeam_id()).build(), null).getIcon());
        }
        notifyChanged();
    }

    @Override
    public boolean inSNAid(String sid) {
        return cacheInfo() != null && SessionCheckAidListener.DefaultImpls.inSNAid(this, sid);
    }

    /** 会话号（群的会话号即群号）是否归入群助手 */
    @Override
    public boolean inGroupAid(String originDate) {
        if (cacheInfo() == null) {
            return false;
        }
        return SessionCheckAidListener.DefaultImpls.inGroupAid(this, originDate);
    }

    @Override
    public void toggleTopSession(String userToken, boolean topOrMute) throws SQLException {
        update(userToken, "isTop", topOrMute);
        notifyChanged();
    }

    @Override
    public void hasRead(String... sids) {
        try {
            UpdateBuilder<IMSession, Integer> builder = dao().updateBuilder();
            builder.updateColumnValue("unread", 0);
            builder.updateColumnValue("hasAt", false);
            builder.where().in("sid", (Object[]) args(sids));
            builder.update();
            refreshGroupAidUnread();
            notifyChanged();
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
        }
    }

    @Override
    public void hasReadBySids(String[] sids) throws SQLException {
        hasRead(sids);
    }

    /** 读到 timestamp 为止：未读只算更晚的消息 */
    @Override
    public void hasReadBySids(String[] sids, long timestamp) throws SQLException {
        for (String sid : sids) {
            update(sid, "unread", MessageStore.getInstance().queryUnread(sid, timestamp + 1));
        }
        refreshGroupAidUnread();
        notifyChanged();
    }

    @Override
    public boolean hasGroupAidAt() throws SQLException {
        return !queryByAidTypeAndAt(AID_GROUP).isEmpty();
    }

    @Override
    public void clearUnread() throws SQLException {
        UpdateBuilder<IMSession, Integer> builder = dao().updateBuilder();
        builder.updateColumnValue("unread", 0);
        builder.updateColumnValue("hasAt", false);
        builder.update();
        notifyChanged();
    }

    @Override
    public void refreshUnread() {
        try {
            List<String> sids = new ArrayList<>();
            for (IMSession session : queryAll()) {
                sids.add(session.getSid());
            }
            refreshUnread(sids.toArray(new String[0]));
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
        }
    }

    @Override
    public void refreshUnread(String... sids) throws SQLException {
        for (String sid : sids) {
            update(sid, "unread", MessageStore.getInstance().queryUnread(sid));
        }
        refreshGroupAidUnread();
        notifyChanged();
    }

    @Override
    public void refreshHasAt(String... sids) throws SQLException {
        for (String sid : sids) {
            update(sid, "hasAt", MessageStore.getInstance().queryAtMsgCount(sid) > 0);
        }
        notifyChanged();
    }

    @Override
    public void refreshMute() {
        try {
            for (IMSession session : queryAll()) {
                boolean mute = session.isMute();
                if (decorateMute(session).isMute() != mute) {
                    update(session.getSid(), "mute", session.isMute());
                }
            }
            notifyChanged();
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
        }
    }

    @Override
    public int removeSessionFlag(@NonNull String sid, int flag) throws SQLException {
        return dao().updateRaw("UPDATE Session SET flags = flags & ~? WHERE sid = ?", String.valueOf(flag), sid);
    }

    @Override
    public int clearReplyStickerFlag(@NonNull String sid) throws SQLException {
        return removeSessionFlag(sid, MessageBase.FLAG_REPLY_STICKER);
    }

    @Override
    public int update(IMSession session) throws SQLException {
        return dao().update(session);
    }

    @Override
    public int addSessionFlag(@NonNull String sid, int flag) throws SQLException {
        return dao().updateRaw("UPDATE Session SET flags = flags | ? WHERE sid = ?", String.valueOf(flag), sid);
    }

    @Override
    public boolean isSticky(String originDate) {
        CacheInfo cacheInfo = cacheInfo();
        return cacheInfo != null && cacheInfo.getStickySids() != null && cacheInfo.getStickySids().contains(originDate);
    }

    /** 按置顶在前、时间新在前的排序，该时间的会话排在第几位（从 0 起） */
    @Override
    public int getSortPosition(long timestamp, boolean isSticky) {
        try {
            Where<IMSession, Integer> where = dao().queryBuilder().where().eq("aid_type", AID_NONE).and();
            if (isSticky) {
                where.eq("isTop", true).and().gt("last", timestamp);
            } else {
                where.or(where.eq("isTop", true), where.gt("last", timestamp));
            }
            return (int) where.countOf();
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
            return 0;
        }
    }

    @Override
    public void migrateSessionDataToIM(List<IMSession> imSessions) throws SQLException {
        save(imSessions);
    }

    @Override
    public List<IMSession> queryLikeName(String keyword) throws SQLException {
        return ordered().where().like("name", arg("%" + keyword + "%")).query();
    }

    @Override
    public long countOf(int aid) throws SQLException {
        return dao().queryBuilder().where().eq("aid_type", aid).countOf();
    }

    /** 群会话按消息设置归入或移出群助手 */
    @Override
    public void refreshGroupAid() throws SQLException {
        for (IMSession session : queryAll()) {
            if (ChatSessionManager.getInstance().getType(session.getSid()) == SidType.GROUPCHAT) {
                int aid = inGroupAid(session.getSid()) ? AID_GROUP : AID_NONE;
                if (session.getAidType() != aid) {
                    update(session.getSid(), "aid_type", aid);
                }
            }
        }
        try {
            refreshAidUnreadCount(AID_GROUP, false).call();
        } catch (SQLException e) {
            throw e;
        } catch (Exception e) {
            AppLogger.getInstance().e(e);
        }
        notifyChanged();
    }

    @Override
    public void refreshGroupAidAt() throws SQLException {
        update(SidManager.C_SID_GROUP_AID, "hasAt", hasGroupAidAt());
        notifyChanged();
    }

    @Override
    public void restoreSendFailedState() throws SQLException {
        UpdateBuilder<IMSession, Integer> builder = dao().updateBuilder();
        builder.updateColumnValue("msgSendState", IMMessage.DeliveryState.MSG_SEND_FAILED.getState());
        builder.where().eq("msgSendState", IMMessage.DeliveryState.MSG_SENDING.getState());
        builder.update();
    }

    /** 最新消息被删或撤回后，会话改显示前一条 */
    @Override
    public void restorePreMessage(@NonNull String sid) throws SQLException {
        IMSession session = query(sid);
        if (session != null) {
            session.getExtraMap().clear();
            session = applyLatest(session, null);
            createOrUpdate(session);
            notifyChanged(session);
        }
    }

    @Override
    public void restorePreMessage(IMMessage preIMMessage) throws SQLException {
        restorePreMessage(preIMMessage.getSId());
    }

    @Override
    public void syncDone() {
        refreshUnread();
        ListenerRegistry.dispatcher().ofType(SessionListener.class).onCurrentThread().forEach(listener -> ((SessionListener) listener).syncSessionDone());
    }

    /** As V5SessionBean.syncAidByCacheInfo calls it: the service numbers and the groups folded into their aid sessions; others come out of them. */
    @Override
    public boolean doBatch(Set<String> snAidSids, Set<String> groupAidSids) throws SQLException {
        for (IMSession session : queryAll()) {
            int aid = session.getAidType() == AID_GROUP || session.getAidType() == AID_SN ? AID_NONE : session.getAidType();
            aid = groupAidSids.contains(session.getSid()) ? AID_GROUP : snAidSids.contains(session.getSid()) ? AID_SN : aid;
            if (aid != session.getAidType()) {
                update(session.getSid(), "aid_type", aid);
                aidChanged(session);
            }
        }
        notifyChanged();
        return true;
    }

    /** 会话归入或移出助手，或助手里的会话有了新消息：SessionUpdateListener 重写助手会话，群助手的未读与 @ 为归入的群之和 */
    private void aidChanged(IMSession session) throws SQLException {
        for (SessionUpdateListener listener : ListenerRegistry.getInstance().getListeners(SessionUpdateListener.class)) {
            listener.onSessionAidChanged(session);
        }
        refreshGroupAidUnread();
        refreshGroupAidAt();
    }

    /** 群助手的未读为归入的群之和：归入、移出或读过其中的群后重算 */
    private void refreshGroupAidUnread() throws SQLException {
        try {
            refreshAidUnreadCount(AID_GROUP, false).call();
        } catch (SQLException e) {
            throw e;
        } catch (Exception e) {
            AppLogger.getInstance().e(e);
        }
    }

    /** As V5SessionBean.syncAidByCacheInfo calls it: the muted service numbers and the muted groups; no other session is muted. */
    @Override
    public boolean doMuteBatch(Set<String> snMuteSids, Set<String> groupMuteSids) throws SQLException {
        for (IMSession session : queryAll()) {
            boolean mute = snMuteSids.contains(session.getSid()) || groupMuteSids.contains(session.getSid());
            if (mute != session.isMute()) {
                update(session.getSid(), "mute", mute);
            }
        }
        notifyChanged();
        return true;
    }

    @Override
    public void avatarChange(String sid) {
        try {
            IMSession session = query(sid);
            if (session != null) {
                notifyChanged(session);
            }
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
        }
    }

    @Override
    public List<IMSession> query() throws SQLException {
        return queryByAidType(AID_NONE, SessionFilterType.ALL);
    }

    @Override
    public int updateStickTop(String sid, boolean isTop) throws SQLException {
        int updated = update(sid, "isTop", isTop);
        notifyChanged();
        return updated;
    }

    /** 全部会话号，按最新消息排序，逗号分隔 */
    @Override
    public String getLastUidString() throws SQLException {
        StringBuilder sids = new StringBuilder();
        for (IMSession session : dao().queryBuilder().orderBy("last", false).query()) {
            sids.append(sids.length() > 0 ? "," : "").append(session.getSid());
        }
        return sids.toString();
    }

    @Override
    public long getCount() throws SQLException {
        return dao().countOf();
    }

    /** 会话列表重新加载，未读总数告诉 UnreadListener（如 MIMClient.clearData） */
    @Override
    public void notifyChanged() {
        ImSessionCore.getInstance().notifyAllChanges();
        try {
            int unread = getAllUnread(0);
            ListenerRegistry.dispatcher().ofType(UnreadListener.class).onMainThread().forEach(listener -> ((UnreadListener) listener).change(unread));
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
        }
    }

    @Override
    public void notifyChanged(IMSession imSession) {
        notifyChanged();
    }

    @Override
    public IMSession privateGroupCreate(TeamInfo teamInfo, String userToken) throws SQLException {
        IMSession session = groupCreate(teamInfo);
        session.setUid(userToken);
        dao().update(session);
        return session;
    }

    @Override
    public void doneUpdate() {
        notifyChanged();
    }

    @Override
    public long queryLastSessionTimestamp() {
        try {
            IMSession latest = dao().queryBuilder().orderBy("last", false).queryForFirst();
            return latest == null ? 0 : latest.getLast();
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
            return 0;
        }
    }

    @Override
    public void updateUnreadBySids(String[] sids) throws SQLException {
        refreshUnread(sids);
    }

    /** 消息所在的会话改显示这条消息；会话还没有时按会话号建一个（消息设置归入服务号助手的服务号建在助手里） */
    @Override
    public synchronized void notifyChanged(IMMessage imMessage) {
        try {
            IMSession session = query(imMessage.getSId());
            if (session == null) {
                session = IMSession.builder().sid(imMessage.getSId())
                        .uid(ChatSessionManager.getInstance().getToId(imMessage.getSId(), AidConfig.getUid()))
                        .sidType(ChatSessionManager.getInstance().getType(imMessage.getSId()).ordinal())
                        .aidType(inSNAid(imMessage.getSId()) ? AID_SN : AID_NONE).build();
            }
            session = applyLatest(session, imMessage);
            decorateMute(session);
            createOrUpdate(session);
            if (session.getAidType() != AID_NONE) {
                aidChanged(session);
            }
            for (SessionUpdateListener listener : ListenerRegistry.getInstance().getListeners(SessionUpdateListener.class)) {
                listener.afterUpdate(Collections.singletonList(session));
            }
            notifyChanged(session);
        } catch (SQLException e) {
            AppLogger.getInstance().e(e);
        }
    }

    @NonNull
    @Override
    public List<IMSession> querySticky() throws SQLException {
        return ordered().where().eq("isTop", true).query();
    }
}
