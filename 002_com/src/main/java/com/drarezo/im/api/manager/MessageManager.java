package com.drarezo.im.api.manager;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMRawColumn;
import com.drarezo.im.api.model.ImBizMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.rest.ImResult;
import com.drarezo.im.utils.IMTransactionSingleThread;

import io.reactivex.Observable;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Message storage and roaming. Sessions are addressed by sid and single messages by mid. Most
 * local queries declare SQLException.
 */
public interface MessageManager {

    static MessageManager get() {
        return internal.lib.im.manager.ManagerFactory.getManager(MessageManager.class);
    }

    static MessageManager getInstance() {
        return get();
    }
    /**
     * 计算具体消息的未读数量
     *
     * @param sid     会话id
     * @param type    消息类型
     * @param subtype 消息子类型
     * @return 未读数
     */
    long queryUnreadCount(String sid, MessageType type, MessageType.SubType subtype) throws SQLException;

    /**
     * 获取本地存储的回话列表
     *
     * @return 本地存储的回话列表
     */
    Set<String> getUnreadSid();

    /**
     * 更新本地存储的会话名称
     *
     * @param sid   会话id
     * @param fname 会话名称
     * @return 更新影响行数
     */
    long updateFname(String sid, String fname, String chatid);

    /**
     * Declares no checked exception, unlike most queries here.
     */
    long countByBody(String body);

    /**
     * createOrUpdateForNotify 与 createOrUpdate的区别是 createOrUpdate对incoming返回消息会进行过滤掉已经接收的消息即sq值比当前本地消息的sq值比大的消息
     *
     * @param imMessage
     * @throws SQLException
     */
    void createOrUpdate(IMMessage imMessage) throws SQLException;

    /**
     * Batch overload of createOrUpdate(IMMessage) with the same checked exception.
     */
    void createOrUpdate(List<IMMessage> imMessageList) throws SQLException;

    /**
     * createOrUpdateForNotify 与 createOrUpdate的区别是 createOrUpdate对incoming返回消息会进行过滤掉已经接收的消息即sq值比当前本地消息的sq值比大的消息
     *
     * @param imMessage
     * @throws SQLException
     */
    void createOrUpdateForNotify(IMMessage imMessage) throws SQLException;

    /**
     * 向本地写入离线消息或漫游消息原始信息
     *
     * @param imMessageList 原始消息信息
     */
    void createOrUpdateWhenTodoSync(@NonNull List<ImBizMessage> imMessageList) throws SQLException;

    /**
     * imMessage must not be null. This is the single-message form of the list overload below,
     * which returns the number of messages created.
     */
    int createIfNotExists(@NonNull IMMessage imMessage) throws SQLException;

    /**
     * 向本地写入消息原始信息(不进行sq检查)
     *
     * @param messageList 原始消息信息
     * @return 返回新创建的消息条数
     */
    <T extends IMMessage> int createIfNotExists(List<T> messageList) throws SQLException;

    /**
     * 更新消息
     *
     * @param sid     会话id
     * @param columns 更新字段名
     * @param values  更新字段值
     * @return 返回更新的消息条数
     */
    int updateMessage(@NonNull String sid, @NonNull String[] columns, @NonNull Object[] values) throws SQLException;

    /**
     * 递减消息标志
     *
     * @param sid     会话id
     * @param flagBit 消息标志位
     * @return 返回更新的影响条数
     */
    int removeMsgFlag(@NonNull String sid, int flagBit) throws SQLException;

    /**
     * 递增消息标志
     *
     * @param sid     会话id
     * @param flagBit 消息标志位
     * @return 返回更新的影响条数
     */
    int addMsgFlag(@NonNull String sid, int flagBit) throws SQLException;

    /**
     * 根据消息标志位去查询数据
     *
     * @param flags   消息标志位
     * @param columns 参数字段名
     * @param values  字段值
     * @return 返回查询数据
     */
    @NonNull
    List<IMMessage> queryForFlag(int flags, @NonNull String[] columns, @NonNull Object[] values) throws SQLException;

    /**
     * 根据消息类型去查询数据
     *
     * @param sid  会话id
     * @param type 消息类型
     * @param st   消息子类型
     * @return 返回查询数据
     */
    List<IMMessage> query(@Nullable String sid, MessageType type, MessageType.SubType st) throws SQLException;

    /**
     * 根据消息类型去查询数据
     *
     * @param sid       会话id
     * @param type      消息类型
     * @param st
     * @param timestart 消息创建时间起点
     * @param timeend   消息创建时间终点
     * @return 返回查询数据
     */
    List<IMMessage> query(@Nullable String sid, MessageType type, MessageType.SubType st, long timestart, long timeend) throws SQLException;

    /**
     * 根据消息类型去查询数据
     *
     * @param sid       会话id
     * @param type      消息类型
     * @param st
     * @return 返回查询数据
     */
    List<IMMessage> queryLike(String sid, MessageType type, MessageType.SubType st) throws SQLException;

    /**
     * 根据mid去查询数据
     *
     * @param mid 全局信息唯一标志符
     * @return 返回查询数据
     */
    IMMessage queryByMid(String mid);

    /**
     * 根据mids去查询数据
     *
     * @param mids 全局信息唯一标志符
     * @return 返回查询数据
     */
    @NonNull
    List<IMMessage> queryByMid(String... mids);

    /**
     * queryUnread(@NonNull String sid)另类实现
     *
     * @param sids 会话ids
     * @return
     */

    @Deprecated
    int queryUnread(String... sids);

    /**
     * 计算该会话多少条消息是已读的
     *
     * @param sid 会话id
     * @return 返回统计消息数量
     */
    int queryUnread(String sid, long sessionCreatedDate);

    /**
     * 重置所有消息的已读状态为未读
     */
    void clearUnread();

    /**
     * No-argument overload. It sits beside the deprecated varargs form and queryUnread(String,
     * long). None of the three declares SQLException.
     */
    int queryUnread();

    /**
     * Returns an int and declares no checked exception.
     */
    int queryCount(String sid);

    /**
     * Declares no checked exception and carries no nullability annotation.
     */
    IMMessage queryLast(String sid);

    /**
     * 按关键字统计消息数量
     *
     * @param sid  会话id
     * @param kw   关键字
     * @return
     */
    long queryForKeywordCount(String sid, String kw, String... like) throws SQLException;

    /**
     * msgId is the int row id. Lookups by mid use queryByMid or querySent(String).
     */
    IMMessage queryById(int msgId) throws SQLException;

    /**
     * String mid overload. querySent(int) looks up by numeric id instead.
     */
    IMMessage querySent(String mid) throws SQLException;

    /**
     * 根据id查询发送满足条件的的消息
     *
     * @param id
     * @return
     */
    IMMessage querySent(int id) throws SQLException;

    /**
     * 查询所有被@消息
     *
     * @param visible 消息可见状态
     * @param sid     会话号
     * @return 查询所有被@消息
     */
    @NonNull
    List<IMMessage> queryAtMsgList(String sid, boolean visible) throws SQLException;

    /**
     * 查询所有被@我的消息列表
     *
     * @param visible
     * @param start
     * @param end
     * @return
     * @throws SQLException
     */
    @NonNull
    List<IMMessage> queryAtMsgList(boolean visible, long start, long end) throws SQLException;

    /**
     * 查询所有@消息在会话列表中
     *
     * @param sessionIds
     * @return
     */
    long queryAtMsgCount(String... sessionIds);

    /**
     * 查询自己@自已的消息
     *
     * @param visible
     * @param startFilterDate
     * @param endFilterDate
     * @return
     */
    long queryAtMsgCount(boolean visible, long startFilterDate, long endFilterDate) throws SQLException;

    /**
     * May return null, so callers must check the result.
     */
    @Nullable
    IMMessage queryLastAtMsg(String sid, String userToken) throws SQLException;

    /**
     * 更新消息未读状态
     *
     * @param sid      会话id
     * @param isUnread 是否设置为未读
     * @return 更新的消息条数
     */
    int changeAtMeState(boolean isUnread, String... sid) throws SQLException;

    /**
     * 删除指定消息
     *
     * @param imMessage
     * @return
     */
    int remove(IMMessage imMessage);

    /**
     * 查询20条数据，以startId为起始点
     *
     * @param sid
     * @param startId
     * @param dir     true 向上翻看更多<br/>false向下翻看更多
     * @return
     * @throws SQLException
     */
    List<IMMessage> query(String sid, long startId, long dir) throws SQLException;

    /**
     * 判断某sid是否需要处理类似 （plugin@oa_todo或者$plugin@oa_todo）等的消息
     *
     * @param plugin
     * @return
     */
    List<IMMessage> queryNotices(String plugin) throws SQLException;

    /**
     * offset and limit are longs, and moveToTop is a separate flag. All three pass straight to the
     * implementation.
     */
    List<IMMessage> queryChatList(String sid, long offset, long limit, boolean moveToTop) throws SQLException;

    /**
     * target is passed in alongside the raw column. Use the returned IMMessage.
     */
    IMMessage parse(IMRawColumn rawColumn, IMMessage target);

    /**
     * A call made only with String arguments resolves to this overload, not to the sid/type
     * queries. like may be empty.
     */
    List<IMRawColumn> query(String originDate, String... like);

    /**
     * 将消息（已读/未读）状态分别更新
     *
     * @param session 消息session(会话id由[UserDomain]+[UserToken])
     */
    void hasRead(String session) throws SQLException;

    /**
     * 清除未入库消息
     *
     * @param session 消息session值(会话id由[UserDomain]+[UserToken])
     */
    void clear(String session);

    /**
     * Takes a session string, like clear(String), and declares no checked exception.
     */
    void clearAtMsg(String session);

    /**
     * 根据sql中时间戳修改未读标志位
     *
     * @param isUnread
     */
    void updateReadStateForAll(boolean isUnread);

    /**
     * 如果有未读消息，则返回true
     *
     * @return
     */
    boolean hasUnread();

    /**
     * 将消息（已读/未读）状态更新
     *
     * @param sids
     */
    void hasReadBySids(String sids);

    /**
     * 清除[at我]消息，删除所有已读消息 <br/>
     * 将所有是我自己的消息 <br/>
     * 更新为已读消息
     */
    void clearAt() throws SQLException;

    /**
     * 清除所有消息 <br/>
     * 该函数执行完毕后无论是否有网络，UI层必须要对会话列表进行刷新
     */
    void clearAll();

    /**
     * 更新发送消息状态
     *
     * @param mid       消息身份id
     * @param state     发送消息状态
     */
    void updateDeliveryState(String mid, int state) throws SQLException;

    /**
     * Keys are Strings and values are Integer counts. No checked exception is declared.
     */
    Map<String, Integer> queryAllUnread();

    /**
     * 获取最大偏移量，一般用于获取mid在history中的位置
     *
     * @param timestamp 时间戳
     */
    int getMsgOffset(String sid, long timestamp);

    /**
     * 获取mid在数据库中的行 rank
     *
     * @return 返回 > 1 代表mid所在的rank
     */

    int getMsgPositionByTime(String sid, long timestamp);

    /**
     * 更新可见性消息
     *
     * @param sid     会话标志
     * @param visible true 为显示
     */
    void updateVisible(String sid, @IntRange(from = 0, to = 1) int visible) throws SQLException;

    /**
     * 获取可问消息的偏移数量
     *
     * @return
     */
    long queryMsgOffset(IMMessage visibleMaxMsg) throws SQLException;

    /**
     * 封号时判断是否有未读的消息
     *
     * @param sid
     * @return
     */
    List<IMMessage> queryByUnread(String sid, boolean unread) throws SQLException;

    /**
     * 是否消息被撤回了
     *
     * @param msgId
     * @return
     */
    boolean isMsgRecall(@NonNull String msgId) throws SQLException;

    /**
     * 将消息标记成发失败
     */
    void restoreSendFailedState() throws SQLException;


    @IMTransactionSingleThread
    void clearExpiredAt(long timestamp) throws SQLException;

    /**
     * 同步OA待办消息数量
     */
    @NonNull
    long getTodoMsgCount(long startFilterDate) throws SQLException;

    /**
     * 同步OA待办消息所对应消息
     */
    @NonNull
    List<IMMessage> getTodoMsgList(long startFilterDate) throws SQLException;


    /**
     * 从服务器端漫游指定群聊天记录<br/>
     * (如需向前翻页，请先取到endId，以及该批消息中最小的时间戳timestamp;并将timestamp作为begin)
     *
     * @param sid     下载消息群id
     * @param timestamp 消息时间戳，当前时间传-1
     * @param n         获取消息数 增序(111,222,333,444)
     * @param msgTypes 消息类型
     * @return
     */
    @Nullable
    @WorkerThread
    List<ImBizMessage> getRoamingMessage(@NonNull String sid, long timestamp, int n, int... msgTypes) throws Exception;

    /**
     * endId may be null, and the result may be null. This declares Exception, so callers must
     * catch broadly. It is annotated to run on a worker thread.
     */
    @Nullable
    @WorkerThread
    List<ImBizMessage> getRoamingMessageByEndId(@NonNull String sid, @Nullable String endId, int limit, int... msgTypes) throws Exception;

    /**
     * @param sid     下载消息群id
     * @param endId    结束消息ID
     * @param size     获取消息数 由大到小(444,333,222,111)
     * @param msgTypes 获取指定消息类型
     * @return
     */
    Observable<List<ImBizMessage>> syncRoamingMessage(@NonNull String sid, @Nullable String endId, int size, int... msgTypes);

    /**
     * 同步撤回消息
     */
    @WorkerThread
    void syncWithdraw();

    /**
     * 从服务器端漫游指定群聊天记录<br/>
     * (如需向前翻页，请先取到endId，以及该批消息中最小的时间戳timestamp;并将timestamp作为begin)
     * 该查询将同步到本地
     *
     * @param sid     下载消息群id
     * @param msgTypes 消息类型
     * @return
     */
    Observable<ImResult<List<ImBizMessage>>> syncRoamingMessage(@NonNull String sid, int... msgTypes);

    /**
     * 指定beginId，向上查询beginId小的消息
     *
     * @param sid     下载消息群id
     * @param beginId  起始消息ID
     * @param limit     获取消息数 由大到小(444,333,222,111)
     * @param msgTypes 消息类型
     * @return
     */
    @Nullable
    @WorkerThread
    List<ImBizMessage> getRoamingMessageByBeginId(@NonNull String sid, @NonNull String beginId, int limit, int... msgTypes) throws Exception;


    /**
     * 该查询将同步到本地
     * 本地删除会话未读
     *
     * @param sids 会话号
     */
    void hasReadBySids(String[] sids);

    /**
     * 本地删除消息
     *
     * @param sid           消息所在会话id
     * @param mid         消息mid
     * @return
     */
    int remove(String sid, String mid, String symbol);

    /**
     * 创建临时群组
     * @param imRawColumn
     */
    @Deprecated
    void createTeamMsg(TeamInfo imRawColumn);
}
