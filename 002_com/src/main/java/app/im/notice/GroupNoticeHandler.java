/*
 * Routes incoming group notification messages to local storage updates and listener callbacks, and
 * decides which messages go to the caller's session and pending lists. dispatchMessage is the
 * entry point: it calls handleGroupNotice, which switches on the message sub type. The boolean
 * result decides whether the message is added to the caller's removedChatSessions and to
 * pendingMessages. A second flag decides whether the message is appended to the caller's
 * pendingRemoved list, which later invite accept or reject notices in the same list scan for a
 * matching apply notice. Offline messages mostly skip listener calls and local removals, though
 * several database role and member writes still run for them. The static teamIds set is shared by
 * all instances and makes manager changes and peer-joined notices for listed teams be skipped.
 */
package app.im.notice;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.listener.TeamManagerListener;
import com.drarezo.im.api.listener.TeamNoticeListener;
import com.drarezo.im.api.listener.TeamPrivateListener;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.CollectionUtil;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.core.ImSessionCore;

import app.eventbus.im.core.util.AppConfig;
import app.eventbus.im.api.manager.GroupManagerProvider;
import app.eventbus.im.core.util.AppLogger;
import app.eventbus.im.api.manager.MessageStore;
import app.filter.TeamInviteFilter;
import app.im.core.util.JsonHelper;
import app.db.DatabaseManager;
import app.im.impl.TeamManagerImpl;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupNoticeHandler {

    /**
     * Shared by every instance and by the static helpers. The set is wrapped as synchronized, so
     * single add, remove and contains calls can run from several threads. A team id in this set
     * makes manager-added and manager-removed notices skip their database update and listener
     * call, and makes peer-joined notices stop before saving the team.
     */
    public static final Set<String> teamIds = Collections.synchronizedSet(new HashSet<>());
    /**
     * Each message for which handleGroupNotice returned true is added here by dispatchMessage.
     * dispatchPendingNotices replays the list to TeamNoticeListener. No code in this class removes
     * entries, so a later dispatchPendingNotices call replays earlier messages again.
     */
    public final List<IMMessage> pendingMessages = new ArrayList<>();

    public static void addTeamId(String teamId) {
        teamIds.add(teamId);
    }

    public static void clearTeamIds() {
        teamIds.clear();
    }

    /**
     * Returns true when the AV chat notice should update the session. CREATE and END always
     * qualify. INVITE, REDIAL and KICK_OUT qualify only when targetUserIds contains the current
     * username. For example, operation INVITE with targets ["bob"] for user "alice" gives false,
     * but online listeners are still notified. Any parse error is logged and yields false, and the
     * listeners are then not notified.
     */
    private boolean handleAvChatNotice(IMMessage message) {
        boolean result = false;
        try {
            JsonElement boBody = (JsonElement) message.getBodyElement();
            if (boBody != null && boBody.isJsonObject()) {
                JsonObject body = boBody.getAsJsonObject();

                String operation = JsonHelper.getString(body, "operation");
                String roomId = JsonHelper.getString(body, "roomId");
                // Gson turns the targetUserIds array into a list. If the array is absent, the
                // later contains call throws only for INVITE, REDIAL or KICK_OUT, because for
                // CREATE and END the or-expression short-circuits before targets is read.
                ArrayList<String> targets = new Gson().fromJson(JsonHelper.getArray(body, "targetUserIds"),
                        new TypeToken<ArrayList<String>>() {
                        }.getType());

                // The && binds only to the three-way group of INVITE, REDIAL and KICK_OUT, so
                // CREATE and END never depend on the targets list.
                if (ImTextUtils.equals(operation, "CREATE") || ImTextUtils.equals(operation, "END")
                        || (ImTextUtils.equals(operation, "INVITE") || ImTextUtils.equals(operation, "REDIAL")
                        || ImTextUtils.equals(operation, "KICK_OUT")) && targets.contains(MIMClient.getUsername())) {
                    result = true;
                }

                // Offline notices still compute the result for the session decision, but they
                // return before any avNotice callback is made.
                if (message.isOffline()) {
                    return result;
                }

                ListenerRegistry.getInstance().listeners(MessageListener.class).proxy().notify(it -> it.avNotice(message));
            }
        } catch (Exception e) {
            AppLogger.getInstance().e("handleAVChatNotice error:" + e.getMessage());
        }
        return result;
    }

    /**
     * Returns updateSession, which means that dispatchMessage records the message in both of its
     * session lists. handleTeamInfoEvent decides separately whether the message is appended to
     * pendingRemoved. An exception thrown from the switch is logged and returns true without
     * appending the message. Cases with their own try/catch absorb their errors, so those messages
     * continue to the normal end handling.
     */
    private boolean handleGroupNotice(IMMessage message, List<IMMessage> pendingRemoved) {
        // whether the message is put into pendingRemoved
        boolean handleTeamInfoEvent = true;
        boolean updateSession = true;
        // Offline messages are treated as history. The needSave flag guards the listener callbacks
        // and local cache removals, while some database writes below still run regardless of it.
        boolean needSave = message.isOffline();
        try {
            message.serial();
            switch (message.getMessageSubType()) {
                // Runs for offline messages too. The parsed member is written to the database
                // first, and then the stored session name and group remark are updated from its
                // account, team id and in-team nickname.
                case MESSAGE_NOTIFICATION_GROUP_MEMBER_INFO_CHANGED: {
                    Member member = IMMessage.getGson().fromJson(message.getBody(), Member.class);
                    DatabaseManager.getInstance().memberDao().updateMember(member);
                    //同步更新会话名称和群备注
                    MessageStore.getInstance().updateFname(member.getAccount(), member.getTeam_id(), member.getNick_in_team());
                    break;
                }
                case MESSAGE_NOTIFICATION_GROUP_DISMISSED: {
                    JsonElement boBody = (JsonElement) message.getBodyElement();
                    // A malformed body still reaches the end handling with handleTeamInfoEvent
                    // true. The message is therefore appended to pendingRemoved while the method
                    // returns false.
                    if (boBody == null || !boBody.isJsonObject()) {
                        updateSession = false;
                        break;
                    }
                    JsonObject body = boBody.getAsJsonObject();

                    String from = JsonHelper.getString(body, "from");
                    String fApp = JsonHelper.getString(body, "fApp");
                    String teamId = JsonHelper.getString(body, "team_id");
                    String teamName = JsonHelper.getString(body, "teamname");
                    // The dismissal is moved into a one-to-one session whose id is derived from
                    // "team" and the current username, addressed to the current user. This happens
                    // for offline messages too, so whatever is done later with this message refers
                    // to that session rather than to the dismissed team.
                    String p2pTeam = AidConfig.sessionId("team", MIMClient.getUsername());
                    message.setSId(p2pTeam);
                    message.setToId(MIMClient.getUsername());
                    message.setScene("p2p");

                    // Only live notices drop the cached team and fire dismissed. For history, the
                    // team is left as it is locally.
                    if (!needSave) {
                        GroupManagerProvider.getInstance().removeLocal(teamId);
                        ListenerRegistry.getInstance().listeners(TeamListener.class).proxy().notify(it -> it.dismissed(from, fApp, teamId, teamName));
                    }
                    break;
                }

                case MESSAGE_NOTIFICATION_GROUP_INFO_CHANGED: {
                    if (!needSave) {
                        JsonElement boBody = (JsonElement) message.getBodyElement();
                        if (boBody != null && boBody.isJsonObject()) {
                            JsonObject body = boBody.getAsJsonObject();

                            // The team record arrives as a JSON string nested inside the body, so
                            // it is parsed a second time into TeamInfo.
                            String teaminfo = JsonHelper.getString(body, "teaminfo");
                            TeamInfo teamInfo = IMMessage.getGson().fromJson(teaminfo, TeamInfo.class);
                            if (teamInfo != null) {
                                DatabaseManager.getInstance().teamDao().createOrUpdate(teamInfo);
                                // The row is read back after createOrUpdate, and that stored row,
                                // not the parsed payload, is passed to the category update and to
                                // infoChange.
                                TeamInfo newTeamInfo = DatabaseManager.getInstance().teamDao().getById(teamInfo.getTeam_id());
                                GroupManagerProvider.getInstance().updateLocalCategory(newTeamInfo);
                                ListenerRegistry.getInstance().listeners(TeamListener.class).proxy().notify(it -> it.infoChange(newTeamInfo));
                            }
                        }
                    }
                    break;
                }
                case MESSAGE_NOTIFICATION_GROUP_MEMBER_ADDED: {
                    if (!needSave) {
                        JsonElement boBody = (JsonElement) message.getBodyElement();
                        // Only the inner break is reached for a bad body. The outer break below
                        // exits the case for offline messages, which skip the whole block.
                        if (boBody == null || !boBody.isJsonObject()) {
                            break;
                        }
                        JsonObject body = boBody.getAsJsonObject();

                        // All three arrays are read without null checks. If any of them is absent,
                        // the size calls throw inside the inner try, which logs the error, and
                        // nothing is saved or notified.
                        JsonArray fAppArray = JsonHelper.getArray(body, "fAppArr");
                        JsonArray addArray = JsonHelper.getArray(body, "fromArr");
                        JsonArray nicknameArray = JsonHelper.getArray(body, "nick_in_teamArr");
                        String teamId = JsonHelper.getString(body, "team_id");
                        String teamName = JsonHelper.getString(body, "teamname");
                        try {

                            List<String> users = new ArrayList<>();
                            List<String> apps = new ArrayList<>();
                            List<String> nicknames = new ArrayList<>();
                            List<Member> members = new ArrayList<>();
                            // fromArr drives the loop. The app and nickname arrays are paired by
                            // index only while they are long enough. For example, with 3 users and
                            // 2 apps, the third member has no app and apps ends with 2 entries, so
                            // the callback lists may differ in length.
                            for (int i = 0; i < addArray.size(); i++) {
                                Member member = new Member();
                                String user = addArray.get(i).getAsString();
                                member.setAccount(user);
                                users.add(user);
                                if (i < fAppArray.size()) {
                                    String fApp = fAppArray.get(i).getAsString();
                                    member.setAccountApp(fApp);
                                    apps.add(fApp);
                                }
                                if (i < nicknameArray.size()) {

                                    String nickname = nicknameArray.get(i).getAsString();
                                    member.setNick_in_team(nickname);
                                    nicknames.add(nickname);
                                }
                                member.setTeam_id(teamId);
                                // New members are stored with role "3", the same code that manager
                                // removal and creator change give to ordinary members.
                                member.setRole("3");
                                members.add(member);
                            }

                            DatabaseManager.getInstance().memberDao().createOrUpdateBatch(members);
                            // The top accounts are refreshed from the same body after the batch
                            // write, and only then is membersAdded fired. Listeners therefore see
                            // the stored members and top lists already updated.
                            updateTopAccount(teamId, body);
                            ListenerRegistry.getInstance().listeners(TeamListener.class).proxy().notify(it -> it.membersAdded(users, teamId, teamName, apps, nicknames));
                        } catch (Exception e) {
                            AppLogger.getInstance().e("handle MESSAGE_NOTIFICATION_GROUP_MEMBER_ADDED error:" + e.getMessage());
                        }

                        break;
                    }
                    break;
                }
                case MESSAGE_NOTIFICATION_GROUP_MEMBER_REMOVED: {
                    try {
                        JsonElement boBody = (JsonElement) message.getBodyElement();
                        if (boBody != null && boBody.isJsonObject()) {
                            JsonObject body = boBody.getAsJsonObject();

                            String from = JsonHelper.getString(body, "from");
                            String teamId = JsonHelper.getString(body, "team_id");
                            String teamName = JsonHelper.getString(body, "teamname");
                            String nickname = JsonHelper.getString(body, "nick_in_team");
                            String app = JsonHelper.getString(body, "fApp");
                            JsonArray targets = JsonHelper.getArray(body, "targets");
                            List<String> targetList = null;
                            // targetList stays null when targets is missing or empty, and that
                            // makes the first and third branches below unreachable.
                            if (targets != null && targets.size() > 0) {
                                targetList = new Gson().fromJson(targets, new TypeToken<ArrayList<String>>() {
                                }.getType());
                            }

                            JsonArray topAccountArray = JsonHelper.getArray(body, "topAccount");
                            JsonArray topAppArray = JsonHelper.getArray(body, "topAppkey");
                            ArrayList<String> topAccounts = new ArrayList<>();
                            ArrayList<String> topAppkeys = new ArrayList<>();

                            // The top app keys are paired to accounts by index. Extra app keys
                            // beyond the account count are ignored, and missing ones simply leave
                            // topAppkeys shorter.
                            if (topAccountArray != null) {
                                for (int i = 0; i < topAccountArray.size(); i++) {
                                    topAccounts.add(topAccountArray.get(i).getAsString());
                                    if (topAppArray != null && i < topAppArray.size()) {
                                        topAppkeys.add(topAppArray.get(i).getAsString());
                                    }
                                }
                            }

                            TeamInfo teamInfo = null;
                            // Live notices need the locally cached team. If it is absent, the
                            // method returns false, so the message goes neither into
                            // pendingRemoved nor into the session lists. Offline notices skip this
                            // lookup, which keeps teamInfo null.
                            if (!needSave) {
                                teamInfo = GroupManagerProvider.getInstance().getTeam(teamId, DataFetchType.LOCAL);
                                if (teamInfo == null) {
                                    return false;
                                }
                                // Marks the remover's member row for this team, identified by the
                                // from account and its app, before any branch below chooses a
                                // callback.
                                DatabaseManager.getInstance().memberDao().updateMemberStatus(teamId, from, app);
                            }
                            // Case 1: the current user is among the removed targets, and quit is
                            // fired for live notices. The local team is not removed on this path.
                            if (targetList != null && targetList.contains(MIMClient.getUsername())) {
                                if (!message.isOffline()) {
                                    ListenerRegistry.getInstance().listeners(TeamListener.class).proxy().notify(it -> it.quit(teamId, from, teamName, nickname));
                                }
                            } else if (!message.isOffline() && ImTextUtils.equals(from, MIMClient.getUsername())) {
                                GroupManagerProvider.getInstance().removeLocal(teamId);
                                ListenerRegistry.getInstance().listeners(TeamListener.class).proxy().notify(it -> it.quit(teamId, from, teamName, nickname));
                            } else if (targetList != null && from != null && !targetList.contains(from)) {
                                if (!needSave) {
                                    ListenerRegistry.getInstance().listeners(TeamListener.class).proxy().notify(it -> it.memberLeaved(from, teamId, teamName, app, nickname));
                                    // The cached team is rewritten only when a non-empty top
                                    // account list was sent, and either the team name in the body
                                    // differs from the cached name or the top accounts differ from
                                    // the cached ones. After the write, the team session is
                                    // refreshed and its changes are announced.
                                    if (teamInfo != null && !topAccounts.isEmpty() && (!ImTextUtils.equals(teamName, teamInfo.getName()) || !CollectionUtil.isEqualCollection(topAccounts, teamInfo.getTopAccount()))) {
                                        teamInfo.setTopAccount(topAccounts);
                                        teamInfo.setTopAppkey(topAppkeys);
                                        try {
                                            DatabaseManager.getInstance().teamDao().createOrUpdate(teamInfo);
                                        } catch (SQLException e) {
                                            AppLogger.getInstance().e("TeamInfo createOrUpdate error:" + e.getMessage());
                                        }
                                        ImSessionCore.getInstance().updateTeamSession(teamInfo).notifyAllChanges();
                                    }
                                }
                                return false;
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.getInstance().e("handle MESSAGE_NOTIFICATION_GROUP_MEMBER_REMOVED error:" + e.getMessage());
                    }
                    break;
                }
                // The manager roster is written even for offline notices, as role "2", for every
                // account in the array. Team ids listed in teamIds skip the whole update.
                case MESSAGE_NOTIFICATION_GROUP_MANAGER_ADDED: {
                    JsonElement boBody = (JsonElement) message.getBodyElement();
                    if (boBody != null && boBody.isJsonObject()) {
                        JsonObject body = boBody.getAsJsonObject();

                        JsonArray accounts = JsonHelper.getArray(body, "accounts");
                        JsonArray appkeys = JsonHelper.getArray(body, "account_appkeys");
                        JsonArray nicknames = JsonHelper.getArray(body, "account_nicknames");

                        String[] accountArr = new Gson().fromJson(accounts, String[].class);
                        String[] appkeysArr = new Gson().fromJson(appkeys, String[].class);
                        String[] nicknamesArr = new Gson().fromJson(nicknames, String[].class);

                        String from = JsonHelper.getString(body, "from");
                        String teamId = JsonHelper.getString(body, "team_id");

                        if (!containsTeamId(teamId)) {
                            DatabaseManager.getInstance().memberDao().updateManagers(teamId, accountArr, "2");
                            if (!needSave) {
                                updateTopAccount(teamId, body);
                                ListenerRegistry.getInstance().listeners(TeamManagerListener.class).proxy().notify(it -> it.add(teamId, from, accountArr, appkeysArr, nicknamesArr));
                            }
                        }
                    }
                    break;
                }
                // Mirrors the manager-added case but resets the listed accounts to role "3". Top
                // accounts and the remove callback are handled only for live notices.
                case MESSAGE_NOTIFICATION_GROUP_MANAGER_REMOVED: {
                    JsonElement boBody = (JsonElement) message.getBodyElement();
                    if (boBody != null && boBody.isJsonObject()) {
                        JsonObject body = boBody.getAsJsonObject();

                        JsonArray accounts = JsonHelper.getArray(body, "accounts");
                        JsonArray appkeys = JsonHelper.getArray(body, "account_appkeys");
                        JsonArray nicknames = JsonHelper.getArray(body, "account_nicknames");

                        String[] accountArr = IMMessage.getGson().fromJson(accounts, String[].class);
                        String[] appkeysArr = new Gson().fromJson(appkeys, String[].class);
                        String[] nicknamesArr = new Gson().fromJson(nicknames, String[].class);

                        String from = JsonHelper.getString(body, "from");
                        String teamId = JsonHelper.getString(body, "team_id");

                        if (!containsTeamId(teamId)) {
                            DatabaseManager.getInstance().memberDao().updateManagers(teamId, accountArr, "3");
                            if (!needSave) {
                                updateTopAccount(teamId, body);
                                ListenerRegistry.getInstance().listeners(TeamManagerListener.class).proxy().notify(it -> it.remove(teamId, from, accountArr, appkeysArr, nicknamesArr));
                            }
                        }
                    }
                    break;
                }
                case MESSAGE_NOTIFICATION_GROUP_CREATOR_CHANGED: {
                    JsonElement boBody = (JsonElement) message.getBodyElement();
                    if (boBody != null && boBody.isJsonObject()) {
                        JsonObject body = boBody.getAsJsonObject();

                        String fApp = JsonHelper.getString(body, "fApp");
                        // The old creator value passes through AppConfig.filterImConsole before it
                        // is used both for the role update and for the callback.
                        String oldCreator = AppConfig.getInstance().filterImConsole(JsonHelper.getString(body, "from"));
                        String newCreator = JsonHelper.getString(body, "to");
                        String teamId = JsonHelper.getString(body, "team_id");
                        //更新角色信息
                        DatabaseManager.getInstance().memberDao().updateRole(teamId, fApp, oldCreator, "3");
                        DatabaseManager.getInstance().memberDao().updateRole(teamId, fApp, newCreator, "1");
                        if (!needSave) {
                            updateTopAccount(teamId, body);
                            //通知监听器
                            ListenerRegistry.getInstance().listeners(TeamListener.class).proxy().notify(it -> it.creatorChange(oldCreator, newCreator, teamId));
                        }
                    }
                    break;
                }
                case MESSAGE_NOTIFICATION_GROUP_MEMBER_APPLY_INVITE: {
                    // Deletes the stored entry matched by this body, sender id and session id. The
                    // message itself still falls through to pendingRemoved, where later accept or
                    // reject notices in the same batch can find it.
                    MessageStore.getInstance().remove(message.getBody(), message.getFId(), message.getSId());
                    break;
                }
                case MESSAGE_NOTIFICATION_GROUP_REJECT_INVITE: {
                    JsonElement boBody = (JsonElement) message.getBodyElement();
                    if (boBody != null && boBody.isJsonObject()) {
                        JsonObject body = boBody.getAsJsonObject();
                        String operator = message.getFId();
                        String teamId = JsonHelper.getString(body, "team_id");
                        String teamName = JsonHelper.getString(body, "teamname");
                        String reject = JsonHelper.getString(body, "from");
                        String fApp = JsonHelper.getString(body, "fApp");

                        // True only when the rejecter in the body is the current user and the app
                        // is empty or the current app key. That value later becomes
                        // handleTeamInfoEvent, so only such rejections are appended to
                        // pendingRemoved.
                        boolean isMultiMode = !ImTextUtils.isEmpty(reject) && ImTextUtils.equals(reject, MIMClient.getUsername()) &&
                                (ImTextUtils.isEmpty(fApp) || ImTextUtils.equals(fApp, MIMClient.getAppKey()));
                        boolean findApplyNotice = false;
                        // pendingRemoved holds messages handled earlier in this batch, so an apply
                        // notice is found only if it was dispatched before this reject notice. The
                        // team match is a substring test on the raw body, so a body containing
                        // team id "123" also matches teamId "12".
                        if (!pendingRemoved.isEmpty()) {
                            // only the first apply notice from the same sender is checked
                            for (IMMessage pendingMsg : pendingRemoved) {
                                if (pendingMsg.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MEMBER_APPLY_INVITE && ImTextUtils.equals(pendingMsg.getFId(), reject)) {
                                    if (pendingMsg.getBody().contains(teamId)) {
                                        TeamManagerImpl.markApplyResult(pendingMsg, operator, false);
                                        findApplyNotice = true;
                                    }
                                    break;
                                }
                            }
                        }
                        // The filter entry for this team, keyed by the notice's sender and app, is
                        // evicted whether or not an apply notice was found.
                        TeamInviteFilter.Companion.evict(teamId, message.getFId(), message.getfApp());
                        // When no pending apply notice matched, the reject is recorded against the
                        // invite instead, using the rejecter, the team and the operator who sent
                        // the notice.
                        if (!findApplyNotice) {
                            TeamManagerImpl.markInviteRejected(reject, teamId, operator);
                        }
                        handleTeamInfoEvent = isMultiMode;
                    }
                    break;
                }
                case MESSAGE_NOTIFICATION_GROUP_ACCEPT_INVITE: {
                    JsonElement boBody = (JsonElement) message.getBodyElement();
                    if (boBody != null && boBody.isJsonObject()) {
                        JsonObject body = boBody.getAsJsonObject();
                        // Here the body's from field is the inviter and its operator field is the
                        // invitee, the reverse of the reject case, where the operator comes from
                        // the message sender.
                        String inviter = JsonHelper.getString(body, "from");
                        String invitee = JsonHelper.getString(body, "operator");
                        String teamId = JsonHelper.getString(body, "team_id");
                        String teamName = JsonHelper.getString(body, "teamname");

                        boolean findApplyNotice = false;
                        if (!pendingRemoved.isEmpty()) {
                            // only the first apply notice from the same sender is checked
                            for (IMMessage pendingMsg : pendingRemoved) {
                                if (pendingMsg.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MEMBER_APPLY_INVITE && ImTextUtils.equals(pendingMsg.getFId(), inviter)) {
                                    if (pendingMsg.getBody().contains(teamId)) {
                                        TeamManagerImpl.markApplyResult(pendingMsg, invitee, true);
                                        findApplyNotice = true;
                                    }
                                    break;
                                }
                            }
                        }
                        TeamInviteFilter.Companion.evict(teamId, message.getFId(), message.getfApp());
                        if (!findApplyNotice) {
                            TeamManagerImpl.markInviteAccepted(inviter, teamId, invitee);
                        }
                        // Accept notices with a valid body are never appended to pendingRemoved.
                        // The session result stays true.
                        handleTeamInfoEvent = false;
                    }
                    break;
                }
                case MESSAGE_NOTIFICATION_GROUP_P2P_JOINED: {
                    // The whole body is a TeamInfo record. A null parse breaks out with
                    // handleTeamInfoEvent still true.
                    TeamInfo teamInfo = IMMessage.getGson().fromJson(message.getBody(), TeamInfo.class);
                    if (teamInfo == null) {
                        break;
                    }
                    boolean isMine = false;
                    try {
                        // This break leaves the switch before isMine is assigned, so a team listed
                        // in teamIds keeps handleTeamInfoEvent true and the message is still
                        // appended to pendingRemoved.
                        if (containsTeamId(teamInfo.getTeam_id())) {
                            break;
                        }
                        // The team counts as the user's own only when both the owner account and
                        // the owner app match the current client.
                        if (TextUtils.equals(teamInfo.getOwner(), MIMClient.getUsername()) && TextUtils.equals(teamInfo.getOwnerApp(), MIMClient.getAppKey())) {
                            isMine = true;
                        }
                        // The session id becomes the team id even for offline messages. Only live
                        // notices save the team and fire p2pJoined.
                        message.setSId(teamInfo.getTeam_id());
                        if (!needSave) {
                            DatabaseManager.getInstance().teamDao().createOrUpdate(teamInfo);
                            ListenerRegistry.getInstance().listeners(TeamListener.class).proxy().notify(it -> it.p2pJoined(teamInfo, message));
                        }
                    } catch (Exception e) {
                        AppLogger.getInstance().e("handle MESSAGE_NOTIFICATION_GROUP_P2P_JOINED error:" + e.getMessage());
                    }
                    handleTeamInfoEvent = isMine;
                    break;
                }
                case MESSAGE_NOTIFICATION_GROUP_P2P_LEAVED: {
                    JsonElement boBody = (JsonElement) message.getBodyElement();
                    if (boBody == null || !boBody.isJsonObject()) {
                        break;
                    }
                    JsonObject body = boBody.getAsJsonObject();

                    String quiter = JsonHelper.getString(body, "from");
                    String teamId = JsonHelper.getString(body, "team_id");
                    String teamName = JsonHelper.getString(body, "teamname");
                    String nickInTeam = JsonHelper.getString(body, "nick_in_team");
                    String fApp = JsonHelper.getString(body, "fApp");

                    // Offline leave notices are ignored after parsing. Live ones always drop the
                    // local team, but quit fires only when the current user is the one leaving.
                    if (needSave) {
                        break;
                    }
                    GroupManagerProvider.getInstance().removeLocal(teamId);
                    if (ImTextUtils.equals(quiter, MIMClient.getUsername())) {
                        ListenerRegistry.getInstance().listeners(TeamListener.class).proxy().notify(it -> it.quit(teamId, quiter, teamName, nickInTeam));
                    }
                    break;
                }

                case MESSAGE_NOTIFICATION_GROUP_PRIVATE_GROUP: {
                    if (!needSave) {
                        JsonElement boBody = (JsonElement) message.getBodyElement();
                        if (boBody != null && boBody.isJsonObject()) {
                            JsonObject body = boBody.getAsJsonObject();

                            String id = JsonHelper.getString(body, "id");
                            String account = JsonHelper.getString(body, "account");
                            String appKey = JsonHelper.getString(body, "app_key");
                            ListenerRegistry.getInstance().listeners(TeamPrivateListener.class).proxy().notify(it -> it.onResult(id, account, appKey));
                        }
                    }
                    // Private-group results are always consumed here. They are never appended to
                    // pendingRemoved or reported for session update, and onResult fires only for
                    // live notices.
                    return false;
                }
                case MESSAGE_NOTIFICATION_GROUP_AV_CHAT:
                    // The same AV chat result controls both the session update and the
                    // pendingRemoved append.
                    updateSession = handleAvChatNotice(message);
                    handleTeamInfoEvent = updateSession;
                    break;
            }
        } catch (Exception e) {
            AppLogger.getInstance().e("ImGroupNotice handle error:" + e.getMessage());
            return true;
        }

        // Messages not flagged for team-info handling skip pendingRemoved but still report
        // updateSession, which can be true, as it is for accept notices.
        if (!handleTeamInfoEvent) {
            return updateSession;
        }
        try {
            // The append is in its own try, so a list that rejects additions is only logged and
            // does not change the returned value.
            pendingRemoved.add(message);
        } catch (Exception e) {
            AppLogger.getInstance().e("ImGroupNotice handle error:" + e.getMessage());
        }
        return updateSession;
    }

    public static boolean containsTeamId(String teamId) {
        return teamIds.contains(teamId);
    }

    public static boolean removeTeamId(String teamId) {
        return teamIds.remove(teamId);
    }

    /**
     * Rebuilds the top account and app key lists from the body, independently and not paired by
     * index. Either array missing gives an empty list, and the database update still runs with it.
     * An SQLException is logged and not rethrown.
     */
    private void updateTopAccount(String teamId, JsonObject body) {
        JsonArray topAccountArray = JsonHelper.getArray(body, "topAccount");
        JsonArray topAppArray = JsonHelper.getArray(body, "topAppkey");
        ArrayList<String> topAccounts = new ArrayList<>();
        ArrayList<String> topAppkeys = new ArrayList<>();

        if (topAccountArray != null) {
            for (JsonElement element : topAccountArray) {
                topAccounts.add(element.getAsString());
            }
        }
        if (topAppArray != null) {
            for (JsonElement element : topAppArray) {
                topAppkeys.add(element.getAsString());
            }
        }
        try {
            DatabaseManager.getInstance().teamDao().updateTopAccounts(teamId, topAccounts, topAppkeys);
        } catch (SQLException e) {
            AppLogger.getInstance().e("updateTopAccount error:" + e.getMessage());
        }
    }

    /**
     * Notifies each TeamNoticeListener once per stored message, in insertion order. Unlike the
     * other callbacks in this class, it uses the registry's get() accessor and not proxy().
     */
    public void dispatchPendingNotices() {
        if (!pendingMessages.isEmpty()) {
            for (IMMessage pendingMessage : pendingMessages) {
                ListenerRegistry.getInstance().listeners(TeamNoticeListener.class).get().notify(it -> it.onResult(pendingMessage));
            }
        }
    }

    /**
     * Entry point for one notification. The caller owns both lists and should pass the same
     * pendingRemoved list across a batch, so that invite accept and reject notices can match apply
     * notices dispatched earlier. A true result records the message in removedChatSessions and in
     * pendingMessages.
     */
    public void dispatchMessage(IMMessage message, List<IMMessage> removedChatSessions, List<IMMessage> pendingRemoved) {
        boolean updateSession = handleGroupNotice(message, pendingRemoved);
        if (updateSession) {
            removedChatSessions.add(message);
            pendingMessages.add(message);
        }
    }
}
