/*
 * Implements the team (group) management API in three ways: some operations run a request
 * synchronously through ImRequest or ExtendMsgRequester, some send bytes over the socket client
 * without waiting, and some return RxJava Observables from ImRestHelper. Results that change team
 * state are written through the DatabaseManager DAOs and then broadcast to the matching listeners
 * from ListenerRegistry. Starred ("category") teams are mirrored in a per-user McPreferences store
 * keyed by team id. Reads of teams and members pick a local, remote or local-then-remote source
 * from DataFetchType. A raw SQL path (query, parse, deserialize) rebuilds TeamInfo objects from
 * database rows.
 */
package app.im.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.DatabaseResults;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.exception.ImResponseException;
import com.drarezo.im.api.listener.TeamBulletinListener;
import com.drarezo.im.api.listener.TeamInviteListener;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.listener.TeamLoadedListener;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.BaseInfo;
import com.drarezo.im.api.model.BulletinInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.PrivateCreateResult;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.model.TeamShareFile;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.core.request.AddTeamShareFileReq;
import com.drarezo.im.core.request.ApplyPrivateGroupReq;
import com.drarezo.im.core.request.CreatePrivateGroupReq;
import com.drarezo.im.core.request.DismissTeamReq;
import com.drarezo.im.core.request.LeaveTeamReq;
import com.drarezo.im.core.request.RemoveTeamShareFileReq;
import com.drarezo.im.core.request.UpdateTeamHeadReq;
import com.drarezo.im.core.request.UpdateTeamReq;
import com.drarezo.im.model.DepartmentGroup;
import com.drarezo.im.network.ImRequest;
import com.drarezo.im.network.ImResponse;
import com.drarezo.im.rest.ImFunction;
import com.drarezo.im.rest.ImRestHelper;
import com.drarezo.im.rest.ImResult;
import com.drarezo.log.MLog;
import com.drarezo.util.McPreferences;

import com.drarezo.im.network.ImSocketClient;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.manager.MessageManager;
import app.eventbus.im.api.manager.SessionManager2;
import app.eventbus.im.core.util.SequenceGenerator;
import app.im.core.notice.result.TeamInfoResult;
import app.im.core.notice.result.TeamListResult;
import app.im.core.notice.result.OwnTeamIdsResult;
import app.db.DatabaseManager;
import app.filter.TeamInviteFilter;
import app.im.notice.ListenerRegistry;
import app.im.notice.ExtendMsgRequester;
import app.withdraw.SearchOwnTeamsReq;
import db.observer.SearchTeamsReq;
import app.im.core.util.JsonHelper;

import io.reactivex.Observable;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * GroupManager implementation whose only instance state is the starred-team preference store
 * created in the constructor; every other method works through shared singletons.
 */
public class TeamManagerImpl implements GroupManager {
    /**
     * Appended to the username to name the preference file, so each user gets a separate
     * starred-team store.
     */
    public static final String CATEGORY_GROUP_SUFFIX = "_category_group";
    /**
     * Maps team id to a parcelled TeamInfo for each starred team; read and written by the category
     * methods and by removeLocal.
     */
    public final McPreferences categoryPrefs;
    public TeamManagerImpl() {
        // The file name is fixed from MIMClient.getUsername() at construction, so a later change
        // of username does not switch this instance to another store.
        categoryPrefs = McPreferences.Companion.newInstance(MIMClient.getUsername() + CATEGORY_GROUP_SUFFIX, 1);
    }

    /**
     * Writes the "applyTeamResult" local extension value: odd codes mean the current user was the
     * operator, even codes mean someone else was, with 1 or 2 for accepted and 3 or 4 for
     * rejected. Example: username "u", app key "k", op "u@k", accepted gives "1"; op "v", rejected
     * gives "4".
     */
    public static void markApplyResult(IMMessage teamMsg, String op, boolean accepted) {
        // The operator counts as the current user in either form, with or without the "@appKey"
        // suffix.
        if (ImTextUtils.equals(op, MIMClient.getUsername() + "@" + MIMClient.getAppKey()) || ImTextUtils.equals(op, MIMClient.getUsername())) {
            teamMsg.setLocalExtValue("applyTeamResult", accepted ? "1" : "3");
        } else {
            teamMsg.setLocalExtValue("applyTeamResult", accepted ? "2" : "4");
        }
    }

    /**
     * Loads every stored message from fromId that has the fixed type and subType values. For each
     * one whose JSON body carries a matching team_id, it marks the message accepted, saves it and
     * tells each TeamInviteListener true. The loop continues after a match, so listeners are told
     * once per matching message.
     */
    public static void markInviteAccepted(String fromId, String teamId, String operator) {
        try {
            QueryBuilder<IMMessage, Integer> builder = DatabaseManager.getInstance().getMessageDao().queryBuilder();
            builder.where().eq("fId", fromId).and().eq("subType", 2).and().eq("type", 2);
            List<IMMessage> teamMessages = builder.query();
            if (teamMessages == null) {
                return;
            }
            for (IMMessage teamMsg : teamMessages) {
                // Each message has its own try, so a body that fails to parse is logged and the
                // loop moves on to the next message.
                try {
                    JsonElement element = new JsonParser().parse(teamMsg.getBody());
                    if (element != null && element.isJsonObject()
                            && ImTextUtils.equals(JsonHelper.getString(element.getAsJsonObject(), "team_id"), teamId)) {
                        markApplyResult(teamMsg, operator, true);
                        MessageManager.getInstance().createOrUpdate(teamMsg);
                        ListenerRegistry.getInstance().listenersOf(TeamInviteListener.class).toObservable().forEach(listener -> listener.onResult(true));
                    }
                } catch (Exception e) {
                    LogManager.getInstance().e(e);
                }
            }
        } catch (SQLException e) {
            LogManager.getInstance().e(e);
        }
    }

    /**
     * Same lookup as markInviteAccepted, but it skips empty bodies before parsing and stops after
     * the first message whose team_id matches, so at most one message is updated and listeners are
     * told false once.
     */
    public static void markInviteRejected(String fromId, String teamId, String operator) {
        try {
            QueryBuilder<IMMessage, Integer> builder = DatabaseManager.getInstance().getMessageDao().queryBuilder();
            builder.where().eq("fId", fromId).and().eq("subType", 2).and().eq("type", 2);
            List<IMMessage> teamMessages = builder.query();
            if (teamMessages == null) {
                return;
            }
            for (IMMessage teamMsg : teamMessages) {
                String body = teamMsg.getBody();
                if (ImTextUtils.isEmpty(body)) {
                    continue;
                }
                // A parse failure is logged and the search continues with the next message.
                try {
                    JsonElement element = new JsonParser().parse(body);
                    if (element != null && element.isJsonObject()
                            && TextUtils.equals(JsonHelper.getString(element.getAsJsonObject(), "team_id"), teamId)) {
                        markApplyResult(teamMsg, operator, false);
                        MessageManager.getInstance().createOrUpdate(teamMsg);
                        ListenerRegistry.getInstance().listenersOf(TeamInviteListener.class).toObservable().forEach(listener -> listener.onResult(false));
                        // only the first matching message is updated
                        return;
                    }
                } catch (Exception e) {
                    LogManager.getInstance().e(e);
                }
            }
        } catch (SQLException e) {
            LogManager.getInstance().e(e);
        }
    }

    @Override
    public String apply(String aid, String toAppKey, String appKey, String toUserId) throws
            ImResponseException {
        // Runs synchronously; a failed request surfaces as ImResponseException. On success the new
        // team id is read from the response data's "team_id".
        ImResponse imResponse = ImRequest.prepareApplyTeam(aid, toAppKey, appKey, toUserId).execute();
        JsonObject data = imResponse.getData();
        return JsonHelper.getString(data, "team_id");
    }



    @Override
    public void rejectApply(String teamId, String aid, String appKey, String
            userId, String applyAid, String applyAppkey) {
        // The request bytes are built first. The pending invite entry for this team, user and app
        // key is then evicted from TeamInviteFilter, and the bytes are sent without waiting for a
        // reply.
        byte[] bytes = ImRequest.prepareRejectTeamApply(teamId, aid, appKey, userId, applyAid, applyAppkey);
        TeamInviteFilter.Companion.evict(teamId, userId, appKey);
        ImSocketClient.getInstance().sendRequest(bytes);
    }

    @Override
    public void passApply(String teamId, String aid, String appKey, String userId, String applyAid, String applyAppkey) {
        // Same evict-then-send order as rejectApply, using the pass request.
        byte[] bytes = ImRequest.preparePassTeamApply(teamId, aid, appKey, userId, applyAid, applyAppkey);
        TeamInviteFilter.Companion.evict(teamId, userId, appKey);
        ImSocketClient.getInstance().sendRequest(bytes);
    }

    @Override
    public TeamInfo create(@NonNull String[] userIdArray, String[] appKeyArray, String[] navigate, String name, String intro, String announcement, int businessType, String customData) throws ImResponseException {
        // The join mode is always NO_VERIFY here, whatever the caller wants.
        ImResponse imResponse = ImRequest.prepareCreateGroup(userIdArray, appKeyArray, navigate, name, intro, announcement, TeamInfo.JoinMode.NO_VERIFY, businessType, customData).execute();
        // A null or unsuccessful response returns null before anything is parsed, stored or
        // announced.
        if (imResponse==null || !imResponse.isSuccess())return null;
        String teamJson = JsonHelper.getString(imResponse.getData(), "team");
        // The "team" field is read as a string and then parsed as TeamInfo JSON.
        TeamInfo teamInfo = new Gson().fromJson(teamJson, TeamInfo.class);
        try {
            // The row is saved before the created_at adjustment below, and a storage error is only
            // logged, so the team is still returned and announced.
            DatabaseManager.getInstance().teamDao().createOrUpdate(teamInfo);
        } catch (Exception e) {
            LogManager.getInstance().e(e);
        }
        // A value below 10^12 is treated as seconds and scaled to milliseconds. Example:
        // 1600000000 becomes 1600000000000, while 1600000000000 stays unchanged.
        if (teamInfo.getCreated_at()<1000000000000L){
            teamInfo.setCreated_at(teamInfo.getCreated_at()*1000);
        }
        ListenerRegistry.getInstance().listenersOf(TeamListener.class).toObservable().forEach(listener -> listener.created(teamInfo));
        return teamInfo;
    }
    @Override
    public Observable<TeamInfo> createByDepart(String name, String intro, Integer departmentId, String... accounts) {
        // Pure delegation to ImRestHelper; no local storage or listener calls happen in this class
        // for department-based creation.
        return ImRestHelper.getInstance().createByDepart(name, intro, departmentId, accounts);
    }

    @Override
    public Observable<TeamInfo> createDeptGroup(String name) {
        return ImRestHelper.getInstance().createDeptGroup(name);
    }

    @Override
    public Observable<List<DepartmentGroup>> getDeptGroupList() {
        return ImRestHelper.getInstance().getDeptGroupList();
    }

    @Override
    public BulletinInfo addBulletin(String teamId, String aid, BulletinInfo bulletinInfo) throws ImResponseException {
        // Listeners get publishSuccess only after the request returns a parsed bulletin; a failed
        // request throws before any listener runs.
        BulletinInfo info = ImRequest.prepareAddTeamBulletin(teamId, aid, bulletinInfo).executeAs(BulletinInfo.class);
        ListenerRegistry.getInstance().listenersOf(TeamBulletinListener.class).toObservable().forEach(listener -> listener.publishSuccess(teamId, info));
        return info;
    }

    @Override
    public Object addMembersSync(String team_id, String from, String[] accounts, String[] app_key, String[] navigate, String message) throws ImResponseException {
        // Synchronous counterpart of addMembers; returns the response data in whatever form Gson
        // gives for Object.
        return ImRequest.prepareAddTeamMembersSync(team_id, from, accounts, app_key, navigate, message).executeAs(Object.class);
    }

    @Override
    public void addMembers(String team_id, String from, String[] accounts, String[] app_key, String[] navigate, String message) {
        // Fire-and-forget: the bytes go out over the socket and no result or error reaches the
        // caller.
        byte[] bytes = ImRequest.prepareAddTeamMembers(team_id, from, accounts, app_key, navigate, message);
        ImSocketClient.getInstance().sendRequest(bytes);
    }

    @Override
    public boolean addManager(String teamId, String opAid, String[] accounts, String[] accountAppKeys) throws ImResponseException {
        // The response is ignored: true is returned whenever execute does not throw.
        ImRequest.prepareAddTeamManager(teamId, opAid, accounts, accountAppKeys).execute();
        return true;
    }

    @Override
    public boolean removeManager(String teamId, String opAid, String[] accounts, String[] accountAppKeys) throws ImResponseException {
        // As with addManager, true only means that execute did not throw.
        ImRequest.prepareRemoveTeamManager(teamId, opAid, accounts, accountAppKeys).execute();
        return true;
    }

    @Override
    public ImResponse transferManager(String teamId, String operator, String oldOwner, String newOwner, String oldOwnerAppKey, boolean isDismissOldOwner) throws ImResponseException {
        // Returns the raw response, so the caller must check success and read the data itself.
        return ImRequest.prepareTransferManager(teamId, operator, oldOwner, newOwner, oldOwnerAppKey, isDismissOldOwner).execute();
    }

    @Override
    public Observable<ImResult> addCategory(@NonNull TeamInfo teamInfo) {
        // Stars a team on the server. The response passes through ImFunction, and only when it
        // emits are the local store and TeamListener.addStarGroup updated. Nothing runs until the
        // caller subscribes.
        return ImRestHelper.getInstance().getRestClient().addCategory(teamInfo.getTeam_id())
                .concatMap(new ImFunction<>())
                .doOnNext(s -> {
                    categoryPrefs.putParcelable(teamInfo.getTeam_id(), teamInfo);
                    ListenerRegistry.getInstance().listenersOf(TeamListener.class).toObservable().forEach(teamListener -> teamListener.addStarGroup(teamInfo));
                });
    }

    @Override
    public Observable<ImResult> removeCategory(@NonNull TeamInfo teamInfo) {
        // Mirror of addCategory: after the server call emits, the team is dropped from the local
        // store and listeners get removeStarGroup.
        return ImRestHelper.getInstance().getRestClient().deleteCategory(teamInfo.getTeam_id())
                .concatMap(new ImFunction<>())
                .doOnNext(s -> {
                    categoryPrefs.remove(teamInfo.getTeam_id());
                    ListenerRegistry.getInstance().listenersOf(TeamListener.class).toObservable().forEach(teamListener -> teamListener.removeStarGroup(teamInfo));
                });
    }

    @Override
    public Observable<List<TeamInfo>> getRemoteCategoryGroupList() {
        // Fetches the server's starred teams and replaces the whole local store with them before
        // handing the list on.
        return ImRestHelper.getInstance().getRestClient().getCategoryGroupList()
                .concatMap(new ImFunction<>())
                .map(eImResult -> {
                    // Clearing first means teams unstarred elsewhere drop out of the local store,
                    // not only that new ones are added.
                    categoryPrefs.clear();
                    for (TeamInfo teamInfo : eImResult.getData().getCategoryTeams()) {
                        categoryPrefs.putParcelable(teamInfo.getTeam_id(), teamInfo);
                    }
                    return eImResult.getData().getCategoryTeams();
                });
    }

    @Override
    public void addLocalCategory(@NonNull TeamInfo teamInfo) {
        // Local-only: no server call and no listener notification.
        categoryPrefs.putParcelable(teamInfo.getTeam_id(), teamInfo);
    }
    @Override
    public void updateLocalCategory(@NonNull TeamInfo teamInfo){
        String teamId = teamInfo.getTeam_id();
        // Only teams that are already starred are overwritten, so an info update never stars a
        // team by accident.
        if (categoryPrefs.contains(teamId)){
            categoryPrefs.putParcelable(teamId, teamInfo);
        }
    }
    @Nullable
    @Override
    public TeamInfo removeLocalCategory(@NonNull String teamId) {
        // Returns the stored TeamInfo, or null if the team was not starred. removeLocal relies on
        // this to decide whether to unstar on the server.
        TeamInfo teamInfo = categoryPrefs.getParcelable(teamId,TeamInfo.class);
        if (teamInfo!=null) {
            categoryPrefs.remove(teamId);
        }
        return teamInfo;
    }

    @NonNull
    @Override
    public Collection<TeamInfo> getLocalCategoryGroupList() {
        // A HashSet drops duplicates by TeamInfo equality and does not keep any order.
        Set<TeamInfo> teamInfos = new HashSet<>();
        String[] keys = categoryPrefs.allKeys();
        // An absent key array is treated as an empty store, giving an empty set.
        if (keys == null) {
            keys = new String[0];
        }
        for (String key : keys) {
            TeamInfo parcelable = categoryPrefs.getParcelable(key, TeamInfo.class);
            teamInfos.add(parcelable);
        }
        return teamInfos;
    }

    @Override
    public void updateTeamHead(String teamId, String headId, String aid) throws ImResponseException {
        // Builds the head-update request from the sender and the current app key and sends it
        // through ExtendMsgRequester. Only on success are the local headinfo column and
        // TeamListener.infoChange updated.
        UpdateTeamHeadReq.UpdateTeamHeadParams builder = new UpdateTeamHeadReq.UpdateTeamHeadParams();
        builder.setFrom(aid);
        builder.setFApp(MIMClient.getAppKey());
        builder.setHeadInfo(headId);
        builder.setTeamId(teamId);
        ImResponse imResponse = ExtendMsgRequester.send(UpdateTeamHeadReq.Build(builder)).execute();
        if (imResponse.isSuccess()) {
            try {
                // A database error is only logged; listeners are still told, with whatever getById
                // then returns.
                DatabaseManager.getInstance().teamDao().updateHeadinfo(teamId, headId);
            } catch (SQLException e) {
                MLog.e(e);
            }
            ListenerRegistry.getInstance().listenersOf(TeamListener.class).toObservable().forEach(listener -> listener.infoChange(DatabaseManager.getInstance().teamDao().getById(teamId)));
        }
    }

    @Override
    public void updateTeamInfo(TeamInfo teamInfo, String aid) throws ImResponseException {
        // Runs on the caller's own object before it is placed into the request, so the caller sees
        // the change too.
        teamInfo.recoverOriginalTime();
        UpdateTeamReq.UpdateTeamParams build = new UpdateTeamReq.UpdateTeamParams();
        build.setFrom(aid);
        build.setFApp(MIMClient.getAppKey());
        build.setTeam(teamInfo);
        JsonObject data = ExtendMsgRequester.send(UpdateTeamReq.build(build)).execute().getData();
        // The response data is parsed as the updated team; if this gives null, nothing is stored
        // and no listener is told.
        TeamInfo infoAfterUpdate = new Gson().fromJson(data, TeamInfo.class);
        if (infoAfterUpdate != null) {
            try {
                DatabaseManager.getInstance().teamDao().createOrUpdate(infoAfterUpdate);
            } catch (SQLException e) {
                MLog.e(e);
            }
            // Listeners receive the row re-read from the database, not the object parsed from the
            // response.
            ListenerRegistry.getInstance().listenersOf(TeamListener.class).toObservable().forEach(listener -> listener.infoChange(DatabaseManager.getInstance().teamDao().getById(infoAfterUpdate.getTeam_id())));
        }
    }

    @Override
    public boolean dismiss(String gId, String aid) throws ImResponseException {
        // Sends the dismiss request and then removes the caller's own membership row locally. It
        // tells TeamListener.dismissed, passing gId for both team arguments, and returns whether
        // the server echoed the same team id.
        DismissTeamReq.DismissTeamData build = new DismissTeamReq.DismissTeamData();
        build.setTeamId(gId);
        build.setFromAccount(aid);
        build.setFApp(MIMClient.getAppKey());
        JsonObject data = ExtendMsgRequester.send(DismissTeamReq.build(build)).execute().getData();
        try {
            // The team id for removal comes from the response, not from gId. A storage error is
            // printed and does not stop the listener call.
            DatabaseManager.getInstance().getMemberDao().removeMember(JsonHelper.getString(data, "team_id"), aid, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        ListenerRegistry.getInstance().listenersOf(TeamListener.class).toObservable().forEach(listener -> listener.dismissed(aid, gId, gId, MIMClient.getAppKey()));
        // Example: gId "t1" with response team_id "t1" gives true; a missing team_id gives false,
        // though listeners have already been told.
        return ImTextUtils.equals(JsonHelper.getString(data, "team_id"), gId);
    }

    @Override
    public boolean leave(String teamId, String aid) throws ImResponseException {
        // Same flow as dismiss for leaving: the member row is removed using the response's team
        // id, listeners get quit with empty strings as the last two arguments, and the result
        // compares the echoed id with teamId.
        LeaveTeamReq.LeaveTeamParams build = new LeaveTeamReq.LeaveTeamParams();
        build.setTeamId(teamId);
        build.setFrom(aid);
        build.setFApp(MIMClient.getAppKey());
        JsonObject data = ExtendMsgRequester.send(LeaveTeamReq.build(build)).execute().getData();
        try {
            DatabaseManager.getInstance().getMemberDao().removeMember(JsonHelper.getString(data, "team_id"), aid, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        ListenerRegistry.getInstance().listenersOf(TeamListener.class).toObservable().forEach(listener -> listener.quit(teamId, aid, "", ""));
        return ImTextUtils.equals(JsonHelper.getString(data, "team_id"), teamId);
    }

    @Override
    public boolean removeMembers(String teamId, String from, @NonNull String[] accounts, @Nullable String[] appKeys) throws ImResponseException {
        // No local member rows are removed here. On success, listeners get the team as currently
        // stored in the database.
        ImResponse response = ImRequest.prepareRemoveTeamMember(teamId, from, accounts, appKeys)
                .execute();
        if (response.isSuccess()) {
            ListenerRegistry.getInstance().listenersOf(TeamListener.class).toObservable().forEach(listener -> listener.infoChange(DatabaseManager.getInstance().teamDao().getById(teamId)));
        }
        return response.isSuccess();
    }

    @NonNull
    @Override
    public List<TeamInfo> getTeams() {
        // Starts as an empty list, which is returned when the result is null or an error occurs.
        List<TeamInfo> teams = Collections.emptyList();
        try {
            // The request is made for the current username, with an empty string as the second
            // argument.
            TeamListResult teamListResult = ImRequest.prepareGetGroup(MIMClient.getUsername(), "")
                    .executeAs(TeamListResult.class);
            if (teamListResult == null) return teams;
            List<TeamInfo> remoteTeams = teamListResult.getTeams();
            // The local team table is refreshed from the remote list before listeners hear of
            // success. A database error here lands in the catch, so listeners get failed and the
            // empty list is returned.
            DatabaseManager.getInstance().teamDao().refreshAll(remoteTeams);
            ListenerRegistry.getInstance().listenersOf(TeamLoadedListener.class).toObservable().forEach(listener -> listener.success(remoteTeams));
            teams = remoteTeams;
        } catch (ImResponseException | SQLException e) {
            LogManager.getInstance().e("getTeams error:"+e.getMessage());
            ListenerRegistry.getInstance().listenersOf(TeamLoadedListener.class).toObservable().forEach(listener -> listener.failed());
        }finally {
            // SessionManager2 is notified in every case, including the early return for a null
            // result, because finally runs after that return too.
            SessionManager2.getInstance().notifyChanged();
        }
        return teams;
    }

    @NonNull
    @Override
    public List<TeamInfo> getTeams(DataFetchType dataFetchType) {
        switch (dataFetchType) {
            case REMOTE:
                // getTeams returns null only when the parsed result holds a null team list. Then
                // control falls through to the LOCAL branch.
                List<TeamInfo> teams = getTeams();
                if (teams != null) {
                    return teams;
                }
                // falls back to the local teams
            case LOCAL:
                try {
                    return DatabaseManager.getInstance().teamDao().getGroups();
                } catch (SQLException e) {
                    LogManager.getInstance().e(e);
                }
                return Collections.emptyList();
            // The remote fetch runs only when the local read failed (teamsLocal still null); an
            // empty local list is returned as it is.
            case LOCAL_REMOTE:
                List<TeamInfo> teamsLocal = null;
                try {
                    teamsLocal = DatabaseManager.getInstance().teamDao().getGroups();
                } catch (SQLException e) {
                    LogManager.getInstance().e(e);
                }
                if (teamsLocal == null) {
                    return getTeams();
                }
                return teamsLocal;
            default:
        }
        // Reached for any other enum value. A null dataFetchType throws NullPointerException at
        // the switch instead.
        return Collections.emptyList();
    }

    @Override
    public TeamInfo getTeam(@NonNull String teamId) throws SQLException, ImResponseException {
        // Shorthand for a local-then-remote lookup that caches a remote result.
        return getTeam(teamId, DataFetchType.LOCAL_REMOTE);
    }

    @Override
    @Nullable
    public TeamInfo getTeam(@NonNull String teamId, DataFetchType type) throws SQLException, ImResponseException {
        return getTeam(teamId, type, true);
    }

    @Override
    @Nullable
    public TeamInfo getTeam(@NonNull String teamId, DataFetchType dataFetchType, boolean cache) throws SQLException, ImResponseException {
        TeamInfo teamInfo;
        switch (dataFetchType) {
            case LOCAL:
                teamInfo = DatabaseManager.getInstance().teamDao().getById(teamId);
                break;
            case LOCAL_REMOTE:
                // A team missing from the database falls through into the REMOTE branch below.
                teamInfo = DatabaseManager.getInstance().teamDao().getById(teamId);
                if (teamInfo != null) {
                    break;
                }
            case REMOTE:
                teamInfo = ImRequest.prepareGetTeamInfo(teamId, MIMClient.getUsername())
                        .executeAs(TeamInfo.class);
                // With cache set, the fetched team is written to the database; with cache false
                // the remote result is returned without being stored.
                if (cache){
                    DatabaseManager.getInstance().teamDao().createOrUpdate(teamInfo);
                }
                break;
            case MEMORY:
                teamInfo = DatabaseManager.getInstance().teamDao().getCached(teamId);
                break;
            default:
                // Any other fetch type reads the database, like LOCAL.
                teamInfo = DatabaseManager.getInstance().teamDao().getById(teamId);
                break;
        }
        return teamInfo;
    }

    @Override
    public List<TeamInfo> search(String keyword, int pageIndex, int pageSize) throws ImResponseException {
        // Builds a "search_teams" envelope on the "team" service with a fresh sequence number, and
        // always sets the search type to "group". The "teamlist" string in the response is then
        // parsed into a TeamInfo list.
        SearchTeamsReq req = new SearchTeamsReq();
        req.appKey = MIMClient.getAppKey();
        req.keyword = keyword;
        req.pageIndex = pageIndex;
        req.pageSize = pageSize;
        req.type = "group";
        BaseInfo<SearchTeamsReq> base = new BaseInfo<>();
        base.setData(req);
        base.setCid("search_teams");
        base.setSq(SequenceGenerator.getInstance().generateSq());
        base.setSid("team");
        ImResponse response = ExtendMsgRequester.send(base).execute();
        return new Gson().fromJson(JsonHelper.getString(response.getData(), "teamlist"), new TypeToken<List<TeamInfo>>() {
        }.getType());
    }

    @NonNull
    @Override
    public TeamInfo[][] searchOwnTeams(@NonNull String account, @NonNull String appKey, String search) throws ImResponseException {
        // Returns two arrays: index 0 holds joined teams and index 1 holds muted teams, each in
        // the order of the server's id lists. The server sends only ids, so the TeamInfo objects
        // come from getTeams(LOCAL_REMOTE).
        SearchOwnTeamsReq req = new SearchOwnTeamsReq();
        req.setFrom(account);
        req.setFApp(appKey);
        req.setKeyword(search);
        BaseInfo<SearchOwnTeamsReq> base = new BaseInfo<>();
        base.setData(req);
        base.setCid("search_own_teams");
        base.setSq(SequenceGenerator.getInstance().generateSq());
        base.setSid("team");
        OwnTeamIdsResult result = ExtendMsgRequester.send(base).executeAs(OwnTeamIdsResult.class);
        // The inner arrays stay null until they are assigned below, so a null result returns an
        // outer array of two nulls.
        TeamInfo[][] teams = new TeamInfo[2][];
        if (result == null) return teams;
        List<TeamInfo> teamInfoList = getTeams(DataFetchType.LOCAL_REMOTE);
        TeamInfo[] joinTeams = new TeamInfo[result.getJoinedTeamIds().size()];
        TeamInfo[] joinTeamsWithMute = new TeamInfo[result.getMutedTeamIds().size()];
        for (TeamInfo info : teamInfoList) {
            // Slots follow the server's id order. Example: joined ids [a, b] with only b known
            // locally gives joinTeams = [null, b].
            int index = result.getJoinedTeamIds().indexOf(info.getTeam_id());
            if (index > -1) {
                joinTeams[index] = info;
                // A team found in the joined list is not also checked against the muted list.
                continue;
            }
            index = result.getMutedTeamIds().indexOf(info.getTeam_id());
            if (index > -1) {
                joinTeamsWithMute[index] = info;
            }
        }
        teams[0] = joinTeams;
        teams[1] = joinTeamsWithMute;
        return teams;
    }

    @Override
    public boolean checkFileExist(String teamId, String fileName) throws ImResponseException {
        ImResponse response = ImRequest.prepareCheckFileExist(teamId, fileName).execute();
        // True only when the request succeeded and the response data's "result" is true.
        return response.isSuccess() && JsonHelper.getBoolean(response.getData(), "result");
    }

    @Override
    public TeamInfo applyPrivate(String from, String groupId, String fApp, String toWho, String username, int businessType) throws ImResponseException {
        // The caller's from goes into the request id and toWho into the request's from field; the
        // envelope is "apply_private_group" on the "team" service.
        ApplyPrivateGroupReq req = new ApplyPrivateGroupReq();
        req.setId(from);
        req.setGroup_id(groupId);
        req.setApp_key(fApp);
        req.setFrom(toWho);
        req.setNickName(username);
        req.setBusinessType(businessType);
        BaseInfo<ApplyPrivateGroupReq> base = new BaseInfo<>();
        base.setCid("apply_private_group");
        base.setSid("team");
        base.setData(req);
        base.setSq(SequenceGenerator.getInstance().generateSq());
        TeamInfoResult infoResult = ExtendMsgRequester.send(base).executeAs(TeamInfoResult.class);
        // The team is cached and returned only when the result carries one; otherwise the method
        // returns null. A storage error is printed and the team is still returned.
        if (infoResult != null && infoResult.getTeamInfo() != null) {
            try {
                DatabaseManager.getInstance().teamDao().createOrUpdate((infoResult.getTeamInfo()));
            } catch (SQLException s) {
                s.printStackTrace();
            }
            return infoResult.getTeamInfo();
        }
        return null;
    }

    @Override
    public PrivateCreateResult createPrivate(String from, String tAppKey, String fAppKey, String username, float lng, float lat) throws ImResponseException {
        // Here fAppKey goes into the request's from field and tAppKey into app_key. The result is
        // returned without any local storage.
        BaseInfo<CreatePrivateGroupReq> base = new BaseInfo<>();
        base.setCid("create_private_group");
        base.setSid("team");
        CreatePrivateGroupReq req = new CreatePrivateGroupReq();
        req.setId(from);
        req.setApp_key(tAppKey);
        req.setFrom(fAppKey);
        req.setUsername(username);
        req.setLongitude(lng);
        req.setLatitude(lat);
        base.setData(req);
        base.setSq(SequenceGenerator.getInstance().generateSq());
        return ExtendMsgRequester.send(base).executeAs(PrivateCreateResult.class);
    }

    @NonNull
    @Override
    public List<Member> getMembers(String teamId, DataFetchType dataFetchType) throws ImResponseException {
        // Every type except REMOTE and LOCAL_REMOTE, including LOCAL and MEMORY, reads members
        // from the database and yields an empty list on a database error.
        switch (dataFetchType) {
            default:
                try {
                    return DatabaseManager.getInstance().getMemberDao().getMembers(teamId);
                } catch (SQLException e) {
                    LogManager.getInstance().e(e);
                }
                return Collections.emptyList();
            case REMOTE:
                return fetchRemoteMembers(teamId);
            case LOCAL_REMOTE:
                try {
                    TeamInfo team = getTeam(teamId);
                    // The database copy is used only if the team is known and its
                    // member_updated_at equals the timestamp recorded at the last member fetch.
                    // Example: 200 against 150 forces a refetch. getTeam itself may go to the
                    // network.
                    if (team == null || team.getMember_updated_at() != team.getQueryMembersTimestamp()) {
                        return fetchRemoteMembers(teamId);
                    }
                    return DatabaseManager.getInstance().getMemberDao().getMembers(teamId);
                } catch (SQLException e) {
                    LogManager.getInstance().e(e);
                }
                // After a database error the remote fetch is used instead.
                return fetchRemoteMembers(teamId);
        }
    }
    private List<Member> fetchRemoteMembers(String teamId) throws ImResponseException {
        // Fetches members for the current username, with an empty string as the last argument. On
        // success it stores them and records the fetch timestamp that getMembers later compares
        // against.
        ImResponse response = ImRequest.prepareGetTeamMembers(teamId, MIMClient.getUsername(), "").execute();
        if (response != null && response.isSuccess()) {
            JsonObject data = response.getData();
            // setVersion(1.0) makes Gson honour @Since/@Until on Member fields, and date strings
            // are parsed with the given pattern.
            List<Member> memberList = new GsonBuilder().setVersion(1.0).setDateFormat("yyyy-MM-dd HH:mm:ss").setLenient().
                    create().fromJson(data.get("memberlist"), new TypeToken<List<Member>>() {
            }.getType());
            try {
                DatabaseManager.getInstance().getMemberDao().saveMembers(teamId, memberList);
                // The timestamp is updated only after the members are saved. If either step
                // throws, the error is logged and the parsed list is still returned.
                DatabaseManager.getInstance().teamDao().updateMemberTimestamp(teamId);
            } catch (SQLException e) {
                LogManager.getInstance().e(e);
            }
            return memberList;
        }
        // A null or unsuccessful response returns an empty list and writes nothing.
        return Collections.emptyList();
    }

    @Override
    public Member getMember(String teamId, String account, String appKey, DataFetchType dataFetchType) throws SQLException, ImResponseException {
        Member member;
        // REMOTE results are not cached. The default branch, which includes LOCAL_REMOTE and
        // MEMORY, tries the database first and falls back to the remote request.
        switch (dataFetchType) {
            case LOCAL:
                member = DatabaseManager.getInstance().getMemberDao().getMember(teamId, account, appKey);
                break;
            case REMOTE:
                // The remote request carries the current username, teamId and account; the
                // request has no field for appKey, so it is not sent.
                return ImRequest.prepareGetTeamMemberInfo(MIMClient.getUsername(), teamId, account)
                        .executeAs(Member.class);
            default:
                member = DatabaseManager.getInstance().getMemberDao().getMember(teamId, account, appKey);
                if (member != null) break;
                return ImRequest.prepareGetTeamMemberInfo(MIMClient.getUsername(), teamId, account)
                        .executeAs(Member.class);
        }
        return member;
    }

    @Override
    public int removeLocal(String teamId) throws SQLException {
        // Unstars the team locally and, if it had been starred, starts the server-side removal
        // without waiting, logging any error. It then deletes the team row and returns
        // deleteById's count.
        TeamInfo teamInfo = removeLocalCategory(teamId);
        if (teamInfo != null) {
            // subscribe() is needed because removeCategory does nothing until subscribed; its
            // result is not observed.
            removeCategory(teamInfo).doOnError(throwable -> LogManager.getInstance().e(throwable)).subscribe();
        }
        return DatabaseManager.getInstance().teamDao().deleteById(teamId);
    }

    @Override
    public BulletinInfo getBulletin(String teamId, String aid, int num, int pageSize) throws ImResponseException {
        // Only the first element of "bulletinlist" is used. When the array is absent, info stays
        // null and listeners still get getSuccess with null.
        ImResponse response = ImRequest.prepareGetTeamBulletin(teamId, aid, num, pageSize).execute();
        JsonArray bulletinlist = JsonHelper.getArray(response.getData(), "bulletinlist");
        BulletinInfo info = null;
        if (bulletinlist != null) {
            info = new Gson().fromJson(bulletinlist.get(0).toString(), BulletinInfo.class);
        }
        // A separate variable is needed because the lambda can only capture an effectively final
        // value.
        BulletinInfo finalInfo = info;
        ListenerRegistry.getInstance().listenersOf(TeamBulletinListener.class).toObservable().forEach(listener -> listener.getSuccess(teamId, finalInfo));
        return info;
    }

    /**
     * 反序列化对象
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public static <T> T deserialize(byte[] bytes) {
        // Reads one object with Java serialization. Any failure, including null or malformed bytes
        // or an unknown class, is logged and gives null. The cast to T is unchecked, so a wrong
        // type only fails where the caller uses it.
        T object = null;
        try {
            ByteArrayInputStream bi = new ByteArrayInputStream(bytes);
            ObjectInputStream oi = new ObjectInputStream(bi);
            object = (T) oi.readObject();
        } catch (Exception e) {
            LogManager.getInstance().e(e);
        }
        return object;
    }

    @Override
    public TeamInfo parse(com.drarezo.im.api.model.IMRawColumn c, TeamInfo targetHolder) {
        // Fills the caller's holder from named columns and returns that same object. The flags
        // enable_member_invite and valid are true only when the stored value is exactly 1, and
        // every column read here must be present in the row.
        targetHolder.setAnnouncement(c.getString("announcement"));
        targetHolder.setApp_key(c.getString("app_key"));
        targetHolder.setCreated_at(c.getLong("created_at"));
        targetHolder.setCustom(c.getString("custom"));
        targetHolder.setEnable_member_invite(c.getInt("enable_member_invite") == 1);
        targetHolder.setHeadinfo(c.getString("headinfo"));
        targetHolder.setIntro(c.getString("intro"));
        targetHolder.setJoin_mode(c.getString("join_mode"));
        targetHolder.setLevel(c.getInt("level"));
        targetHolder.setMember_num(c.getInt("member_num"));
        targetHolder.setName(c.getString("name"));
        targetHolder.setType(c.getString("type"));
        targetHolder.setTeam_id(c.getString("team_id"));
        targetHolder.setOwner(c.getString("owner"));
        targetHolder.setServer_custom(c.getString("server_sustom"));
        targetHolder.setInviterule(c.getInt("inviterule"));
        targetHolder.setMember_updated_at(c.getLong("member_updated_at"));
        targetHolder.setUpdated_at(c.getLong("updated_at"));
        targetHolder.setValid(c.getShort("valid") == 1);
        targetHolder.setBusiness_type(c.getInt("business_type"));
        targetHolder.setClientCustom(c.getString("client_custom"));
        // The top lists are stored as serialized blobs; if deserialize fails, the field is set to
        // null rather than to an empty list.
        targetHolder.setTopAccount((ArrayList<String>) deserialize(c.getBlob("topAccount")));
        targetHolder.setTopAppkey((ArrayList<String>) deserialize(c.getBlob("topAppkey")));
        return targetHolder;
    }

    @Override
    public List<com.drarezo.im.api.model.IMRawColumn> query(String sql, String... args) {
        List<com.drarezo.im.api.model.IMRawColumn> results = new ArrayList<>();
        try {
            GenericRawResults<com.drarezo.im.api.model.IMRawColumn> rawResults = DatabaseManager.getInstance().getMessageDao().queryRaw(sql, (DatabaseResults databaseResults) -> {
                int columnCount = databaseResults.getColumnCount();
                // Values are kept in column order, matching the names from getColumnNames, so
                // parse can look them up by name.
                Object[] values = new Object[columnCount];
                for (int i = 0; i < columnCount; i++) {
                    try {
                        values[i] = databaseResults.getString(i);
                    } catch (Exception e) {
                        // columns that cannot be read as text are kept as raw bytes
                        values[i] = databaseResults.getBytes(i);
                    }
                }
                return new com.drarezo.im.api.model.IMRawColumn(databaseResults.getColumnNames(), values);
            }, args);
            // Rows are copied into a plain list so that the caller gets no live result object.
            for (com.drarezo.im.api.model.IMRawColumn rawColumn : rawResults) {
                results.add(rawColumn);
            }
        } catch (SQLException e) {
            LogManager.getInstance().e(e);
        }
        return results;
    }

    @Nullable
    @Override
    public TeamShareFile addTeamShareFile(@NonNull String teamId, @NonNull String accountName,  @NonNull String taskId,
                                             @NonNull String fileName, long fileSize) throws Exception {
        // The sender and app key always come from MIMClient. accountName is used both as the
        // request's fName and as the share file's accountName, and the REST helper returns the
        // saved file.
        AddTeamShareFileReq addTeamShareFileReq = new AddTeamShareFileReq();
        addTeamShareFileReq.setId(teamId);
        addTeamShareFileReq.setfApp(MIMClient.getAppKey());
        addTeamShareFileReq.setFrom(MIMClient.getUsername());
        addTeamShareFileReq.setfName(accountName);
        TeamShareFile shareFile = new TeamShareFile();
        shareFile.setTask_id(taskId);
        shareFile.setFile_name(fileName);
        shareFile.setFile_size(fileSize);
        shareFile.setAccount(MIMClient.getUsername());
        shareFile.setAccountApp(MIMClient.getAppKey());
        shareFile.setAccountName(accountName);
        shareFile.setTeam_id(teamId);
        addTeamShareFileReq.setTeamShareFile(shareFile);
        return ImRestHelper.getInstance().saveGroupShareFile(addTeamShareFileReq);
    }

    @Override
    public Observable<String> uploadHead(String path, String fromAppkey) {
        // Pure delegation; the returned Observable does nothing until subscribed.
        return ImRestHelper.getInstance().uploadGroupHead(path, fromAppkey);
    }


    @Override
    public boolean removeTeamShareFile(@NonNull String teamId,  @NonNull List<Long> fileId, @NonNull String fApp) throws Exception  {
        // The fApp argument is put into the request's fName field, while the request's fApp comes
        // from MIMClient.
        RemoveTeamShareFileReq removeTeamShareFileReq = new RemoveTeamShareFileReq();
        removeTeamShareFileReq.setId(teamId);
        removeTeamShareFileReq.setfApp(MIMClient.getAppKey());
        removeTeamShareFileReq.setFrom(MIMClient.getUsername());
        removeTeamShareFileReq.setfName(fApp);
        removeTeamShareFileReq.setShareFiles(fileId);
        return ImRestHelper.getInstance().deleteGroupShareFile(removeTeamShareFileReq);
    }

    @NonNull
    @Override
    public TeamShareFile[] getTeamShareFileList(@Nullable String teamId, int pageIndex, int pageSize, String  orderType) throws Exception  {
        // A null or empty result becomes a new empty array, so callers do not get null from this
        // path.
        TeamShareFile[] shareFiles = ImRestHelper.getInstance().getGroupShareFile(teamId, orderType, pageIndex, pageSize);
        if (shareFiles != null && shareFiles.length > 0) {
            return shareFiles;
        }

        return new TeamShareFile[0];
    }

    @NonNull
    @Override
    public TeamShareFile[] getTeamShareFileList(@Nullable String teamId,
                                                int pageIndex,
                                                int pageSize,
                                                @Nullable String[] shareFileIds,
                                                @Nullable String[] uploaders,
                                                @Nullable String startFileName,
                                                @Nullable String endFileName) throws ImResponseException {
        // Uses the socket request path rather than REST. The "sharefilelist" string is parsed into
        // an array, and an absent or unsuccessful response gives an empty array.
        ImResponse rsp = ImRequest.prepareGetTeamShareFileList(teamId, pageIndex, pageSize, shareFileIds, uploaders, startFileName, endFileName).execute();
        if (rsp != null && rsp.isSuccess()) {
            String sharefilelist = JsonHelper.getString(rsp.getData(), "sharefilelist");
            TeamShareFile[] remote = new Gson().fromJson(sharefilelist, new TypeToken<TeamShareFile[]>() {}.getType());
            return remote;
        }
        return new TeamShareFile[0];
    }



}
