/*
 * Builds the display text for group, call, file, recall and locally created notification messages,
 * and fills in missing member names in such messages before they are shown. getNotice switches on
 * the message subtype and reads the body as JSON, through parseBodyJson or Gson. It turns account
 * ids into names with getDisplayName, which gives the localized "you" text for the current user.
 * The call, creator-change and info-change tip helpers and formatAccountsTip are reached from
 * getNotice, while getFormattedString and removeLinkUnderlines serve the locally created notices.
 * prepareForNotice fills missing names through a blocking organization lookup, so it must run on a
 * worker thread. randomHeadPic picks a default group avatar name.
 */
package com.branoro.utils;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.ElementGroupBulletin;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.SidType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.StringUtils;
import com.branoro.core.impl.Organization;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.events.ShareFileDeleteEvent;
import com.branoro.model.BaseOrganizationUser;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.rest.result.OrgObserver;
import com.branoro.wrap.R;

import app.eventbus.im.api.manager.GroupManagerProvider;
import app.eventbus.im.api.manager.ChatSessionManager;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; no instance state is shared between calls.
 */
public class GroupUtil {
    /**
     * Candidate names for a group avatar; randomHeadPic draws its result from this array, so
     * adding a name here widens the draw.
     */
    public static final String[] headPicNames = new String[]{"group_head_01", "group_head_02", "group_head_03", "group_head_04", "group_head_05", "group_head_06"};

    /**
     * A roomType of 2 selects the audio wording and any other value selects video. The only format
     * argument is the sender's name from getDisplayName with no nickname, so it shows the "you"
     * text for the current user and the raw fId for anyone else.
     */
    @McAspect
    public static String getCreateAvChatTip(Context ctx, int roomType, IMMessage message) {
        String tip;
        if (roomType == 2) {
            tip = StringUtils.getStringByName(ctx, "av_chat_group_create_audio_tip");
            tip = String.format(tip, GroupUtil.getDisplayName(ctx, message.getFId(), message.getfApp(), null));
        } else {
            tip = StringUtils.getStringByName(ctx, "av_chat_group_create_video_tip");
            tip = String.format(tip, GroupUtil.getDisplayName(ctx, message.getFId(), message.getfApp(), null));
        }
        return tip;
    }

    /**
     * Same selection as the call-creation tip: 2 gives the audio invite wording and any other room
     * type gives video, filled with the sender's display name.
     */
    @McAspect
    public static String getInviteAvChatTip(Context ctx, int roomType, IMMessage message) {
        String tip;
        if (roomType == 2) {
            tip = StringUtils.getStringByName(ctx, "av_chat_group_invite_audio_tip");
            tip = String.format(tip, GroupUtil.getDisplayName(ctx, message.getFId(), message.getfApp(), null));
        } else {
            tip = StringUtils.getStringByName(ctx, "av_chat_group_invite_video_tip");
            tip = String.format(tip, GroupUtil.getDisplayName(ctx, message.getFId(), message.getfApp(), null));
        }
        return tip;
    }

    /**
     * Only toId, the new creator, is shown. fromApp is used as that account's app key, and
     * nickInTeam is preferred over the id when it is not empty.
     */
    @McAspect
    public static String getCreatorChangedTip(Context ctx, String fromApp, String fromId, String toId, String nickInTeam) {
        String tip = StringUtils.getStringByName(ctx, "group_creator_change");
        tip = String.format(tip, GroupUtil.getDisplayName(ctx, toId, fromApp, nickInTeam));
        return tip;
    }

    /**
     * The current user is recognised by uid alone, with no app-key check. Any other sender is
     * named through getDisplayName, using the message's fApp and fName, so fName is shown when
     * present and fId otherwise.
     */
    @McAspect
    public static String getInfoChangedTip(Context ctx, IMMessage message) {
        String tip;
        if (TextUtils.equals(message.getFId(), MucSdk.uid())) {
            tip = StringUtils.getStringByName(ctx, "group_info_change");
            tip = String.format(tip, StringUtils.getStringByName(ctx, "you"));
        } else {
            tip = StringUtils.getStringByName(ctx, "group_info_change");
            tip = String.format(tip, GroupUtil.getDisplayName(ctx, message.getFId(), message.getfApp(), message.getFName()));
        }
        return tip;
    }

    /**
     * Fills a string resource with the JSON "args" array. For example, args [3, "Ann"] become
     * Object[]{3, "Ann"} and are passed to getString(stringResId, 3, "Ann").
     */
    public static String getFormattedString(Context context, JsonObject json, int stringResId) {
        JsonArray argsArray = json.has("args") ? json.getAsJsonArray("args") : new JsonArray();
        int size = argsArray.size();
        Object[] args = new Object[size];
        for (int j = 0; j < size; j++) {
            // An element that is not a primitive throws here. Numbers are cut to int, so 2.7
            // becomes 2, and a primitive that is neither a number nor a string, such as a boolean,
            // leaves its slot null.
            JsonPrimitive primitive = argsArray.get(j).getAsJsonPrimitive();
            if (primitive.isNumber()) {
                args[j] = primitive.getAsInt();
            } else if (primitive.isString()) {
                args[j] = primitive.getAsString();
            }
        }
        // With no args, the unformatted getString is used, so the resource text is returned
        // without going through the formatter at all.
        return size > 0 ? context.getString(stringResId, args) : context.getString(stringResId);
    }

    /**
     * Returns null both when the body is null and when it is not valid JSON; only the parse
     * failure is logged. Every getNotice case that uses this method treats null as "cannot build
     * the text".
     */
    public static JSONObject parseBodyJson(IMMessage message) {
        try {
            if (message.getBody() != null) {
                return new JSONObject(message.getBody());
            }
        } catch (JSONException e) {
            MLog.e(e);
        }
        return null;
    }

    /**
     * Joins the "accounts" array into one name list and places it in format. Nicknames and app
     * keys are matched to accounts by index. optString on an index past the end gives an empty
     * string, and an empty nickname falls back to the account id.
     */
    @Nullable
    public static String formatAccountsTip(@NonNull Context context, @NonNull IMMessage message, @NonNull String format) {
        JSONObject jsonObject = GroupUtil.parseBodyJson(message);
        if (jsonObject != null) {
            JSONArray accounts = jsonObject.optJSONArray("accounts");
            JSONArray accountAppKeys = jsonObject.optJSONArray("account_appkeys");
            JSONArray nickname = jsonObject.optJSONArray("account_nicknames");
            StringBuilder names = new StringBuilder();
            String uid;
            String appkey;
            String nick;
            for (int i = 0; i < accounts.length(); i++) {
                uid = accounts.optString(i);
                appkey = accountAppKeys == null ? null : accountAppKeys.optString(i);
                nick = nickname == null ? null : nickname.optString(i);
                // An absent account_appkeys array leaves appkey null, so the current user is then
                // matched by uid alone. A present but empty entry must equal the current app key.
                if (TextUtils.equals(uid, MucSdk.uid()) && (appkey == null || TextUtils.equals(appkey, MucSdk.appKey()))) {
                    uid = StringUtils.getStringByName(context, "you");
                } else if (!TextUtils.isEmpty(nick)) {
                    uid = nick;
                }
                // Each name is followed by one enumeration comma. Example: accounts ["me","u2"]
                // with nicknames ["","Ann"], where "me" is the current user, build "you、Ann、", and
                // the substring below drops the single trailing comma to give "you、Ann".
                names.append(uid).append("、");
            }
            return String.format(format, names.substring(0, names.length() - 1));
        }
        return null;
    }

    //如果FId是自己（fApp为空或与当前appKey相同），显示"你"
    //否则优先显示fName，没有则显示fId
    public static String getDisplayName(Context ctx, String fId, String fApp, String fName) {
        // TextUtils.equals handles null on both sides, so a null fApp counts as the current app,
        // while an empty-string fApp does not.
        if (TextUtils.equals(MucSdk.uid(), fId) && (fApp == null || TextUtils.equals(fApp, MucSdk.appKey()))) {
            //uid、appkey 相同，说明是自己发的
            return StringUtils.getStringByName(ctx, "you");
        } else {
            //否则优先展示fName，不存在就展示fId（UID)
            return !TextUtils.isEmpty(fName) ? fName : fId;
        }
    }

    /**
     * Returns the text for one notification message. Each handled subtype reads its own body
     * fields. A case that cannot build its text breaks out of the switch and the method ends with
     * the unknown-type string, so it never returns null for an unhandled subtype.
     */
    public static CharSequence getNotice(Context context, @NonNull IMMessage message) {
        JSONObject jsonObject;
        String body;
        String creator;
        String fromAppKey;
        String uid1;
        String tip;
        String uid2;
        JsonArray fApps;
        JsonArray froms;
        JsonArray nicks;
        String fromApp;
        String from;
        String nick;
        StringBuilder stringBuilder;
        String tip2;
        message.serial();
        switch (message.getMessageSubType()) {
            case MESSAGE_NOTIFICATION_GROUP_CREATE: {
                return context.getString(R.string.message_you_have_create_group_chat);
            }
            case MESSAGE_NOTIFICATION_GROUP_MEMBER_REMOVED:
            case MESSAGE_NOTIFICATION_GROUP_P2P_LEAVED: {
                jsonObject = GroupUtil.parseBodyJson(message);
                if (jsonObject != null) {
                    // optString returns an empty string, not null, for a missing key. A missing
                    // fApp therefore reaches getDisplayName as "" and only matches the current
                    // user if the app key is also empty.
                    final String accountAppKey = jsonObject.optString("fApp");
                    String account = jsonObject.optString("from");
                    String nickInTeam2 = jsonObject.optString("nick_in_team");
                    String tip3 = jsonObject.optString("teamname");
                    if (TextUtils.isEmpty(nickInTeam2)) {
                        //群内昵称不存在时，从本地缓存的组织人员中取名称
                        BaseOrganizationUser baseOrganizationUser = OrgDaoFactory.getUserDao(context).getUserFromCache(account, accountAppKey);
                        if (baseOrganizationUser != null) {
                            nickInTeam2 = baseOrganizationUser.getName();
                        }
                    }
                    // A reason of 1 means the member was removed; any other value, including a
                    // missing reason read as 0, uses the left-the-group wording. The current user
                    // is detected by uid only, before the nickname is used.
                    int reason = jsonObject.optInt("reason");
                    if (account.equals(MucSdk.uid())) {
                        return reason == 1 ? String.format(StringUtils.getStringByName(context, "group_member_removed"), StringUtils.getStringByName(context, "you")) : String.format(StringUtils.getStringByName(context, "group_p2p_leaved"), StringUtils.getStringByName(context, "you"));
                    }
                    if (reason == 1) {
                        // The removed account is compared with the configured group-assistant app
                        // key, which switches to the assistant-specific removal text.
                        if (TextUtils.equals(BuildConfigHelper.string("group_assistant_app_key"), accountAppKey)) {
                            tip3 = StringUtils.getStringByName(context, "p_session_group_assistant_removed_tips");
                            return String.format(tip3, GroupUtil.getDisplayName(context, account, accountAppKey, nickInTeam2));
                        }
                        tip3 = StringUtils.getStringByName(context, "group_member_removed");
                        return String.format(tip3, GroupUtil.getDisplayName(context, account, accountAppKey, nickInTeam2));
                    }
                    tip3 = StringUtils.getStringByName(context, "group_p2p_leaved");
                    return String.format(tip3, GroupUtil.getDisplayName(context, account, accountAppKey, nickInTeam2));
                } else {
                    break;
                }
            }
            case MESSAGE_NOTIFICATION_GROUP_INFO_CHANGED: {
                jsonObject = GroupUtil.parseBodyJson(message);
                if (jsonObject != null) {
                    // The parsed body only decides whether the message is usable; the tip itself
                    // is built from the message's own sender fields.
                    return GroupUtil.getInfoChangedTip(context, message);
                } else {
                    break;
                }
            }
            case MESSAGE_NOTIFICATION_GROUP_P2P_JOINED: {
                jsonObject = GroupUtil.parseBodyJson(message);
                if (jsonObject != null) {
                    // Compares the "owner" field with the current uid: equal means the user
                    // created the group, anything else means the user joined it.
                    body = jsonObject.optString("owner");
                    if (body.equals(MucSdk.uid())) {
                        return context.getString(R.string.message_you_have_create_group);
                    } else {
                        return context.getString(R.string.message_you_have_join_in_group);
                    }
                } else {
                    break;
                }
            }
            case MESSAGE_NOTIFICATION_GROUP_MEMBER_INFO_CHANGED: {
                return StringUtils.getStringByName(context, "group_member_info_changed");
            }
            case MESSAGE_NOTIFICATION_GROUP_MEMBER_ADDED: {
                body = message.getBody();
                Gson gson = new Gson();
                // This case parses with Gson rather than parseBodyJson. A body that is null or not
                // a JSON object is not checked before the arrays are read.
                JsonObject json = gson.fromJson(body, JsonObject.class);
                fApps = json.getAsJsonArray("fAppArr");
                froms = json.getAsJsonArray("fromArr");
                nicks = json.getAsJsonArray("nick_in_teamArr");
                // Names are built only when "fromArr" and "nick_in_teamArr" are both present,
                // non-empty and of equal length, because they are walked in parallel by index.
                if (froms != null && nicks != null && nicks.size() > 0 && froms.size() > 0 && froms.size() == nicks.size()) {
                    stringBuilder = new StringBuilder();
                    for (int j = 0; j < froms.size(); j++) {
                        from = froms.get(j).getAsString();
                        nick = nicks.get(j).getAsString();
                        // fAppArr may be missing or shorter than fromArr; a missing entry becomes
                        // an empty app key for the local user-cache lookup.
                        String fromApp4group = fApps != null && j < fApps.size() ? fApps.get(j).getAsString() : "";
                        if (TextUtils.isEmpty(nick)) {
                            //群内昵称不存在时，从本地缓存的组织人员中取名称
                            BaseOrganizationUser baseOrganizationUser = OrgDaoFactory.getUserDao(context).getUserFromCache(from, fromApp4group);
                            if (baseOrganizationUser != null) {
                                nick = baseOrganizationUser.getName();
                            }
                        }
                        // The current user is recognised here by IM username with no app-key
                        // check, unlike getDisplayName.
                        if (TextUtils.equals(from, MIMClient.getUsername())) {
                            stringBuilder.append(StringUtils.getStringByName(context, "you")).append("、");
                        } else {
                            if (TextUtils.isEmpty(nick)) {
                                stringBuilder.append(from).append("、");
                            } else {
                                stringBuilder.append(nick).append("、");
                            }
                        }
                    }
                    // More than 30 added members uses a separate string, and this is checked
                    // before the assistant wording, so a large add never gets the assistant text.
                    if (froms.size() > 30) {
                        String tips = StringUtils.getStringByName(context, "p_session_group_member_addeds");
                        return String.format(tips, stringBuilder.substring(0, stringBuilder.length() - 1));
                    }
                    // The assistant wording applies only when fAppArr has exactly one entry and
                    // that entry is the configured group-assistant app key.
                    if (fApps != null && fApps.size() == 1) {
                        fromAppKey = fApps.get(0).getAsString();
                        if (TextUtils.equals(BuildConfigHelper.string("group_assistant_app_key"), fromAppKey)) {
                            tip2 = StringUtils.getStringByName(context, "p_session_group_assistant_added_tips");
                            return String.format(tip2, stringBuilder.substring(0, stringBuilder.length() - 1));
                        }
                    }
                    tip2 = StringUtils.getStringByName(context, "group_member_added");
                    return String.format(tip2, stringBuilder.substring(0, stringBuilder.length() - 1));

                } else {
                    // When the name arrays are missing, empty or of different lengths, the generic
                    // added text is filled with an empty name.
                    return String.format(StringUtils.getStringByName(context, "group_member_added"), "");
                }
            }
            case MESSAGE_NOTIFICATION_GROUP_MANAGER_ADDED: {
                // formatAccountsTip returns null when the body doesn't parse; a null or empty
                // result breaks to the unknown-type text.
                String tip3 = formatAccountsTip(context, message, StringUtils.getStringByName(context, "group_manager_added"));
                if (!TextUtils.isEmpty(tip3)) {
                    return tip3;
                }
                break;
            }
            case MESSAGE_NOTIFICATION_GROUP_MANAGER_REMOVED: {
                String tip3 = formatAccountsTip(context, message, StringUtils.getStringByName(context, "group_manager_removed"));
                if (!TextUtils.isEmpty(tip3)) {
                    return tip3;
                }
                break;
            }
            case MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED: {
                ElementGroupBulletin bodyElement = message.getBodyElement();
                if (bodyElement != null) {
                    // The bulletin prefix and the bulletin content are joined with no separator.
                    return context.getString(R.string.message_session_type_bulletin) + bodyElement.getContent();
                }
                break;
            }
            case MESSAGE_NOTIFICATION_GROUP_BULLETIN_REMOVED:
                return StringUtils.getStringByName(context, "group_announce_delete");
            case MESSAGE_NOTIFICATION_GROUP_REJECT_INVITE: {
                jsonObject = GroupUtil.parseBodyJson(message);
                if (jsonObject != null) {
                    String accountAppKey = jsonObject.optString("fApp");
                    String account = jsonObject.optString("from");
                    String operator = jsonObject.optString("operator");
                    String nickInTeam3 = jsonObject.optString("nick_in_team");
                    String teamName2 = jsonObject.optString("teamname");
                    // The operator may be sent either as "username@appkey" or as a bare username;
                    // both forms mean the current user rejected the invite. That wording takes one
                    // argument, while the other-user wording also takes the team name.
                    if (TextUtils.equals(operator, MIMClient.getUsername() + "@" + MIMClient.getAppKey()) || TextUtils.equals(operator, MIMClient.getUsername())) {
                        //我拒绝
                        return String.format(StringUtils.getStringByName(context, "group_you_reject_invite"), GroupUtil.getDisplayName(context, account, accountAppKey, nickInTeam3));
                    } else {
                        return String.format(StringUtils.getStringByName(context, "group_other_reject_invite"), GroupUtil.getDisplayName(context, account, accountAppKey, nickInTeam3), teamName2);
                    }
                }
                break;
            }
            case MESSAGE_NOTIFICATION_GROUP_MEMBER_APPLY_INVITE: {
                jsonObject = GroupUtil.parseBodyJson(message);
                if (jsonObject != null) {
                    uid1 = jsonObject.optString("from");
                    String nickInTeam4 = jsonObject.optString("nick_in_team");
                    String teamId = jsonObject.optString("team_id");
                    String teamName = jsonObject.optString("teamname");
                    if (TextUtils.isEmpty(teamName)) {
                        TeamInfo teamInfo = null;
                        try {
                            // Only the local store is asked for the team; an exception or a
                            // missing team leaves teamName empty, so the tip then ends without a
                            // group name.
                            teamInfo = GroupManagerProvider.getInstance().getTeam(teamId, DataFetchType.LOCAL);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (teamInfo != null) {
                            teamName = teamInfo.getName();
                        }
                    }
                    // Example: nick_in_team "Ann" and teamname "Dev" give "Ann" + the
                    // apply-to-join text + "Dev". With no nickname, the raw "from" uid starts the
                    // text.
                    tip = context.getString(R.string.group_apply_join) + teamName;
                    if (!TextUtils.isEmpty(nickInTeam4)) {
                        uid1 = nickInTeam4;
                    }
                    // The nickname replaces the uid when present; the words between the name and the
                    // group carry their own spaces where the language has them.
                    return uid1 + tip;
                }
                break;
            }
            case MESSAGE_NOTIFICATION_GROUP_ACCEPT_INVITE: {
                jsonObject = GroupUtil.parseBodyJson(message);
                if (jsonObject != null) {
                    String fromApp4group = jsonObject.optString("fApp");
                    String account = jsonObject.optString("from");
                    String operator = jsonObject.optString("operator");
                    String nickInTeam = jsonObject.optString("nick_in_team");
                    String teamName = jsonObject.optString("teamname");
                    // Same operator test as the reject case: either operator form equal to the
                    // current user selects the one-argument wording.
                    if (TextUtils.equals(operator, MIMClient.getUsername() + "@" + MIMClient.getAppKey()) || TextUtils.equals(operator, MIMClient.getUsername())) {
                        //我同意
                        return String.format(StringUtils.getStringByName(context, "group_you_accept_invite"), GroupUtil.getDisplayName(context, account, fromApp4group, nickInTeam));
                    } else {
                        return String.format(StringUtils.getStringByName(context, "group_other_accept_invite"), GroupUtil.getDisplayName(context, account, fromApp4group, nickInTeam), teamName);
                    }
                }
                break;
            }
            case MESSAGE_NOTIFICATION_GROUP_DISMISSED:
                return StringUtils.getStringByName(context, "group_dismiss");
            case MESSAGE_NOTIFICATION_GROUP_FILE_ADDED: {
                JSONObject obj = GroupUtil.parseBodyJson(message);
                //分享了文件 优先展示消息体中的fName,如果没有就展示fId
                if (obj != null) {
                    // The current user is matched by uid only; otherwise the body's fName is
                    // preferred and the message's fId is the fallback.
                    String userName = TextUtils.equals(message.getFId(), MucSdk.uid()) ? StringUtils.getStringByName(context, "you") : (TextUtils.isEmpty(obj.optString("fName")) ? message.getFId() : obj.optString("fName"));
                    // The file name is read from the nested "team_sharefile" object; without that
                    // object this call throws.
                    String name = obj.optJSONObject("team_sharefile").optString("file_name");
                    return String.format(StringUtils.getStringByName(context, "group_file_post"), userName, name);
                }
                break;
            }

            case MESSAGE_NOTIFICATION_GROUP_NEW:
                return StringUtils.getStringByName(context, "new_group_added");
            case MESSAGE_NOTIFICATION_GROUP_FILE_REMOVED: {
                //我（FId== self） 删除文件
                String userName = TextUtils.isEmpty(message.getFName()) ? message.getFId() : message.getFName();
                if (TextUtils.equals(message.getFId(), MucSdk.uid())) {
                    JSONObject fileDeleteObj = GroupUtil.parseBodyJson(message);
                    if (fileDeleteObj != null) {
                        String names = fileDeleteObj.optString("sharefiles_name");
                        String deletedFiles = "";
                        // sharefiles_name loses its first and last characters, so "[a.txt,b.txt]"
                        // becomes "a.txt,b.txt". A value of two characters or fewer, such as "[]"
                        // or a missing field read as "", gives an empty list.
                        if (names.length() > 2) {
                            deletedFiles = names.substring(1, names.length() - 1);
                        }
                        return String.format(StringUtils.getStringByName(context, "mc_group_file_delete_yourself"), deletedFiles);
                    } else {
                        return String.format(StringUtils.getStringByName(context, "mc_group_file_delete_yourself"), "");

                    }
                }
                //他人删除了文件,优先展示FName,没有则展示FId
                JSONObject obj = GroupUtil.parseBodyJson(message);
                if (obj != null) {
                    String userNameRemove = TextUtils.isEmpty(message.getFName()) ? message.getFId() : message.getFName();
                    String names = obj.optString("sharefiles_name");
                    String deletedFiles = "";
                    if (names.length() > 2) {
                        deletedFiles = names.substring(1, names.length() - 1);
                    }
                    // Another member's deletion takes two format arguments, the name and the file
                    // list, while the current user's own deletion takes only the file list.
                    return String.format(StringUtils.getStringByName(context, "group_delete_files"), userNameRemove, deletedFiles);
                } else {
                    return String.format(StringUtils.getStringByName(context, "group_delete_files"), userName, "");
                }
            }

            case MESSAGE_NOTIFICATION_GROUP_CREATOR_CHANGED: {
                jsonObject = GroupUtil.parseBodyJson(message);
                if (jsonObject != null) {
                    fromApp = jsonObject.optString("fApp");
                    from = jsonObject.optString("from");
                    String to = jsonObject.optString("to");
                    nick = jsonObject.optString("nick_in_team");
                    // The "to" field is the account passed on as the new creator, with "fApp" and
                    // "nick_in_team" used for its display name.
                    return GroupUtil.getCreatorChangedTip(context, fromApp, from, to, nick);
                }
                break;
            }
            case MESSAGE_NOTIFICATION_GROUP_CREATE_PRIVATE: {
                // The body is used as the displayed text as it stands, with no parsing.
                return message.getBody();
            }
            case MESSAGE_NOTIFICATION_GROUP_AV_CHAT: {
                try {
                    JSONObject obj = GroupUtil.parseBodyJson(message);
                    String operation = obj.optString("operation");
                    // A missing roomType defaults to 1, which takes the video wording in every
                    // operation below; only 2 selects audio.
                    int roomType = obj.optInt("roomType", 1);

                    if (TextUtils.equals(operation, "CREATE")) {
                        tip = GroupUtil.getCreateAvChatTip(context, roomType, message);
                        return tip;
                    }
                    if (TextUtils.equals(operation, "END")) {
                        if (roomType == 2) {
                            tip = StringUtils.getStringByName(context, "av_chat_group_end_audio_tip");
                            tip = String.format(tip, GroupUtil.getDisplayName(context, message.getFId(), message.getfApp(), null));
                        } else {
                            tip = StringUtils.getStringByName(context, "av_chat_group_end_video_tip");
                            tip = String.format(tip, GroupUtil.getDisplayName(context, message.getFId(), message.getfApp(), null));
                        }
                        return tip;
                    }
                    // REDIAL shows the same text as INVITE. An operation outside these four breaks
                    // to the unknown-type text.
                    if (TextUtils.equals(operation, "INVITE") || TextUtils.equals(operation, "REDIAL")) {
                        tip = GroupUtil.getInviteAvChatTip(context, roomType, message);
                        return tip;
                    }
                    if (TextUtils.equals(operation, "KICK_OUT")) {
                        if (roomType == 2) {
                            tip = StringUtils.getStringByName(context, "av_chat_group_kick_out_audio_tip");
                            tip = String.format(tip, GroupUtil.getDisplayName(context, message.getFId(), message.getfApp(), null));
                        } else {
                            tip = StringUtils.getStringByName(context, "av_chat_group_kick_out_video_tip");
                            tip = String.format(tip, GroupUtil.getDisplayName(context, message.getFId(), message.getfApp(), null));
                        }
                        return tip;
                    }

                } catch (Exception e) {
                    // A body that doesn't parse, or any failure while formatting, is logged here
                    // and the case ends in the unknown-type text.
                    MLog.e(e);
                }
                break;
            }


            case MESSAGE_NOTIFICATION_LOCAL:
            case MESSAGE_NOTIFICATION_NORMAL_LOCAL: {
                JsonElement bodyElement = message.getBodyElement();
                if (bodyElement != null && bodyElement.isJsonObject()) {
                    try {
                        JsonObject json = bodyElement.getAsJsonObject();
                        // Fields are tried in a fixed order: htmlContent, then plain content, then
                        // an HTML string resource, then a plain string resource. The first one
                        // present wins.
                        if (json.has("htmlContent")) {
                            return removeLinkUnderlines(Html.fromHtml(json.get("htmlContent").getAsString()));
                        }
                        if (json.has("content")) {
                            return json.get("content").getAsString();
                        }
                        // A resource id of 0 is treated as "not given", since a missing key is
                        // read as 0.
                        int htmlResId = json.has("htmlStringRes") ? json.get("htmlStringRes").getAsInt() : 0;
                        int strResId = json.has("stringRes") ? json.get("stringRes").getAsInt() : 0;
                        if (htmlResId != 0) {
                            return removeLinkUnderlines(Html.fromHtml(getFormattedString(context, json, htmlResId)));
                        } else if (strResId != 0) {
                            return getFormattedString(context, json, strResId);
                        } else {
                            return context.getString(R.string.mc_chat_unknown_type);
                        }
                    } catch (Throwable e) {
                        // Any failure while reading the JSON or formatting a resource, such as a
                        // non-primitive argument or an unknown resource id, gives the unknown-type
                        // text instead of an exception.
                        return context.getString(R.string.mc_chat_unknown_type);
                    }

                }
                break;
            }
            // When the body doesn't parse, this case has no break and falls through to default,
            // ending in the unknown-type text.
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2: {
                jsonObject = GroupUtil.parseBodyJson(message);
                if (jsonObject != null) {
                    body = "";
                    JSONArray array = jsonObject.optJSONArray("files");
                    if (TextUtils.equals(message.getFId(), MucSdk.uid())) {
                        creator = StringUtils.getStringByName(context, "you");
                    } else {
                        // For another sender, the body's fName is preferred and the message's
                        // fName is the fallback.
                        creator = (TextUtils.isEmpty(jsonObject.optString("fName")) ? message.getFName() : jsonObject.optString("fName"));
                    }
                    if (array != null && array.length() > 0) {
                        // JSONArray.toString gives quoted JSON, so ["a.txt","b.txt"] becomes
                        // "\"a.txt\",\"b.txt\"" once the brackets are stripped; the quotes stay in
                        // the text.
                        String names = array.toString();
                        if (names.length() > 2) {
                            body = names.substring(1, names.length() - 1);
                        }
                        return String.format(StringUtils.getStringByName(context, "group_delete_files"), creator, body);
                    }
                    //files字段为空时，通过sharefiles_name解析
                    uid2 = jsonObject.optString("sharefiles_name");
                    // Uses the same bracket stripping as the file-removed case.
                    if (!TextUtils.isEmpty(uid2)) {
                        String names = uid2;
                        if (names.length() > 2) {
                            body = names.substring(1, names.length() - 1);
                        }
                        return String.format(StringUtils.getStringByName(context, "group_delete_files"), creator, body);
                    }
                    // With neither file field, the message is shown as a recall: the session type
                    // picks between the group recall text naming the sender and the generic
                    // withdrawn-message text.
                    SidType s = ChatSessionManager.getInstance().getType(message.getSId());
                    if (message.isSender()) {//自己
                        return StringUtils.getStringByName(context, "you_msg_recall");
                    } else {
                        if (s == SidType.GROUPCHAT) {
                            return String.format(StringUtils.getStringByName(context, "msg_recall"), message.getFName());
                        } else {
                            return StringUtils.getStringByName(context, "mc_h_withdrawed_message");
                        }
                    }
                }
            }
            default:
                break;
        }
        // Reached by every case that breaks out of the switch and by every subtype without a case.
        return context.getString(R.string.mc_chat_unknown_type);
    }

    /**
     * 解决html中超链接显示下划线问题
     */
    public static CharSequence removeLinkUnderlines(CharSequence charSequence) {
        // Rebuilds the text as a SpannableStringBuilder and swaps each URLSpan for one with the
        // same URL, range and flags that draws without an underline. Clicks still open the same
        // URL.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(charSequence);
        int count = spannableString.length();
        final URLSpan[] spans = spannableString.getSpans(0, count, URLSpan.class);
        for (URLSpan span : spans) {
            URLSpan urlSpan = new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // super sets the underline and the link colour first, and only the underline
                    // is then turned off, so the link keeps its colour.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };

            // The new span is attached before the old one is removed, because its start, end and
            // flags are read from the old span while that span is still on the text.
            spannableString.setSpan(urlSpan,
                    spannableString.getSpanStart(span),
                    spannableString.getSpanEnd(span),
                    spannableString.getSpanFlags(span));
            spannableString.removeSpan(span);
        }
        return spannableString;
    }

    /**
     * 消息读取完成后预处理
     * 1.序列化
     * 2.补全缺失的昵称信息
     */
    @Deprecated
    @WorkerThread
    public static void prepareForNotice(Context context, @NonNull IMMessage message) {
        //序列化
        ImMessageFileHelper.serial(message);
        // The first branch fills a missing name for removed, added, creator-changed, manager and
        // call notices. The second branch handles info, conference, file-removed, accept and apply
        // notices, filling the sender's fName. Each lookup uses blockingSubscribe, which holds the
        // calling thread until the organization request finishes.
        if (message.getMessageType() == MessageType.MESSAGE_NOTIFICATION_GROUP &&
                (message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MEMBER_REMOVED
                        || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MEMBER_ADDED
                        || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_CREATOR_CHANGED
                        || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MANAGER_ADDED
                        || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MANAGER_REMOVED
                        || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_AV_CHAT)) {

            final JsonElement bodyElement = message.getBodyElement();
            // A body that is absent or not a JSON object leaves the message as it is.
            if (bodyElement == null || !bodyElement.isJsonObject()) {
                return;
            }
            final JsonObject body = bodyElement.getAsJsonObject();
            // A missing key gives null. A key present with a JSON null value is not a Java null
            // here, and getAsString on it throws.
            String nicknameN = body.get("nick_in_team") == null ? null : body.get("nick_in_team").getAsString();
            final String[] nick = {nicknameN};
            String froms = body.get("from") == null ? null : body.get("from").getAsString();
            final String[] from = {froms};
            String fapps = body.get("fApp") == null ? null : body.get("fApp").getAsString();
            final String[] fapp = {fapps};
            final JsonArray nicknames = body.get("account_nicknames") == null ? null : body.get("account_nicknames").getAsJsonArray();
            final JsonArray appKeys = body.get("account_appkeys") == null ? null : body.get("account_appkeys").getAsJsonArray();
            final JsonArray accounts = body.get("accounts") == null ? null : body.get("accounts").getAsJsonArray();
            // For manager subtypes, the single-value fields are replaced by element 0 of the
            // account arrays, so only the first account is ever looked up. An empty array makes
            // get(0) throw.
            final boolean isManager = message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MANAGER_ADDED
                    || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MANAGER_REMOVED;
            if (isManager) {//设置管理员
                nick[0] = nicknames == null ? null : nicknames.get(0).getAsString();
                from[0] = accounts == null ? null : accounts.get(0).getAsString();
                fapp[0] = appKeys == null ? null : appKeys.get(0).getAsString();
            }

            //如果是 被移除人员、新加入人员、群主变更后群主信息为空时;管理员添加、移除，则去请求org取加载信息
            if (TextUtils.isEmpty(nick[0])) {
                // Only runs when the chosen nickname is null or empty; the organization request
                // uses the current from and fApp values, which may themselves be null.
                Organization.getInstance(context).
                        getUser(OrgRequestHeaderBuilder.min(), from[0], fapp[0]).
                        blockingSubscribe(new OrgObserver<OrganizationUser>(context) {
                            @Override
                            public void onFailed(Throwable throwable) {
                                MLog.e(throwable);
                            }

                            @Override
                            public void onSuccess(OrganizationUser organizationUser) {
                                // Non-manager notices receive the organization name as
                                // nick_in_team. Manager notices keep nick_in_team as it was and
                                // write the name into account_nicknames instead.
                                if (!isManager) {
                                    body.addProperty("nick_in_team", organizationUser.getCn());
                                } else {
                                    //如果是管理员的去组织查出来的昵称，就不添加到群内昵称
                                    if (nicknames != null) {
                                        // Element 0 is replaced with the parsed name, and an
                                        // absent array is created holding only that name, matching
                                        // the index-0 account that was looked up.
                                        nicknames.set(0, new JsonParser().parse(organizationUser.getCn()));
                                        body.add("account_nicknames", nicknames);
                                    } else {
                                        JsonArray array = new JsonArray();
                                        array.add(organizationUser.getCn());
                                        body.add("account_nicknames", array);
                                    }
                                }
                            }
                        });
            }


        } else if (message.getMessageType() == MessageType.MESSAGE_NOTIFICATION_GROUP &&
                (message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_INFO_CHANGED
                        || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIDEO_CONFERENCE
                        || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_FILE_REMOVED
                        || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_ACCEPT_INVITE
                        || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MEMBER_APPLY_INVITE)) {
            //群文件删除时通知刷新共享文件
            if (message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_FILE_REMOVED) {
                // The raw body is posted to EventBus for listeners of ShareFileDeleteEvent before
                // any name lookup, so it is sent even when fName is already present.
                EventBus.getDefault().post(new ShareFileDeleteEvent(message.getBody()));
            }
            // Only an empty fName triggers the lookup, which uses the message's fId and fApp.
            if (TextUtils.isEmpty(message.getFName())) {
                //fName缺失，则去org加载人员信息
                Organization.getInstance(context).
                        getUser(OrgRequestHeaderBuilder.min(), message.getFId(), message.getfApp()).
                        blockingSubscribe(new OrgObserver<OrganizationUser>(context) {
                            @Override
                            public void onFailed(Throwable e) {
                                MLog.e(e);
                            }

                            @Override
                            public void onSuccess(OrganizationUser organizationUser) throws Exception {
                                // The organization name is written onto the message itself, where
                                // getDisplayName and the file-removed text later read fName.
                                message.setFName(organizationUser.getCn());
                            }
                        });
            }
        }
    }

    /**
     * A new Random is created on each call, and the index comes from nextInt(6), giving 0 to 5, so
     * any of the six names can be returned with equal chance.
     */
    public static String randomHeadPic() {
        Random random = new Random();
        int randomIndex = random.nextInt(headPicNames.length);
        return headPicNames[randomIndex];
    }

}
