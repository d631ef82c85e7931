package com.branoro.glide;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.base.BaseApplication;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.StringUtils;
import com.branoro.glide.model.GroupUriLoader;
import com.branoro.glide.signature.AvatarSignature;
import com.branoro.model.OrganizationUser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class McUri {
    /**
     * Cached result of getGroupUriLoaderName; null means not read yet, empty means the lookup
     * failed.
     */
    public static String groupUriLoaderName;
    /**
     * Query parameter names; toUserUri writes the literals uid and appkey, which match PARAM_UID
     * and PARAM_APPKEY.
     */
    public static final String PARAM_EMP_ID = "empid";
    public static final String PARAM_UID = "uid";
    public static final String PARAM_APPKEY = "appkey";
    public static final String PARAM_DATA = "data";
    public static final String PARAM_USER_AVATAR_BG = "user_color";
    public static final String PARAM_GROUP_AVATAR_BG = "group_color";
    public static final String PARAM_TEAM_ID = "id";
    public static final String PARAM_LENGTH = "length";
    public static final String PARAM_DEPT_ID = "deptid";

    /**
     * Reads the string resource named group_uri_loader on the first call only. On any exception
     * the empty string is cached, so the lookup is not retried and comparisons with
     * GroupUriLoader's class name come out false.
     */
    public static String getGroupUriLoaderName() {
        if (groupUriLoaderName == null) {
            try {
                groupUriLoaderName = StringUtils.getStringByName(BaseApplication.getInstance(), "group_uri_loader");
            } catch (Exception e) {
                groupUriLoaderName = "";
            }
        }
        return groupUriLoaderName;
    }

    public static Uri.Builder toUserUri(@NonNull IMMessage message) {
        // Uses the message sender id and app key; an empty key falls back to the SDK key in the
        // OrganizationUser overload.
        return toUserUri(message.getFId(), message.getfApp());
    }
    public static Uri.Builder toUserUri(@NonNull OrganizationUser user){
        Uri.Builder builder = Uri.parse("mc://user").buildUpon();
        builder.appendQueryParameter("uid", user.getUid());
        if (!TextUtils.isEmpty(user.getAppkey())) {
            builder.appendQueryParameter("appkey", user.getAppkey());
        } else {
            builder.appendQueryParameter("appkey", MucSdk.appKey());
        }
        builder.appendQueryParameter(PARAM_LENGTH, String.valueOf(2));
        return builder;
    }
    /**
     * Wraps the arguments in a fresh OrganizationUser so the appkey fallback lives in one place.
     */
    public static Uri.Builder toUserUri(@NonNull String uid,@Nullable String appKey) {
        OrganizationUser user = new OrganizationUser();
        user.setUid(uid);
        user.setAppkey(appKey);
        return toUserUri(user);
    }

    public static Uri.Builder toGroupUri(@NonNull TeamInfo teamInfo) {
        Uri.Builder builder = Uri.parse("mc://group").buildUpon();
        builder.appendQueryParameter(PARAM_TEAM_ID, teamInfo.getTeam_id())
                .appendQueryParameter("topAccount", getTopAccountString(teamInfo));
        // A new picture of its own (headinfo) changes the URI and so Glide's cache key.
        builder.appendQueryParameter("headinfo", teamInfo.getHeadinfo());
        // Only when the configured loader is GroupUriLoader are member timestamp, length and
        // background color added; a change in member_updated_at then yields a new URI.
        if(getGroupUriLoaderName().equals(GroupUriLoader.class.getName())) {
            builder.appendQueryParameter("timestamp", String.valueOf(teamInfo.getMember_updated_at()))
                    .appendQueryParameter(PARAM_LENGTH, String.valueOf(2))
                    .appendQueryParameter("background_color", "0xFFDFE3E6");
        }
        return builder;
    }

    /**
     * Example: accounts [a, b] give a,b once the trailing comma is removed; a null or empty list
     * gives the empty string.
     */
    public static String getTopAccountString(@NonNull TeamInfo teamInfo){
        StringBuilder accounts = new StringBuilder();
        if (teamInfo.getTopAccount() != null) {
            for (String topAccount : teamInfo.getTopAccount()) {
                accounts.append(topAccount).append(",");
            }
            if (accounts.length() > 0) {
                accounts.deleteCharAt(accounts.length() - 1);
            }
        }
        return accounts.toString();
    }

    /**
     * Carries only the team id, plus length and background color under GroupUriLoader; unlike the
     * TeamInfo overload it has no topAccount, headinfo or timestamp, so it stays the same when
     * members or the picture change.
     */
    public static Uri.Builder toGroupUri(@NonNull String teamId){
        Uri.Builder builder = Uri.parse("mc://group").buildUpon();
        builder.appendQueryParameter(PARAM_TEAM_ID, teamId);
        if(getGroupUriLoaderName().equals(GroupUriLoader.class.getName())) {
            builder.appendQueryParameter(PARAM_LENGTH, String.valueOf(2))
                    .appendQueryParameter("background_color", "0xFFDFE3E6");
        }
        return builder;
    }

    public static Uri toDeptUri(@NonNull String deptId){
        return Uri.parse("mc://dept")
                .buildUpon()
                .appendQueryParameter(PARAM_DEPT_ID, deptId)
                .build();
    }

    public static Uri toGetUserUri(@Nullable String empid, @NonNull String uid,@NonNull String appkey) {
        Uri.Builder builder = Uri.parse("mc://user").buildUpon();
        if (!TextUtils.isEmpty(empid)) {
            builder.appendQueryParameter(PARAM_EMP_ID, empid);
        }
        if (!TextUtils.isEmpty(uid)) {
            builder.appendQueryParameter(PARAM_UID, uid);
        }
        if (!TextUtils.isEmpty(appkey)) {
            builder.appendQueryParameter(PARAM_APPKEY, appkey);
        }
        builder.appendQueryParameter(PARAM_DATA, "1");
        return builder.build();
    }

    public static Uri.Builder toImUri(@NonNull IMMessage message) {
        String uri;
        switch (message.getMessageSubType()) {
            case MESSAGE_CHAT_IMAGE:
            case MESSAGE_CHAT_NON_TRACE_IMAGE:
            case MESSAGE_CHAT_RICHTEXT:
                uri = "mc://message/image?id=" + message.getId();
                break;
            case MESSAGE_CHAT_AUDIO:
                uri = "mc://message/audio?id=" + message.getId();
                break;
            case MESSAGE_CHAT_VIDEO:
                uri = "mc://message/video?id=" + message.getId();
                break;
            case MESSAGE_CHAT_FILE:
                uri = "mc://message/file?id=" + message.getId();
                break;
            default:
                uri = "mc://message";
                break;
        }
        return Uri.parse(uri).buildUpon().appendQueryParameter("mid", message.getMid());
    }

    public static Uri.Builder toSnUri(@NonNull String sn){
        Uri.Builder builder = Uri.parse("mc://sn").buildUpon();
        builder.appendQueryParameter("id", sn);
        return builder;
    }

    /**
     * The toImUri URI plus only_state=1, so it never equals the content URI of the same message.
     */
    public static Uri toGetFileStateUri(@NonNull IMMessage message) {
        Uri.Builder builder = toImUri(message);
        builder.appendQueryParameter("only_state", "1");
        return builder.build();
    }

    /**
     * The key is form-encoded here and the builder percent-encodes that text again, so key a/b
     * becomes a%2Fb and appears as a%252Fb in the URI string; a reader decodes twice to get a/b.
     * If UTF-8 were unsupported, the raw key would be kept.
     */
    public static Uri.Builder toImageFileKeyUri(int id, String fileKey) {
        try {
            fileKey = URLEncoder.encode(fileKey, "UTF-8");
        } catch (UnsupportedEncodingException ignore) {

        }
        Uri.Builder builder = Uri.parse("mc://message/image").buildUpon();
        builder.appendQueryParameter("id", String.valueOf(id));
        builder.appendQueryParameter("file_key", fileKey);
        return builder;
    }

    /**
     * Same path as toImageFileKeyUri with a task id instead of a file key; taskId is encoded only
     * once, by the builder.
     */
    public static Uri.Builder toImageTaskIdUri(int id, String taskId) {
        Uri.Builder builder = Uri.parse("mc://message/image").buildUpon();
        builder.appendQueryParameter("id", String.valueOf(id));
        builder.appendQueryParameter("taskid", taskId);
        return builder;
    }

    //on user avatar updated
    public static void updateHeaderCache(@NonNull Context context,@NonNull String uid){
        // Stores the current time in milliseconds under the uid in AvatarSignature's avatar
        // preferences; an empty uid writes nothing.
        if (!TextUtils.isEmpty(uid)) {
            AvatarSignature.Companion.getAVATAR_PREFERENCES().putString(uid,String.valueOf(System.currentTimeMillis()));
        }
    }
}
