/*
 * Static builders for the outgoing protocol frames of an IM client: team management, team
 * bulletins and share files, messages, login, heartbeat, negotiation and sync. Most builders fill
 * a payload object from the caller's arguments plus the app key read from MIMClient, and some also
 * use the current username. Each builder then either lets a request class build its own envelope,
 * or builds a BaseInfo envelope here with an sid routing string, a cid action name and a sequence
 * number from the SequenceGenerator singleton. The result goes to ExtendMsgRequester, which
 * returns either a PreparedRequest (through wrap, or a request paired with encodeBytes output) or
 * raw bytes for callers that write frames themselves. The class holds no state of its own; it only
 * reads MIMClient, AppConfig, LocalCache and the sequence generator, so calls can be made in any
 * order.
 */
package com.drarezo.im.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.MIMSdkOption;
import com.drarezo.im.api.model.BaseInfo;
import com.drarezo.im.api.model.BulletinInfo;
import com.drarezo.im.api.model.CacheInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.model.TeamShareFile;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.core.request.AddTeamBulletinReq;
import com.drarezo.im.core.request.AddTeamManagerReq;
import com.drarezo.im.core.request.AddTeamMembersReq;
import com.drarezo.im.core.request.AddTeamShareFileReq;
import com.drarezo.im.core.request.ApplyTeamReq;
import com.drarezo.im.core.request.CheckFileExistReq;
import com.drarezo.im.core.request.CreateTeamReq;
import com.drarezo.im.core.request.DelSessionReq;
import com.drarezo.im.core.request.DismissTeamReq;
import com.drarezo.im.core.request.GetGroupListReq;
import com.drarezo.im.core.request.GetTeamBulletinReq;
import com.drarezo.im.core.request.GetTeamInfoReq;
import com.drarezo.im.core.request.GetTeamMembersReq;
import com.drarezo.im.core.request.GetTeamShareFileListReq;
import com.drarezo.im.core.request.LeaveTeamReq;
import com.drarezo.im.core.request.PassTeamApplyReq;
import com.drarezo.im.core.request.RefreshOnlineStatusReq;
import com.drarezo.im.core.request.RejectTeamApplyReq;
import com.drarezo.im.core.request.RemoveTeamManagerReq;
import com.drarezo.im.core.request.RemoveTeamMemberReq;
import com.drarezo.im.core.request.RemoveTeamShareFileReq;
import com.drarezo.im.core.request.SendMsgReq;
import com.drarezo.im.core.request.SyncDoneReq;
import com.drarezo.im.core.request.SyncSessionReq;
import com.drarezo.im.core.request.TransferManagerReq;
import com.drarezo.im.core.request.UpdateTeamHeadReq;
import com.drarezo.im.core.request.UpdateTeamReq;
import com.drarezo.im.core.request.UpdateTeamTaskmngReq;

import app.im.notice.ExtendMsgRequester;
import im.sdk.internal.protocol.PreparedRequest;
import im.sdk.internal.protocol.data.GetTeamMemberInfoData;
import im.sdk.internal.protocol.data.UpdateTeamMemberData;
import app.withdraw.WithdrawLimit;
import im.sdk.internal.model.LoginAuth;
import db.observer.SyncReceipt;
import app.eventbus.im.core.util.AppConfig;
import app.eventbus.im.core.util.AppLogger;
import app.eventbus.im.api.manager.LocalCache;
import app.eventbus.im.core.util.SequenceGenerator;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"UnusedReturnValue", "SameParameterValue", "unused"})
public class ImRequest {

    /**
     * 新增群公告
     */
    public static PreparedRequest prepareAddTeamBulletin(String teamId, String account, BulletinInfo teamBulletin) {
        AddTeamBulletinReq.AddTeamBulletinData data = new AddTeamBulletinReq.AddTeamBulletinData();
        data.setTeamId(teamId);
        data.setFromAccount(account);
        data.setTeamBulletin(teamBulletin);
        data.setFApp(MIMClient.getAppKey());
        AddTeamBulletinReq req = AddTeamBulletinReq.build(data);
        // The PreparedRequest is built by hand from the request object and its separately encoded
        // bytes, rather than by wrap as the Sync variant below does.
        return new PreparedRequest(req, ExtendMsgRequester.encodeBytes(req));
    }

    // Builds the same payload as prepareAddTeamBulletin but hands it to ExtendMsgRequester.wrap; a
    // field added to one of the two should be added to the other as well.
    public static PreparedRequest prepareAddTeamBulletinSync(String teamId, String account, BulletinInfo teamBulletin) {
        AddTeamBulletinReq.AddTeamBulletinData data = new AddTeamBulletinReq.AddTeamBulletinData();
        data.setTeamId(teamId);
        data.setFromAccount(account);
        data.setTeamBulletin(teamBulletin);
        data.setFApp(MIMClient.getAppKey());
        return ExtendMsgRequester.wrap(AddTeamBulletinReq.build(data));
    }

    // accounts and account_appkeys are set exactly as passed, and the sender's app key comes from
    // MIMClient rather than from a parameter.
    public static PreparedRequest prepareAddTeamManager(String teamId, String from_account, String[] accounts, String[] account_appkeys) {
        AddTeamManagerReq.AddTeamManagerData data = new AddTeamManagerReq.AddTeamManagerData();
        data.setTeamId(teamId);
        data.setFromAccount(from_account);
        data.setAccounts(accounts);
        data.setAccountAppkeys(account_appkeys);
        data.setFApp(MIMClient.getAppKey());
        return ExtendMsgRequester.wrap(AddTeamManagerReq.Build(data));
    }

    // Returns only the encoded bytes with no request object attached; prepareAddTeamMembersSync
    // builds an identical payload but returns wrap's PreparedRequest.
    public static byte[] prepareAddTeamMembers(String teamId, String from, String[] accounts, String[] accountAppKeys, String[] account_nicknames, String ps) {
        AddTeamMembersReq.AddTeamMember addTeamMember = new AddTeamMembersReq.AddTeamMember();
        addTeamMember.setId(teamId);
        addTeamMember.setFrom(from);
        addTeamMember.setPs(ps);
        addTeamMember.setfApp(MIMClient.getAppKey());
        addTeamMember.setAccounts(accounts);
        addTeamMember.setAccount_appkeys(accountAppKeys);
        addTeamMember.setAccount_nicknames(account_nicknames);
        AddTeamMembersReq addTeamMembersReq = AddTeamMembersReq.Build(addTeamMember);
        return ExtendMsgRequester.encodeBytes(addTeamMembersReq);
    }

    // Same fields as prepareAddTeamMembers, set in the same order, so both variants send the same
    // content.
    public static PreparedRequest prepareAddTeamMembersSync(String teamId, String from, String[] accounts, String[] accountAppKeys, String[] account_nicknames, String ps) {
        AddTeamMembersReq.AddTeamMember addTeamMember = new AddTeamMembersReq.AddTeamMember();
        addTeamMember.setId(teamId);
        addTeamMember.setFrom(from);
        addTeamMember.setPs(ps);
        addTeamMember.setfApp(MIMClient.getAppKey());
        addTeamMember.setAccounts(accounts);
        addTeamMember.setAccount_appkeys(accountAppKeys);
        addTeamMember.setAccount_nicknames(account_nicknames);
        AddTeamMembersReq addTeamMembersReq = AddTeamMembersReq.Build(addTeamMember);
        return ExtendMsgRequester.wrap(addTeamMembersReq);
    }

    /**
     * 添加群聊档案
     */
    public static PreparedRequest prepareAddTeamShareFile(
            @NonNull String teamId,
            @NonNull String fName,
            @NonNull String taskId,
            @NonNull String file_name,
            long file_size) {
        // The envelope is assembled here rather than by a request class: sid "team" routes it, cid
        // "add_team_sharefile" names the action, and sq is filled in after the data is attached.
        BaseInfo<AddTeamShareFileReq> addTeamShareFileReqBaseInfo = new BaseInfo<>();
        addTeamShareFileReqBaseInfo.setCid("add_team_sharefile");
        addTeamShareFileReqBaseInfo.setSid("team");
        AddTeamShareFileReq req = new AddTeamShareFileReq();
        req.setId(teamId);
        req.setfApp(MIMClient.getAppKey());
        // The sender is always the logged-in user from MIMClient, not a parameter, so this builder
        // only makes sense after login.
        req.setFrom(MIMClient.getUsername());
        req.setfName(fName);
        // The file record repeats the team id, account and app key found on the outer request, and
        // fName is stored both as the request's fName and as the record's account name.
        TeamShareFile temp = new TeamShareFile();
        temp.setTask_id(taskId);
        temp.setFile_name(file_name);
        temp.setFile_size(file_size);
        temp.setAccount(MIMClient.getUsername());
        temp.setAccountApp(MIMClient.getAppKey());
        temp.setAccountName(fName);
        temp.setTeam_id(teamId);
        req.setTeamShareFile(temp);
        addTeamShareFileReqBaseInfo.setData(req);
        // Each call takes a fresh sequence number, so two identical share-file requests still
        // carry different sq values.
        addTeamShareFileReqBaseInfo.setSq(SequenceGenerator.getInstance().generateSq());
        return ExtendMsgRequester.wrap(addTeamShareFileReqBaseInfo);
    }

    /**
     * 申请入群
     */
    public static PreparedRequest prepareApplyTeam(String id, String nick_in_team, String from, String ps) {
        // id is the team to join; nick_in_team and ps are passed through to the apply payload as
        // given.
        ApplyTeamReq.ApplyTeam applyTeam = new ApplyTeamReq.ApplyTeam();
        applyTeam.setId(id);
        applyTeam.setFrom(from);
        applyTeam.setNick_in_team(nick_in_team);
        applyTeam.setPs(ps);
        applyTeam.setfApp(MIMClient.getAppKey());
        ApplyTeamReq applyTeamReq = ApplyTeamReq.Build(applyTeam);
        return ExtendMsgRequester.wrap(applyTeamReq);
    }

    // Builds the login frame with sid "auth" and cid "login" and a fresh sequence number, and
    // returns bytes from encodeAuth instead of the regular encodeBytes path used by the other
    // builders.
    public static byte[] prepareAuthInfo(MIMSdkOption option) {
        BaseInfo<LoginAuth> baseInfo = new BaseInfo<>();
        baseInfo.setSid("auth");
        baseInfo.setCid("login");
        baseInfo.setSq(SequenceGenerator.getInstance().generateSq());
        AppLogger.getInstance().info("prepare login");

        LoginAuth loginAuth = new LoginAuth();
        LoginAuth.LoginAuthParams params = new LoginAuth.LoginAuthParams();
        params.setOs("Android");
        params.setOsVersion(AppConfig.getInstance().buildVersionRelease());
        // SDK version, client type and timeout are fixed literals sent with every login; none of
        // them comes from option.
        params.setSdkVersion(21);
        params.setClientType(1);
        params.setExtra("");
        params.setAppKey(MIMClient.getAppKey());
        // Only username and accessToken are taken from option; the device, OS and package details
        // come from AppConfig, and the app key comes from MIMClient.
        params.setUsername(option.username);
        params.setAccessToken(option.accessToken);
        params.setDeviceId(AppConfig.getInstance().androidId());
        params.setDeviceToken("");
        params.setAppVersion(AppConfig.getInstance().versionName());
        params.setDeviceModel(AppConfig.getInstance().roProductModel());
        params.setTimeout(10000);
        params.setPackageName(AppConfig.getInstance().packageName());
        loginAuth.setParams(params);
        baseInfo.setData(loginAuth);

        return ExtendMsgRequester.encodeAuth(baseInfo);
    }

    public static PreparedRequest prepareCheckFileExist(String teamId, String fileName) {
        // The team id and file name go straight to CheckFileExistReq.build, with no app key or
        // sender added here.
        return ExtendMsgRequester.wrap(CheckFileExistReq.build(teamId, fileName));
    }

    public static PreparedRequest prepareCreateGroup(String[] accounts, String[] accountAppKeys, String[] account_nicknames, String headinfo, String owner, String name, TeamInfo.JoinMode mode, int businessType, String groupTypeId) {
        // When no head info is given, one is derived from the member list, so the new group always
        // has a head string to send.
        if (ImTextUtils.isEmpty(headinfo)) {
            // default head info: up to four member accounts, plus the current user when there is room
            StringBuilder headInfo = new StringBuilder();
            // The first min(length, 4) accounts are joined with commas; for example, accounts
            // a,b,c,d,e give "a,b,c,d".
            int max = Math.min(accounts.length, 4);
            for (int i = 0; i < max; i++) {
                headInfo.append(accounts[i]);
                if (i != max - 1) headInfo.append(",");
            }
            // With fewer than four accounts the current user is appended if not already in the
            // string; for example, accounts a,b with user me give "a,b,me", while five accounts
            // add nothing.
            if (accounts.length < 4 && !headInfo.toString().contains(MIMClient.getUsername())) {
                headInfo.append(",").append(MIMClient.getUsername());
            }
            headinfo = headInfo.toString();
        }

        // The team record is built here with fixed values for intro, level, type, team_id, the
        // valid flag and member invites; only head info, name, owner, join mode and business type
        // come from the caller.
        CreateTeamReq.CreateTeam createTeam = new CreateTeamReq.CreateTeam();
        TeamInfo team = new TeamInfo();
        team.setHeadinfo(headinfo);
        team.setIntro("");
        team.setJoin_mode(mode.getValue());
        team.setLevel(1000);
        team.setName(name);
        team.setOwner(owner);
        team.setTeam_id("");
        team.setType("group");
        team.setApp_key(MIMClient.getAppKey());
        team.setOwnerApp(MIMClient.getAppKey());
        team.setValid(true);
        team.setBusiness_type(businessType);
        // A non-empty groupTypeId is stored as JSON in clientCustom, for example groupTypeId 7
        // becomes {"groupTypeId":"7"}. If it is empty, clientCustom is left unset.
        if (!TextUtils.isEmpty(groupTypeId)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("groupTypeId", groupTypeId);
                team.setClientCustom(jsonObject.toString());
            } catch (JSONException e) {
                // A JSONException is only printed, so the team is still created without
                // clientCustom.
                e.printStackTrace();
            }
        }
        team.setEnable_member_invite(true);
        createTeam.setAccounts(accounts);
        createTeam.setAccount_appkeys(accountAppKeys);
        createTeam.setAccount_nicknames(account_nicknames);
        createTeam.setPs("");
        createTeam.setTeam(team);
        return ExtendMsgRequester.wrap(CreateTeamReq.Build(createTeam));
    }

    public static PreparedRequest prepareDelSession(String... tag) {
        // The varargs tags are passed as one array to DelSessionReq.Build, so calling it with no
        // arguments passes an empty array.
        return ExtendMsgRequester.wrap(DelSessionReq.Build(tag));
    }

    @Deprecated
    public static byte[] prepareDismissTeam(String teamId, String from_account) {
        DismissTeamReq.DismissTeamData data = new DismissTeamReq.DismissTeamData();
        data.setTeamId(teamId);
        data.setFromAccount(from_account);
        data.setFApp(MIMClient.getAppKey());
        DismissTeamReq req = DismissTeamReq.build(data);
        return ExtendMsgRequester.encodeBytes(req);
    }

    // timeTag is passed through unchanged alongside the caller's account and the MIMClient app
    // key.
    public static PreparedRequest prepareGetGroup(String from, String timeTag) {
        GetGroupListReq.GetGroupListData data = new GetGroupListReq.GetGroupListData();
        data.setFromAccount(from);
        data.setTimeTag(timeTag);
        data.setAppKey(MIMClient.getAppKey());
        GetGroupListReq req = GetGroupListReq.Build(data);
        return ExtendMsgRequester.wrap(req);
    }

    // pageNo and pageSize are sent as given, with no range check here, and the result pairs the
    // request with its encodeBytes output like prepareAddTeamBulletin.
    public static PreparedRequest prepareGetTeamBulletin(String teamId, String account, int pageNo, int pageSize) {
        GetTeamBulletinReq.GetTeamBulletinData data = new GetTeamBulletinReq.GetTeamBulletinData();
        data.setTeamId(teamId);
        data.setFromAccount(account);
        data.setPageNo(pageNo);
        data.setPageSize(pageSize);
        data.setFApp(MIMClient.getAppKey());
        GetTeamBulletinReq req = GetTeamBulletinReq.build(data);
        return new PreparedRequest(req, ExtendMsgRequester.encodeBytes(req));
    }

    // id becomes the team id, and from is the caller-supplied account rather than the MIMClient
    // username.
    public static PreparedRequest prepareGetTeamInfo(String id, String from) {
        GetTeamInfoReq.GetTeamInfoParams getTeamInfoParams = new GetTeamInfoReq.GetTeamInfoParams();
        getTeamInfoParams.setTeamId(id);
        getTeamInfoParams.setFrom(from);
        getTeamInfoParams.setFApp(MIMClient.getAppKey());
        GetTeamInfoReq getTeamInfoReq = GetTeamInfoReq.build(getTeamInfoParams);
        return ExtendMsgRequester.wrap(getTeamInfoReq);
    }

    /**
     * 获取成员名片信息
     */
    public static PreparedRequest prepareGetTeamMemberInfo(String teamId, String teamApp, String account) {
        // The envelope uses sid "team" and cid "get_team_memberinfo"; note that the teamApp
        // argument is what fills the payload's from field.
        BaseInfo<GetTeamMemberInfoData> getTeamShareFileListReqBaseInfo = new BaseInfo<>();
        getTeamShareFileListReqBaseInfo.setCid("get_team_memberinfo");
        getTeamShareFileListReqBaseInfo.setSid("team");
        GetTeamMemberInfoData getTeamMemberInfoData = new GetTeamMemberInfoData();
        getTeamMemberInfoData.setFApp(MIMClient.getAppKey());
        getTeamMemberInfoData.setTeamId(teamId);
        getTeamMemberInfoData.setFrom(teamApp);
        getTeamMemberInfoData.setAccount(account);
        getTeamShareFileListReqBaseInfo.setData(getTeamMemberInfoData);
        getTeamShareFileListReqBaseInfo.setSq(SequenceGenerator.getInstance().generateSq());
        return ExtendMsgRequester.wrap(getTeamShareFileListReqBaseInfo);
    }

    // timeTag is forwarded as given; the sync variant below builds exactly the same request and
    // also returns wrap's result.
    public static PreparedRequest prepareGetTeamMembers(String id, String from, String timeTag) {
        GetTeamMembersReq.GetTeamMembersParams getTeamMembersParams = new GetTeamMembersReq.GetTeamMembersParams();
        getTeamMembersParams.setFrom(from);
        getTeamMembersParams.setTeamId(id);
        getTeamMembersParams.setTimeTag(timeTag);
        getTeamMembersParams.setFApp(MIMClient.getAppKey());
        GetTeamMembersReq getTeamMembersReq = GetTeamMembersReq.Build(getTeamMembersParams);
        return ExtendMsgRequester.wrap(getTeamMembersReq);
    }

    // Same body as prepareGetTeamMembers, so the two return the same kind of request for the same
    // arguments.
    public static PreparedRequest prepareGetTeamMembersSync(String id, String from, String timeTag) {
        GetTeamMembersReq.GetTeamMembersParams getTeamMembersParams = new GetTeamMembersReq.GetTeamMembersParams();
        getTeamMembersParams.setFrom(from);
        getTeamMembersParams.setTeamId(id);
        getTeamMembersParams.setTimeTag(timeTag);
        getTeamMembersParams.setFApp(MIMClient.getAppKey());
        GetTeamMembersReq getTeamMembersReq = GetTeamMembersReq.Build(getTeamMembersParams);
        return ExtendMsgRequester.wrap(getTeamMembersReq);
    }

    public static PreparedRequest prepareGetTeamShareFileList(
            @Nullable String teamId,
            int pageNo,
            int pageSize,
            @Nullable String[] fileName,
            @Nullable String[] fileSuffix,
            @Nullable String to,
            @Nullable String toApp) {
        // The filter arguments are nullable and set as given, while the sender and app key always
        // come from MIMClient; cid "get_team_sharefile_list" separates this from the keyword
        // overload at the end of the class.
        BaseInfo<GetTeamShareFileListReq> getTeamShareFileListReqBaseInfo = new BaseInfo<>();
        getTeamShareFileListReqBaseInfo.setCid("get_team_sharefile_list");
        getTeamShareFileListReqBaseInfo.setSid("team");
        GetTeamShareFileListReq getTeamShareFileListReq = new GetTeamShareFileListReq();
        getTeamShareFileListReq.setfApp(MIMClient.getAppKey());
        getTeamShareFileListReq.setFrom(MIMClient.getUsername());
        getTeamShareFileListReq.setId(teamId);
        getTeamShareFileListReq.setPageNo(pageNo);
        getTeamShareFileListReq.setPageSize(pageSize);
        getTeamShareFileListReq.setFileName(fileName);
        getTeamShareFileListReq.setFileSuffix(fileSuffix);
        getTeamShareFileListReq.setTo(to);
        getTeamShareFileListReq.setToApp(toApp);
        getTeamShareFileListReqBaseInfo.setData(getTeamShareFileListReq);
        getTeamShareFileListReqBaseInfo.setSq(SequenceGenerator.getInstance().generateSq());
        return ExtendMsgRequester.wrap(getTeamShareFileListReqBaseInfo);
    }

    public static byte[] prepareHeartBeat() {
        // Takes no arguments and builds no payload; the heartbeat frame comes entirely from
        // encodeHeartBeat.
        return ExtendMsgRequester.encodeHeartBeat();
    }

    public static PreparedRequest prepareIMMessage(IMMessage message, int clienttype) {
        // The message and clienttype are both handed to the SendMsgReq constructor, which builds
        // the payload itself.
        SendMsgReq sendMsgReq = new SendMsgReq(message, clienttype);
        return ExtendMsgRequester.wrap(sendMsgReq);
    }

    @Deprecated
    public static byte[] prepareLeaveTeam(String teamId, String from) {
        LeaveTeamReq.LeaveTeamParams leaveTeamParams = new LeaveTeamReq.LeaveTeamParams();
        leaveTeamParams.setTeamId(teamId);
        leaveTeamParams.setFrom(from);
        leaveTeamParams.setFApp(MIMClient.getAppKey());
        LeaveTeamReq leaveTeamReq = LeaveTeamReq.build(leaveTeamParams);
        return ExtendMsgRequester.encodeBytes(leaveTeamReq);
    }

    // Approves an applicant: toAccount and toAppKey name the applicant, nick_in_team is stored
    // through setNickName, and the result is raw bytes rather than a PreparedRequest.
    public static byte[] preparePassTeamApply(String id, String from, String toAccount, String toAppKey, String nick_in_team, String ps) {
        PassTeamApplyReq.PassTeamApply passTeamApply = new PassTeamApplyReq.PassTeamApply();
        passTeamApply.setId(id);
        passTeamApply.setFrom(from);
        passTeamApply.setTo(toAccount);
        passTeamApply.setPs(ps);
        passTeamApply.setfApp(MIMClient.getAppKey());
        passTeamApply.setToApp(toAppKey);
        passTeamApply.setNickName(nick_in_team);
        PassTeamApplyReq passTeamApplyReq = PassTeamApplyReq.build(passTeamApply);
        return ExtendMsgRequester.encodeBytes(passTeamApplyReq);
    }

    public static PreparedRequest prepareRefreshOnlineStatus(String[] users, String[] appkeys) {
        // Only users and appkeys are set, with no sender or MIMClient app key, unlike most team
        // builders in this class.
        RefreshOnlineStatusReq.RefreshOnlineStatusParams params = new RefreshOnlineStatusReq.RefreshOnlineStatusParams();
        params.setUsers(users);
        params.setAppKeys(appkeys);
        return ExtendMsgRequester.wrap(RefreshOnlineStatusReq.build(params));
    }

    // Mirrors preparePassTeamApply with the same six arguments, but the payload uses setTeamId and
    // setNickInTeam for the fields that the pass payload sets with setId and setNickName.
    public static byte[] prepareRejectTeamApply(String id, String from, String toAccount, String toAppKey, String nick_in_team, String ps) {
        RejectTeamApplyReq.RejectTeamApplyParams rejectTeamApplyParams = new RejectTeamApplyReq.RejectTeamApplyParams();
        rejectTeamApplyParams.setTeamId(id);
        rejectTeamApplyParams.setFrom(from);
        rejectTeamApplyParams.setTo(toAccount);
        rejectTeamApplyParams.setPs(ps);
        rejectTeamApplyParams.setFApp(MIMClient.getAppKey());
        rejectTeamApplyParams.setToApp(toAppKey);
        rejectTeamApplyParams.setNickInTeam(nick_in_team);
        RejectTeamApplyReq rejectTeamApplyReq = RejectTeamApplyReq.build(rejectTeamApplyParams);
        return ExtendMsgRequester.encodeBytes(rejectTeamApplyReq);
    }

    public static PreparedRequest prepareRemoveTeamManager(String teamId, String from, String[] accounts, String[] accountAppKeys) {
        // The accounts and their app keys go in as two arrays, set exactly as passed.
        RemoveTeamManagerReq.RemoveTeamManagerParams params = new RemoveTeamManagerReq.RemoveTeamManagerParams();
        params.setTeamId(teamId);
        params.setFrom(from);
        params.setAccounts(accounts);
        params.setAccountAppKeys(accountAppKeys);
        params.setFApp(MIMClient.getAppKey());
        return ExtendMsgRequester.wrap(RemoveTeamManagerReq.Build(params));
    }

    public static PreparedRequest prepareRemoveTeamMember(String id, String from, String[] accounts, String[] appkeys) {
        // accounts and appkeys are set as separate arrays alongside the team id, the sender and
        // the MIMClient app key.
        RemoveTeamMemberReq.RemoveTeamMemberParams removeTeamMemberParams = new RemoveTeamMemberReq.RemoveTeamMemberParams();
        removeTeamMemberParams.setTeamId(id);
        removeTeamMemberParams.setFrom(from);
        removeTeamMemberParams.setFApp(MIMClient.getAppKey());
        removeTeamMemberParams.setAccounts(accounts);
        removeTeamMemberParams.setAccountAppKeys(appkeys);
        RemoveTeamMemberReq removeTeamMemberReq = RemoveTeamMemberReq.Build(removeTeamMemberParams);
        return ExtendMsgRequester.wrap(removeTeamMemberReq);
    }

    /**
     * 移除档案
     */
    public static PreparedRequest prepareRemoveTeamShareFile(
            @NonNull String teamId,
            @NonNull List<Long> ids,
            @NonNull String fName
    ) {
        // The envelope uses sid "team" and cid "remove_team_sharefile"; ids are the numeric
        // share-file ids to remove, and the sender is the current MIMClient user.
        BaseInfo<RemoveTeamShareFileReq> getTeamShareFileListReqBaseInfo = new BaseInfo<>();
        getTeamShareFileListReqBaseInfo.setCid("remove_team_sharefile");
        getTeamShareFileListReqBaseInfo.setSid("team");
        RemoveTeamShareFileReq req = new RemoveTeamShareFileReq();
        req.setId(teamId);
        req.setfApp(MIMClient.getAppKey());
        req.setFrom(MIMClient.getUsername());
        req.setfName(fName);
        // The id list is handed to the request as passed; an empty list still produces a request.
        req.setShareFiles(ids);
        getTeamShareFileListReqBaseInfo.setData(req);
        getTeamShareFileListReqBaseInfo.setSq(SequenceGenerator.getInstance().generateSq());
        return ExtendMsgRequester.wrap(getTeamShareFileListReqBaseInfo);
    }

    public static PreparedRequest prepareSetCacheInfo(CacheInfo cacheInfo) {
        // Builds the envelope here with sid "user" and cid "setCache" and a fresh sequence number.
        BaseInfo<CacheInfo> baseInfo = new BaseInfo<>();
        baseInfo.setCid("setCache");
        baseInfo.setSid("user");
        baseInfo.setSq(SequenceGenerator.getInstance().generateSq());
        AppLogger.getInstance().info("prepare setCache");
        // This writes into the caller's CacheInfo object before wrapping, so the caller sees from
        // set to "Android" after the call.
        cacheInfo.setFrom("Android");
        baseInfo.setData(cacheInfo);
        return ExtendMsgRequester.wrap(baseInfo);
    }

    public static byte[] prepareSyncDone() {
        // SyncDoneReq is used directly as the envelope, since it is assignable to BaseInfo; sid
        // "sync" and cid "syncDone" are still set here.
        BaseInfo<SyncDoneReq.SyncDoneParams> baseInfo = new SyncDoneReq();
        baseInfo.setCid("syncDone");
        baseInfo.setSid("sync");
        baseInfo.setSq(SequenceGenerator.getInstance().generateSq());
        SyncDoneReq.SyncDoneParams params = new SyncDoneReq.SyncDoneParams();
        try {
            // The cached timestamp is read through intValue() and widened to long before it is
            // stored in params.
            params.setCacheTimestamp((long) LocalCache.getInstance().getCacheInfo().getTimestamp().intValue());
            baseInfo.setData(params);
        } catch (Exception ignore) {
        }

        return ExtendMsgRequester.encodeBytes(baseInfo);
    }

    // lastSessionSq and lastSyncSq are the caller's sync positions, separate from the envelope's
    // own sq, which is freshly generated.
    public static PreparedRequest prepareSyncSession(long lastSessionSq, long lastSyncSq) {
        BaseInfo<SyncSessionReq> baseInfo = new BaseInfo<>();
        baseInfo.setCid("syncSession");
        baseInfo.setSid("sync");
        SyncSessionReq reqData = new SyncSessionReq();
        reqData.setLastSessionSq(lastSessionSq);
        reqData.setLastSyncSq(lastSyncSq);
        baseInfo.setData(reqData);
        baseInfo.setSq(SequenceGenerator.getInstance().generateSq());
        return ExtendMsgRequester.wrap(baseInfo);
    }

    public static PreparedRequest prepareSyncWithdraw(long sq) {
        BaseInfo<WithdrawLimit> withdrawBaseInfo = new BaseInfo<>();
        withdrawBaseInfo.setCid("syncWithdraws");
        withdrawBaseInfo.setSid("sync");
        // The sq parameter goes into the WithdrawLimit payload; the envelope's sequence number is
        // generated separately below.
        WithdrawLimit req = new WithdrawLimit(sq);
        withdrawBaseInfo.setData(req);
        withdrawBaseInfo.setSq(SequenceGenerator.getInstance().generateSq());
        return ExtendMsgRequester.wrap(withdrawBaseInfo);
    }

    // The envelope has sid "talk" and cid "msg", and it is the only one here whose sq is taken
    // from the passed object, the receipt, instead of SequenceGenerator.
    public static byte[] prepareTids(SyncReceipt syncReceipt) {
        BaseInfo<SyncReceipt> talkBaseInfo = new BaseInfo<>();
        talkBaseInfo.setCid("msg");
        talkBaseInfo.setSid("talk");
        talkBaseInfo.setData(syncReceipt);
        talkBaseInfo.setSq(syncReceipt.getSq());
        return ExtendMsgRequester.encodeBytes(talkBaseInfo);
    }

    // toAccount and toAppKey name the new holder and leave is passed through as a flag; only the
    // fields set below reach the request.
    public static PreparedRequest prepareTransferManager(String id, String from, String toAccount, String toAppKey, String nick_in_team, boolean leave) {
        TransferManagerReq.TransferManagerParams transferManagerParams = new TransferManagerReq.TransferManagerParams();
        transferManagerParams.setTeamId(id);
        transferManagerParams.setFrom(from);
        transferManagerParams.setTo(toAccount);
        transferManagerParams.setToApp(toAppKey);
        transferManagerParams.setLeave(leave);

        transferManagerParams.setFApp(MIMClient.getAppKey());
        TransferManagerReq transferManagerReq = TransferManagerReq.Build(transferManagerParams);
        return ExtendMsgRequester.wrap(transferManagerReq);

    }

    // headInfo is forwarded unchanged; no default is derived here, unlike prepareCreateGroup.
    public static PreparedRequest prepareUpdateTeamHead(String teamId, String from, String headInfo) {
        UpdateTeamHeadReq.UpdateTeamHeadParams updateTeamHeadParams = new UpdateTeamHeadReq.UpdateTeamHeadParams();
        updateTeamHeadParams.setTeamId(teamId);
        updateTeamHeadParams.setFrom(from);
        updateTeamHeadParams.setHeadInfo(headInfo);
        updateTeamHeadParams.setFApp(MIMClient.getAppKey());
        UpdateTeamHeadReq updateTeamHeadReq = UpdateTeamHeadReq.Build(updateTeamHeadParams);
        return ExtendMsgRequester.wrap(updateTeamHeadReq);
    }

    @Deprecated
    public static byte[] prepareUpdateTeamInfo(TeamInfo team, String from) {
        UpdateTeamReq.UpdateTeamParams updateTeamParams = new UpdateTeamReq.UpdateTeamParams();
        updateTeamParams.setFrom(from);
        updateTeamParams.setFApp(MIMClient.getAppKey());
        updateTeamParams.setTeam(team);
        UpdateTeamReq updateTeamReq = UpdateTeamReq.build(updateTeamParams);
        return ExtendMsgRequester.encodeBytes(updateTeamReq);
    }

    // member must be non-null, since its getTeam_id() fills the team id before the member itself
    // is attached; the envelope uses sid "team" and cid "updatememberinfo".
    public static PreparedRequest prepareUpdateTeamMemberInfo(Member member) {
        BaseInfo<UpdateTeamMemberData> updateTeamMemberReqBaseInfo = new BaseInfo<>();
        updateTeamMemberReqBaseInfo.setCid("updatememberinfo");
        updateTeamMemberReqBaseInfo.setSid("team");
        UpdateTeamMemberData updateTeamMemberData = new UpdateTeamMemberData();
        updateTeamMemberData.setTeamId(member.getTeam_id());
        updateTeamMemberData.setMember(member);
        updateTeamMemberReqBaseInfo.setData(updateTeamMemberData);
        updateTeamMemberReqBaseInfo.setSq(SequenceGenerator.getInstance().generateSq());
        return ExtendMsgRequester.wrap(updateTeamMemberReqBaseInfo);
    }

    // id is stored through setRequestId, and taskmngId is passed through with the sender and the
    // MIMClient app key.
    public static PreparedRequest prepareUpdateTeamTaskmng(String id, String from, String taskmngId) {
        UpdateTeamTaskmngReq.TaskmngBody taskmngBody = new UpdateTeamTaskmngReq.TaskmngBody();
        taskmngBody.setRequestId(id);
        taskmngBody.setFrom(from);
        taskmngBody.setTaskmngId(taskmngId);
        taskmngBody.setFApp(MIMClient.getAppKey());
        UpdateTeamTaskmngReq updateTeamTaskmngReq = UpdateTeamTaskmngReq.build(taskmngBody);
        return ExtendMsgRequester.wrap(updateTeamTaskmngReq);
    }

    // Takes no arguments and returns the negotiate frame built entirely by encodeNegotiate.
    public static byte[] prepareneGotiate() {
        return ExtendMsgRequester.encodeNegotiate();
    }

    // Takes no arguments and returns the negotiate-response frame built entirely by
    // encodeNegotiateResponse.
    public static byte[] prepareneRspGotiate() {
        return ExtendMsgRequester.encodeNegotiateResponse();
    }


    // Overload that searches by one clientKeyword instead of name and suffix filters, and is
    // routed with cid "get_team_sharefile_list_m"; to and toApp are never set here.
    public static PreparedRequest prepareGetTeamShareFileList(@Nullable String teamId, int pageNo, int pageSize, @Nullable String clientKeyword) {
        BaseInfo<GetTeamShareFileListReq> getTeamShareFileListReqBaseInfo = new BaseInfo<>();
        getTeamShareFileListReqBaseInfo.setCid("get_team_sharefile_list_m");
        getTeamShareFileListReqBaseInfo.setSid("team");
        GetTeamShareFileListReq getTeamShareFileListReq = new GetTeamShareFileListReq();
        getTeamShareFileListReq.setfApp(MIMClient.getAppKey());
        getTeamShareFileListReq.setFrom(MIMClient.getUsername());
        getTeamShareFileListReq.setId(teamId);
        getTeamShareFileListReq.setPageNo(pageNo);
        getTeamShareFileListReq.setPageSize(pageSize);
        getTeamShareFileListReq.setClientKeyword(clientKeyword);
        getTeamShareFileListReqBaseInfo.setData(getTeamShareFileListReq);
        getTeamShareFileListReqBaseInfo.setSq(SequenceGenerator.getInstance().generateSq());
        return ExtendMsgRequester.wrap(getTeamShareFileListReqBaseInfo);
    }
}
