/*
 * Translates a chat room member type from the SDK into the integer position of the matching
 * MapMemberType constant, so callers receive a plain number.
 */
package im.netease.nim.util;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

import im.netease.nim.chatroom.MapMemberType;

public class MemberTypeUtil {

    public static int convertType(MemberType type) {
        // Stays unknown for any SDK value without a case below; a null argument throws
        // NullPointerException at the switch.
        MapMemberType mapType = MapMemberType.unknown;
        switch (type) {
            case GUEST:
                mapType = MapMemberType.guest;
                break;
            case LIMITED:
                mapType = MapMemberType.limited;
                break;
            case NORMAL:
                mapType = MapMemberType.normal;
                break;
            case CREATOR:
                mapType = MapMemberType.creator;
                break;
            case ADMIN:
                mapType = MapMemberType.admin;
                break;
            case ANONYMOUS:
                mapType = MapMemberType.anonymous;
                break;
        }
        return mapType.ordinal();
    }

}
