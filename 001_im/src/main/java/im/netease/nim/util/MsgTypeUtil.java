/*
 * Turns integer message type codes back into SDK MsgTypeEnum values, either one at a time or as a
 * whole list.
 */
package im.netease.nim.util;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.List;

public class MsgTypeUtil {

    public static MsgTypeEnum mapMsgType(Integer mapType) {
        if (mapType == null) {
            return MsgTypeEnum.undef;
        }
        // The scan is linear; the first constant whose getValue equals the code wins, and a code
        // with no match gives undef.
        for (MsgTypeEnum mte : MsgTypeEnum.values()) {
            if (mte.getValue() == mapType) {
                return mte;
            }
        }
        return MsgTypeEnum.undef;
    }

    public static MsgTypeEnum[] listMapMsgType(List<Integer> mapTypeList) {
        // A null list yields an empty array rather than an exception.
        int size = mapTypeList != null ? mapTypeList.size() : 0;
        MsgTypeEnum[] mteArray = new MsgTypeEnum[size];
        for (int i = 0; i < size; ++i) {
            mteArray[i] = mapMsgType(mapTypeList.get(i));
        }
        return mteArray;
    }

}
