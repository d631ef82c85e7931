/*
 * Declares the contract for group (team) operations and supplies its implementation through a
 * static lookup. Callers get the instance with get() or getInstance() and then call either
 * Observable-returning methods, whose results arrive through the stream, or blocking methods that
 * return directly and declare ImResponseException or SQLException as checked failures. Nullability
 * annotations on parameters and results state what each side must accept or handle.
 */
package com.drarezo.im.api.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.im.api.exception.ImResponseException;
import com.drarezo.im.api.model.BulletinInfo;
import com.drarezo.im.api.model.IMRawColumn;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.PrivateCreateResult;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.model.TeamShareFile;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.model.DepartmentGroup;
import com.drarezo.im.network.ImResponse;
import com.drarezo.im.rest.ImResult;

import io.reactivex.Observable;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

public interface GroupManager {

    /**
     * Asks ManagerFactory for the implementation, keyed by GroupManager.class, instead of
     * constructing one here.
     */
    static GroupManager get() {
        return internal.lib.im.manager.ManagerFactory.getManager(GroupManager.class);
    }

    /**
     * Alias of get(), so both entry points return whatever the factory supplies.
     */
    static GroupManager getInstance() {
        return get();
    }
    Observable<List<TeamInfo>> getRemoteCategoryGroupList();

    @Nullable
    TeamInfo getTeam(@NonNull String teamId, DataFetchType type) throws SQLException, ImResponseException;

    @Nullable
    TeamInfo getTeam(@NonNull String teamId) throws SQLException, ImResponseException;

    @Nullable
    TeamInfo getTeam(@NonNull String teamId, DataFetchType type, boolean throwExIfNotFound) throws SQLException, ImResponseException;

    @NonNull
    List<TeamInfo> getTeams(DataFetchType type);

    @NonNull
    List<TeamInfo> getTeams();

    @NonNull
    Collection<TeamInfo> getLocalCategoryGroupList();

    void updateLocalCategory(@NonNull TeamInfo teamInfo);

    void addLocalCategory(@NonNull TeamInfo teamInfo);

    @Nullable
    TeamInfo removeLocalCategory(@NonNull String tid);

    /**
     * Unlike the void local category methods above, addCategory and removeCategory report their
     * outcome only as an ImResult inside the Observable.
     */
    Observable<ImResult> addCategory(@NonNull TeamInfo teamInfo);

    Observable<ImResult> removeCategory(@NonNull TeamInfo teamInfo);

    /**
     * departId is a boxed Integer, so a caller can pass null, and extra is varargs, so it can be
     * empty.
     */
    Observable<TeamInfo> createByDepart(String appKey, String userToken, Integer departId, String... extra);

    int removeLocal(String tid) throws SQLException;

    TeamInfo create(@NonNull String[] names, @Nullable String[] emails, @Nullable String[] phones, String userToken, String appKey, String type, int typeValue, String topic) throws ImResponseException;

    List<TeamInfo> search(String userToken, int skip, int limit) throws ImResponseException;

    @NonNull
    TeamInfo[][] searchOwnTeams(@NonNull String userToken, @NonNull String appKey, String keyword) throws ImResponseException;

    ImResponse transferManager(String userToken, String appKey, String teamId,
                               String targetUserId, String reason, boolean cancel) throws ImResponseException;

    /**
     * userIds is required and contexts may be null; the boolean result carries the outcome
     * alongside a possible ImResponseException, and removeManager below follows the same shape.
     */
    boolean addManager(String userToken, String teamId, @NonNull String[] userIds, @Nullable String[] contexts) throws ImResponseException;

    boolean removeManager(String userToken, String teamId, @NonNull String[] userIds, @Nullable String[] contexts) throws ImResponseException;

    /**
     * Returns nothing and declares no checked exception, unlike addMembersSync, so the call itself
     * gives the caller no outcome.
     */
    void addMembers(String teamId, String userToken, @NonNull String[] names, @Nullable String[] emails, @Nullable String[] phones, String appKey);

    /**
     * Deprecated blocking counterpart of addMembers with the same parameters, whose result is
     * typed only as Object.
     */
    @Deprecated
    Object addMembersSync(String teamId, String userToken, @NonNull String[] names, @Nullable String[] emails, @Nullable String[] phones, String appKey) throws ImResponseException;

    boolean removeMembers(String teamId, String userToken, @NonNull String[] userIds, @Nullable String[] contexts) throws ImResponseException;

    String apply(String teamId, String userToken, String message, String appKey) throws ImResponseException;

    boolean leave(String teamId, String userToken) throws ImResponseException;

    boolean dismiss(String teamId, String userToken) throws ImResponseException;

    /**
     * passApply and rejectApply take identical parameter lists and declare no checked exceptions.
     */
    void passApply(String userToken, String teamId, String approverId, String operationId, String operation, String topic);
    void rejectApply(String userToken, String teamId, String approverId, String operationId, String operation, String topic);

    void updateTeamInfo(TeamInfo teamInfo, String userToken) throws ImResponseException;

    void updateTeamHead(String teamId, String userToken, String avatar) throws ImResponseException;

    /**
     * The resulting String is delivered through the Observable, and neither argument carries a
     * nullability annotation.
     */
    Observable<String> uploadHead(String teamId, String path);

    TeamInfo applyPrivate(String teamId, String targetId, String userToken, String appKey, String topic, int msgFlag) throws ImResponseException;

    /**
     * longitude and latitude are float, so precision beyond about seven significant digits is lost
     * before the call.
     */
    PrivateCreateResult createPrivate(String origin, String targetId, String chatId, String appKey, float longitude, float latitude) throws ImResponseException;

    BulletinInfo getBulletin(String teamId, String userToken, int skip, int limit) throws ImResponseException;

    BulletinInfo addBulletin(String teamId, String userToken, BulletinInfo bulletinInfo) throws ImResponseException;

    /**
     * 检查上传文件是否存在
     *
     * @param tarId
     * @param md5   文件md5 32位
     * @return
     */
    boolean checkFileExist(String tarId, String md5) throws ImResponseException;

    /**
     * 添加群文件
     *
     * @param chatId
     * @param fname
     * @param path
     * @param userToken
     * @param size
     * @return
     */
    @Nullable
    TeamShareFile addTeamShareFile(@NonNull String chatId, @NonNull String fname, @NonNull String path, @NonNull String userToken, long size) throws Exception;

    /**
     * 获取群文件列表
     *
     * @param chatId
     * @param page
     * @param pageSize
     * @param keyword
     * @return
     */
    @NonNull
    TeamShareFile[] getTeamShareFileList(@Nullable String chatId, int page, int pageSize, @Nullable String keyword) throws Exception;


    /**
     * 获取群文件列表
     *
     * @param chatId
     * @param page
     * @param pageSize
     * @param userTokens
     * @param names
     * @param dateStart
     * @param dateEnd
     * @return
     * @throws ImResponseException
     */
    @NonNull
    TeamShareFile[] getTeamShareFileList(@Nullable String chatId, int page, int pageSize, @Nullable String[] userTokens, @Nullable String[] names, @Nullable String dateStart, @Nullable String dateEnd) throws ImResponseException;

    /**
     * 删除群文件
     *
     * @param chatId
     * @param fids
     * @param userToken
     * @return
     */
    boolean removeTeamShareFile(@NonNull String chatId, @NonNull List<Long> fids, @NonNull String userToken) throws Exception;

    /**
     * Declares both SQLException and ImResponseException, so callers must handle both failure
     * types.
     */
    Member getMember(String teamId, String userToken, String identifier, DataFetchType fetchType) throws SQLException, ImResponseException;

    @NonNull
    List<Member> getMembers(String teamId, DataFetchType fetchType) throws ImResponseException;

    TeamInfo parse(IMRawColumn imRawColumn, TeamInfo orig);

    /**
     * like is varargs, so the method can be called with no patterns at all.
     */
    List<IMRawColumn> query(String column, String... like);

    /**
     * 获取部门群组信息
     *
     * @return 返回部门群组列表
     */
    Observable<List<DepartmentGroup>> getDeptGroupList();

    /**
     * tid is passed as a plain String, and the created TeamInfo arrives through the Observable.
     */
    Observable<TeamInfo> createDeptGroup(String tid);
}
