package com.drarezo.im.api.manager;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.SessionFilterType;

import java.sql.SQLException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Session list operations, addressed by sid. Most methods declare SQLException.
 */
public interface SessionManager {

    static SessionManager get() {
        return internal.lib.im.manager.ManagerFactory.getManager(SessionManager.class);
    }

    static SessionManager getInstance() {
        return get();
    }

    /**
     * createWithLatestMessage(IMSession.Builder builder)~ save()差异
     * createWithLatestMessage 将根据在最新的消息在更新path,name, 没有最新的消息则不进行添加更新
     *
     * @param builder
     * @return
     * @throws SQLException
     */
    IMSession createWithLatestMessage(IMSession.Builder builder) throws SQLException;


    IMSession query(String sid) throws SQLException;

    /**
     * 查询所有会话数据
     *
     * @return
     * @throws SQLException
     */
    List<IMSession> queryAll() throws SQLException;
    /**
     * This is the paged variant, taking offset and limit. The SessionFilterType overload below is
     * never null.
     */
    List<IMSession> queryByAidType(int aid, long offset, long limit) throws SQLException;
    @NonNull
    List<IMSession> queryByAidType(int aid, SessionFilterType sessionTypeFilter) throws SQLException;
    /**
     * 查询所有服务号session
     *
     * @param aid
     * @return
     * @throws SQLException
     */
    List<IMSession> queryByAidTypeAndAt(int aid) throws SQLException;
    /**
     * Takes a List of sids, while the delete and hasRead methods take varargs or arrays.
     */
    List<IMSession> queryBySids(List<String> sids) throws SQLException;

    /**
     * 添加会话
     *
     * @param imSession
     */
    void createOrUpdate(IMSession imSession) throws SQLException;

    /**
     * 保存所有会话
     *
     * @param imSessions
     */
    void save(List<IMSession> imSessions) throws SQLException;

    /**
     * Single-session overload of save(List).
     */
    void save(IMSession imSession) throws SQLException;

    /**
     * Use the returned IMSession. This signature does not say whether the argument is changed in
     * place.
     */
    IMSession decorateMute(IMSession imSession);

    /**
     * 该函数正常情况下不供调用 <br>
     * 避免使用该函数来删除，请务必明确你的意图是会删除该用户的消息
     *
     * @param sids 需要删除的会话号列表
     */
    void deleteServer(String... sids);

    /**
     * 清空会话列表
     */
    void clear() throws SQLException;

    Integer getServiceNoUnRead() throws SQLException;

    @CheckResult
    Callable<Boolean> refreshAidUnreadCount(int aid, boolean showServiceNo);

    int queryUnreadByAid(int aid) throws SQLException;

    /**
     * Annotated to run on a worker thread, and also declares SQLException.
     */
    @WorkerThread
    int getAllUnread(int aid) throws SQLException;

    /**
     * 该函数正常情况下不供调用 <br>
     * 避免使用该函数来删除，请务必明确你的意图就是会删除本地用户的聊天记录
     *
     * @param sids 需要删除的会话号列表
     */
    void delete(String... sids) throws SQLException;

    /**
     * 更新会话名字
     *
     * @param sid         会话标志
     * @param displayName 会话显示名字
     * @return 更新影响行数
     */
    int updateSessionName(String sid, String displayName) throws SQLException;

    /**
     * 创建时更新 [1] --> [2]<br/>
     * 切换手机后会重新下载远端platform
     *
     * @param teamInfo
     * @return
     * @throws SQLException
     */
    IMSession groupCreate(TeamInfo teamInfo) throws SQLException;
    /**
     * 切换手机后会重新下载远端platform
     * 创建时更新 [2] --> [2]
     *
     * @param sid
     * @param newExtra
     * @throws SQLException
     */
    @Deprecated
    void updateExtraBySid(String sid, String newExtra) throws SQLException;

    /**
     * 只改会话的草稿（离开聊天时），不写回会话的其他列
     */
    void updateDraftBySid(String sid, String draft) throws SQLException;

    /**
     * 创建时更新 [2] --> [0]
     *
     * @param oldExtra
     * @param newExtra
     * @throws SQLException
     */
    void updateExtraByOldExtra(String oldExtra, String newExtra) throws SQLException;

    /**
     * 更新会话名与头像(头像按本地的群给出)
     *
     * @param teamInfos
     */
    void updateNameByTeam(List<TeamInfo> teamInfos) throws SQLException;

    /**
     * 享有一些special权限
     * 不在包括在im聊天的提醒之内
     *
     * @param sid 会话标志
     * @return
     */
    boolean inSNAid(String sid);

    /**
     * 置顶该回话（[10]为可见，[11]该会话为免打扰模式）, >10 置顶；
     *
     * @param userToken  会话标志
     * @param topOrMute true 表示置顶，false 表示免打扰
     */
    void toggleTopSession(String userToken, boolean topOrMute) throws SQLException;

    /**
     * 该函数能够适当地去根据适当场景更新未读数为0
     *
     * @param sids
     */
    void hasRead(String... sids);

    void hasReadBySids(String[] sids) throws SQLException;

    /**
     * Same as the one-argument form, but also passes a timestamp.
     */
    void hasReadBySids(String[] sids, long timestamp) throws SQLException;

    boolean hasGroupAidAt() throws SQLException;

    /**
     * 清除所有未读消息信息
     */
    void clearUnread() throws SQLException;

    /**
     * 更新所有会话（已读/未读）状态
     */
    void refreshUnread();

    /**
     * Varargs overload of refreshUnread(). Unlike the no-argument form, it declares SQLException.
     */
    void refreshUnread(String... sids) throws SQLException;
    /**
     * 更新所有会话“是否@我”状态
     */
    void refreshHasAt(String... sids) throws SQLException;

    void refreshMute();

    /**
     * sid must not be null. This is intended for a worker thread, and the int result is the count
     * of affected rows returned by the implementation.
     */
    @WorkerThread
    int removeSessionFlag(@NonNull String sid, int flag) throws SQLException;

    /**
     * 清除会话的回复贴标记
     */
    @WorkerThread
    int clearReplyStickerFlag(@NonNull String sid) throws SQLException;

    /**
     * 更新已入库的会话
     */
    int update(IMSession session) throws SQLException;

    /**
     * Counterpart of removeSessionFlag with the same argument rules.
     */
    @WorkerThread
    int addSessionFlag(@NonNull String sid, int flag) throws SQLException;

    boolean isSticky(String originDate);

    /**
     * isSticky is passed in, so the same timestamp can yield a different position for sticky and
     * non-sticky sessions.
     */
    int getSortPosition(long timestamp, boolean isSticky);

    /**
     * Deprecated. It still declares SQLException for any remaining callers.
     */
    @Deprecated
    void migrateSessionDataToIM(List<IMSession> imSessions) throws SQLException;

    /**
     * 查询所有服务号session
     * @return
     * @throws SQLException
     */
    List<IMSession> queryLikeName(String keyword) throws SQLException;


    long countOf(int aid) throws SQLException;

    /**
     * 确保群组账户被收集到内存里面
     * "get_domain_appkey", "group_aid" 该参数是特定的
     */
    void refreshGroupAid() throws SQLException;

    /**
     * 添加群组@数量
     */
    void refreshGroupAidAt() throws SQLException;

    boolean inGroupAid(String originDate);

    /**
     * 恢复消息中间态->失败
     */
    void restoreSendFailedState() throws SQLException;

    /**
     * 恢复消息中间态->上一次状态
     *
     * @param sid
     * @throws SQLException
     */
    void restorePreMessage(@NonNull String sid) throws SQLException;

    /**
     * Overload that takes the previous message directly instead of looking it up by sid.
     */
    void restorePreMessage(IMMessage preIMMessage) throws SQLException;


    /**
     * Annotated to run on a worker thread.
     */
    @WorkerThread
    void syncDone();


    /**
     * 批量操作回话
     *
     * @param muteSids 批量免打扰的sid列表
     * @param topSids  批量置顶的sid列表
     * @return 事物完成状态
     */
    boolean doBatch(Set<String> muteSids, Set<String> topSids) throws SQLException;

    /**
     * 批量免打扰操作回话
     *
     * @param muteSids   批量免打扰的sid列表
     * @param unMuteSids 批量取消免打扰的sid列表
     * @return 事物完成状态
     */
    boolean doMuteBatch(Set<String> muteSids, Set<String> unMuteSids) throws SQLException;

    /**
     * 系统修改了名称
     *
     * @param sid 更改头像的对象sid
     */
    void avatarChange(String sid);

    /**
     * 获取所有的sid,按照最新消息消息排序，每次启动都会调用；注意要避免重复调用
     *
     * @throws SQLException
     */
    List<IMSession> query() throws SQLException;

    int updateStickTop(String sid, boolean isTop) throws SQLException;

    String getLastUidString() throws SQLException;
    long getCount() throws SQLException;

    /**
     * Three overloads: all sessions, one IMSession, or the session of one IMMessage.
     */
    void notifyChanged();

    void notifyChanged(IMSession imSession);

    IMSession privateGroupCreate(TeamInfo teamInfo, String userToken) throws SQLException;

    void doneUpdate();

    /**
     * 与服务器同步的时间点
     *
     * @return
     */
    @WorkerThread
    long queryLastSessionTimestamp();

    /**
     * Takes an array of sids and declares SQLException.
     */
    void updateUnreadBySids(String[] sids) throws SQLException;

    void notifyChanged(IMMessage imMessage);

    /**
     * Never null.
     */
    @NonNull
    List<IMSession> querySticky() throws SQLException;
}
