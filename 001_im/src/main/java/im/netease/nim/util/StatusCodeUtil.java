/*
 * Maps the SDK login StatusCode to the ordinal of the matching MapStatusCode constant, giving
 * callers an integer login state.
 */
package im.netease.nim.util;

import com.netease.nimlib.sdk.StatusCode;

import im.netease.nim.auth.MapStatusCode;

public class StatusCodeUtil {

    public static int convertStatusCode(StatusCode statusCode) {
        // Left as invalid for any StatusCode not listed below; passing null throws
        // NullPointerException when the switch reads it.
        MapStatusCode mapStatusCode = MapStatusCode.invalid;
        switch (statusCode) {
            case UNLOGIN:
                mapStatusCode = MapStatusCode.unLogin;
                break;
            case KICKOUT:
                mapStatusCode = MapStatusCode.kickOut;
                break;
            case LOGINED:
                mapStatusCode = MapStatusCode.logined;
                break;
            case LOGINING:
                mapStatusCode = MapStatusCode.logining;
                break;
            case FORBIDDEN:
                mapStatusCode = MapStatusCode.forbidden;
                break;
            case PWD_ERROR:
                mapStatusCode = MapStatusCode.pwdError;
                break;
            case VER_ERROR:
                mapStatusCode = MapStatusCode.verError;
                break;
            case CONNECTING:
                mapStatusCode = MapStatusCode.connecting;
                break;
            case NET_BROKEN:
                mapStatusCode = MapStatusCode.netBroken;
                break;
            case KICK_BY_OTHER_CLIENT:
                mapStatusCode = MapStatusCode.kickByOtherClient;
                break;
        }
        // The result is the constant's declaration position in MapStatusCode, so reordering or
        // inserting constants there changes the integers every caller receives; for example,
        // moving unLogin changes what UNLOGIN returns.
        return mapStatusCode.ordinal();
    }
}
