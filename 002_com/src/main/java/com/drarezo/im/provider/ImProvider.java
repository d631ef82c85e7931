/*
 * Exposes the local IM database read-only through a ContentProvider and offers a call() bridge for
 * listing and removing a team's shared files. onCreate registers URI patterns under an authority
 * built from the app package name; query maps each matched pattern to a table and, for the id
 * forms, a WHERE on the path value whose argument is placed before the caller's own. getType,
 * insert, delete and update return null or 0 and change nothing. The static parseCursor overloads
 * copy one row into an IMMessage, IMSession or Member by column name.
 */
package com.drarezo.im.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.im.api.exception.ImHttpException;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.TeamShareFile;
import com.drarezo.log.MLog;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteQueryBuilder;

import app.db.ImSqliteOpenHelper;
import app.eventbus.im.api.manager.GroupManagerProvider;

import util.collections.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ImProvider extends ContentProvider {
    public static final String TAG = ImProvider.class.getSimpleName();
    /**
     * Appended to the package name by getAuthority, so package com.example.app gives authority
     * com.example.app.provider.im.
     */
    public static final String AUTHORITY = ".provider.im";
    /**
     * Codes returned by mUriMatcher and switched on in query; the forms named with _ID, plus
     * member, add a WHERE on the last path segment.
     */
    public static final int IM_MESSAGE = 0;
    public static final int IM_MESSAGE_ID = 1;
    public static final int IM_SESSION = 2;
    public static final int IM_SESSION_ID = 3;
    public static final int IM_GROUP = 4;
    public static final int IM_GROUP_ID = 5;
    public static final int IM_MEMBER = 6;
    public static final int IM_TABLE=7;//直接操作表



    /**
     * Static, so every provider instance shares the patterns that onCreate adds.
     */
    public static final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * The two method names recognised by call(); any other name returns null.
     */
    public static final String METHOD_GET_TEAM_SHARE_FILE = "get_team_sharefile_list";
    public static final String METHOD_REMOVE_TEAM_SHARE_FILE = "remove_team_sharefile";

    public static String getAuthority(Context context) {
        return context.getPackageName() + AUTHORITY;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // Without a context no pattern is registered, so every later match yields NO_MATCH.
        if (context == null) {
            return false;
        }
        // The "#" patterns accept only a numeric segment and "*" any text, so message/42 matches
        // IM_MESSAGE_ID while message/abc matches nothing; member has no form without a segment.
        mUriMatcher.addURI(getAuthority(context), "message", IM_MESSAGE);
        mUriMatcher.addURI(getAuthority(context), "message/#", IM_MESSAGE_ID);
        mUriMatcher.addURI(getAuthority(context), "session", IM_SESSION);
        mUriMatcher.addURI(getAuthority(context), "session/#", IM_SESSION_ID);
        mUriMatcher.addURI(getAuthority(context), "group", IM_GROUP);
        mUriMatcher.addURI(getAuthority(context), "group/*", IM_GROUP_ID);
        mUriMatcher.addURI(getAuthority(context), "member/*", IM_MEMBER);
        mUriMatcher.addURI(getAuthority(context), "table/*", IM_TABLE);
        return true;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        Bundle result = null;
        // A missing extras bundle skips the first case's block and falls through to the second
        // case, whose own extras check also fails, so null is returned.
        switch (method) {
            case METHOD_GET_TEAM_SHARE_FILE:
                if (extras != null) {
                    String teamId = extras.getString("teamId");
                    // Paging falls back to page 1 with 15 entries when the extras omit these keys.
                    int pageNo = extras.getInt("pageNo", 1);
                    int pageSize = extras.getInt("pageSize", 15);
                    /*是否采用客户端搜索模式*/
                    String clientKeyword = extras.getString("clientKeyword");
                    result = new Bundle();
                    result.setClassLoader(ImProvider.class.getClassLoader());
                    try {
                        // A non-empty keyword is passed to the server query as a one-element
                        // array; otherwise null is sent.
                        TeamShareFile[] fileList = GroupManagerProvider.getInstance().getTeamShareFileList(teamId, pageNo, pageSize, (!TextUtils.isEmpty(clientKeyword) ? new String[]{clientKeyword} : null), null, null, null);
                        if (fileList != null && fileList.length > 0) {
                            // The results are filtered again on this side, keeping entries whose
                            // file name contains the keyword case-sensitively: keyword doc keeps
                            // mydoc.pdf but drops Doc.pdf, and entries with no name are dropped.
                            if (!TextUtils.isEmpty(clientKeyword)) {
                                List<TeamShareFile> rlist = new ArrayList<>();
                                for (TeamShareFile teamShareFile : fileList) {
                                    if (teamShareFile != null && !TextUtils.isEmpty(teamShareFile.getFile_name()) && teamShareFile.getFile_name().contains(clientKeyword)) {
                                        rlist.add(teamShareFile);
                                    }
                                }
                                fileList = rlist.toArray(new TeamShareFile[rlist.size()]);
                            }
                        }
                        // On failure this line is skipped, so the bundle has no shareFileList key.
                        result.putParcelableArray("shareFileList", fileList);
                    } catch (Exception e) {
                        MLog.e(e);
                        // Only an ImHttpException adds code and msg; any other exception leaves
                        // the bundle without a result or an error.
                        if (e instanceof ImHttpException) {
                            ImHttpException e1 = (ImHttpException) e;
                            result.putInt("code", e1.getErrorCode());
                            result.putString("msg", e1.getMessage());
                        }
                    }
                    break;

                }
            case METHOD_REMOVE_TEAM_SHARE_FILE:
                if (extras != null) {
                    String teamId = extras.getString("teamId");
                    String operator = extras.getString("nickName");
                    long[] ids = extras.getLongArray("shareFileList");
                    result = new Bundle();
                    result.setClassLoader(ImProvider.class.getClassLoader());
                    try {
                        // The long array of share-file ids is converted by ListUtils.toList, and
                        // the nickName extra is passed as the operator.
                        boolean success = GroupManagerProvider.getInstance().removeTeamShareFile(teamId, ListUtils.toList(ids), operator);
                        result.putBoolean("result", success);
                    } catch (Exception e) {
                        MLog.e(e);
                        if (e instanceof ImHttpException) {
                            ImHttpException e1 = (ImHttpException) e;
                            result.putInt("code", e1.getErrorCode());
                            result.putString("msg", e1.getMessage());
                        }
                    }
                }
                break;
        }
        // Null when the method is unknown or extras were missing; otherwise a bundle whose keys
        // depend on success or failure.
        return result;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        int match = mUriMatcher.match(uri);
        SQLiteDatabase db = ImSqliteOpenHelper.getInstance().getReadableDatabase();
        if (db == null) return null;
        List<String> collector = new ArrayList<>();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // Paging, grouping and DISTINCT come from URI query parameters; distinct is enabled by the
        // parameter's mere presence, so ?distinct=0 still turns it on.
        String limit = uri.getQueryParameter("limit");
        String groupBy = uri.getQueryParameter("groupBy");
        String distinguishStr = uri.getQueryParameter("distinct");
        if (distinguishStr != null) {
            qb.setDistinct(true);
        }
        switch (match) {
            case IM_MESSAGE:
                qb.setTables("message");
                break;
            case IM_MESSAGE_ID:
                qb.setTables("message");
                qb.appendWhere("id=?");
                // Segment 0 is the fixed word of the pattern, so for message/42 the value 42 is
                // bound to id=?.
                collector.add(uri.getPathSegments().get(1));
                break;
            case IM_SESSION:
                qb.setTables("session");
                break;
            case IM_SESSION_ID:
                qb.setTables("session");
                qb.appendWhere("id=?");
                collector.add(uri.getPathSegments().get(1));
                break;
           case IM_GROUP:
                qb.setTables("TeamInfo");
                break;
            case IM_GROUP_ID:
                qb.setTables("TeamInfo");
                qb.appendWhere("team_id=?");
                collector.add(uri.getPathSegments().get(1));
                break;
            case IM_MEMBER:
                qb.setTables("Member");
                qb.appendWhere("team_id=?");
                collector.add(uri.getPathSegments().get(1));
                break;
            case IM_TABLE:
                // The table name is taken straight from the second path segment.
                qb.setTables(uri.getPathSegments().get(1));
                break;
        }
        // SQLiteQueryBuilder joins the appended WHERE with the caller's selection as (where) AND
        // (selection), which is why combine puts the path argument first; having is always null.
        Cursor query = qb.query(db, projection, selection, combine(collector, selectionArgs), groupBy, null, sortOrder, limit);
        if (query != null) {
            // Registers the request URI so observers of this cursor are told when a change is
            // notified on that URI.
            query.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return query;
    }

    /**
     * With nothing to prepend the caller's array is returned as is, possibly null; otherwise a new
     * array is built, so ["42"] with ["a","b"] gives ["42","a","b"] and ["42"] with null gives
     * ["42"].
     */
    private String[] combine(List<String> prepend, String[] append) {
        int size = prepend.size();
        if (size == 0) {
            return append;
        }
        int defSize = append != null ? append.length : 0;
        String[] selectionArgs = new String[size + defSize];
        for (int i = 0; i < size; i++) {
            selectionArgs[i] = prepend.get(i);
        }
        for (int i = 0; i < defSize; i++) {
            selectionArgs[size + i] = append[i];
        }
        return selectionArgs;
    }

    /**
     * This method and the three write methods below return null or 0 without touching the
     * database, so writes through this provider have no effect.
     */
    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {

        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }


    /**
     * The cursor must be on a row that has every column named below; the caller's object is filled
     * in place and returned.
     */
    @NonNull
    public static IMMessage parseCursor(@NonNull Cursor cursor, @NonNull IMMessage message) {

        message.setId(cursor.getInt(cursor.getColumnIndex("id")));
        message.setSId(cursor.getString(cursor.getColumnIndex("sId")));
        message.setScene(cursor.getString(cursor.getColumnIndex("scene")));
        message.setFId(cursor.getString(cursor.getColumnIndex("fId")));
        message.setFName(cursor.getString(cursor.getColumnIndex("fName")));
        message.setToId(cursor.getString(cursor.getColumnIndex("toId")));
        message.setAtAppkeys(cursor.getString(cursor.getColumnIndex("atAppkeys")));
        message.setAtIds(cursor.getString(cursor.getColumnIndex("atIds")));
        message.setReadAppkeys(cursor.getString(cursor.getColumnIndex("readAppkeys")));
        message.setReadIds(cursor.getString(cursor.getColumnIndex("readIds")));
        message.setForwardId(cursor.getString(cursor.getColumnIndex("forwardId")));
        message.setType(cursor.getInt(cursor.getColumnIndex("type")));
        message.setSubType(cursor.getInt(cursor.getColumnIndex("subType")));
        message.setBody(cursor.getString(cursor.getColumnIndex("body")));
        message.setSetting(cursor.getString(cursor.getColumnIndex("setting")));
        message.setPush(cursor.getString(cursor.getColumnIndex("push")));
        message.setMid(cursor.getString(cursor.getColumnIndex("mid")));
        message.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
        message.setRemoteExt(cursor.getString(cursor.getColumnIndex("remoteExt")));
        message.setMsgState(cursor.getString(cursor.getColumnIndex("msgState")));
        message.setMsgLocalSeq(cursor.getString(cursor.getColumnIndex("msgLocalSeq")));
        message.setMsgLocalExt(cursor.getString(cursor.getColumnIndex("msgLocalExt")));
        message.setMsgDeliveryState(cursor.getInt(cursor.getColumnIndex("msgDeliveryState")));
        message.setMsgDownloadState(cursor.getString(cursor.getColumnIndex("msgDownloadState")));
        message.setMsgIsDeleted(cursor.getInt(cursor.getColumnIndex("msgIsDeleted")));
        message.setMsgIsRemoteRead(cursor.getInt(cursor.getColumnIndex("msgIsRemoteRead")));
        message.setIsLocalRead(cursor.getInt(cursor.getColumnIndex("isLocalRead")));
        message.setfApp(cursor.getString(cursor.getColumnIndex("fApp")));
        message.setApp_key(cursor.getString(cursor.getColumnIndex("app_key")));
        message.setVisible(cursor.getInt(cursor.getColumnIndex("visible")));
        message.setFlags(cursor.getInt(cursor.getColumnIndex("flags")));
        message.setSq(cursor.getInt(cursor.getColumnIndex("sq")));
        message.setIsAtMe(cursor.getInt(cursor.getColumnIndex("isAtMe")));
        return message;
    }

    /**
     * Flag columns count as true only when they hold exactly 1, so an isTop value of 2 reads as
     * not pinned.
     */
    @NonNull
    public static IMSession parseCursor(@NonNull Cursor cursor, @NonNull IMSession session) {
        session.setId(cursor.getInt(cursor.getColumnIndex("id")));
        session.setSid(cursor.getString(cursor.getColumnIndex("sid")));
        session.setName(cursor.getString(cursor.getColumnIndex("name")));
        session.setUid(cursor.getString(cursor.getColumnIndex("uid")));
        session.setLast(cursor.getLong(cursor.getColumnIndex("last")));
        session.setServiceNo(cursor.getString(cursor.getColumnIndex("serviceNo")));
        session.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
        session.setShown(cursor.getInt(cursor.getColumnIndex("isShown")) == 1);
        session.setExtra(cursor.getString(cursor.getColumnIndex("extra")));
        session.setTop(cursor.getInt(cursor.getColumnIndex("isTop")) == 1);
        session.setUnread(cursor.getInt(cursor.getColumnIndex("unread")));
        session.setHasAt(cursor.getInt(cursor.getColumnIndex("hasAt")) == 1);
        session.setAidType(cursor.getInt(cursor.getColumnIndex("aid_type")));
        session.setMute(cursor.getInt(cursor.getColumnIndex("mute")) == 1);
        return session;
    }

    /**
     * Fills the caller's Member from the row; every field except id is read as a string, including
     * joined_at and updated_at.
     */
    @NonNull
    public static Member parseCursor(@NonNull Cursor cursor, @NonNull Member member) {
        member.setId(cursor.getInt(cursor.getColumnIndex("id")));
        member.setAccount(cursor.getString(cursor.getColumnIndex("account")));
        member.setJoined_at(cursor.getString(cursor.getColumnIndex("joined_at")));
        member.setNick_in_team(cursor.getString(cursor.getColumnIndex("nick_in_team")));
        member.setRole(cursor.getString(cursor.getColumnIndex("role")));
        member.setStatus(cursor.getString(cursor.getColumnIndex("status")));
        member.setTeam_id(cursor.getString(cursor.getColumnIndex("team_id")));
        member.setUpdated_at(cursor.getString(cursor.getColumnIndex("updated_at")));
        member.setAccountApp(cursor.getString(cursor.getColumnIndex("accountApp")));
        return member;
    }

}
