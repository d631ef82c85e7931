package im.netease.nim.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import im.netease.nim.auth.MapStatusCode;
import im.netease.nim.chatroom.MapMemberType;

import org.junit.Test;

import java.util.Arrays;

/** The Dart side's integers map to SDK types and back; anything unknown becomes the "undefined" one. */
public class TypeMappingTest {

    @Test
    public void dartMessageTypesMapByValueAndUnknownIsUndef() {
        assertArrayEquals(new MsgTypeEnum[]{MsgTypeEnum.image, MsgTypeEnum.custom, MsgTypeEnum.undef, MsgTypeEnum.undef},
                MsgTypeUtil.listMapMsgType(Arrays.asList(1, 100, 55, null)));
        assertEquals(0, MsgTypeUtil.listMapMsgType(null).length);
    }

    @Test
    public void sdkTypesBecomeDartOrdinals() {
        assertEquals(MapMemberType.admin.ordinal(), MemberTypeUtil.convertType(MemberType.ADMIN));
        assertEquals(MapMemberType.unknown.ordinal(), MemberTypeUtil.convertType(MemberType.UNKNOWN));
        assertEquals(MapStatusCode.kickByOtherClient.ordinal(),
                StatusCodeUtil.convertStatusCode(StatusCode.KICK_BY_OTHER_CLIENT));
        assertEquals(MapStatusCode.invalid.ordinal(), StatusCodeUtil.convertStatusCode(StatusCode.SYNCING));
    }
}
