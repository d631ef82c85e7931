package app.im.notice;

import com.google.gson.Gson;
import com.drarezo.im.api.model.BaseInfo;
import com.drarezo.im.api.type.TransmissionType;

import java.nio.charset.StandardCharsets;

import im.sdk.internal.protocol.PreparedRequest;

/**
 * <pre>
 *      IM 协议包的编码。
 *      包格式：1 字节传输类型 + 4 字节包体长度(大端) + 包体 + 2 字节结束符 "\r\n"；
 *      心跳包体为空（7 字节），协商包体为 1 字节协议版本（8 字节），其余为 BaseInfo 的 JSON。
 * </pre>
 */
public final class ExtendMsgRequester {
    public static final byte[] TAIL = {'\r', '\n'};
    public static final byte PROTOCOL_VERSION = 1;

    private static final Gson GSON = new Gson();

    private ExtendMsgRequester() {
    }

    public static int bytesToInt(byte[] bytes) {
        return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static byte[] encode(TransmissionType type, byte[] body) {
        byte[] packet = new byte[body.length + 7];
        packet[0] = type.getValue();
        System.arraycopy(intToBytes(body.length), 0, packet, 1, 4);
        System.arraycopy(body, 0, packet, 5, body.length);
        packet[packet.length - 2] = TAIL[0];
        packet[packet.length - 1] = TAIL[1];
        return packet;
    }

    /**
     * 请求对象编码为 JSON 包
     */
    public static byte[] encodeBytes(Object request) {
        return encode(TransmissionType.JSON, GSON.toJson(request).getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] encodeAuth(BaseInfo<?> auth) {
        return encodeBytes(auth);
    }

    public static byte[] encodeHeartBeat() {
        return encode(TransmissionType.HEARTBEAT_REQ, new byte[0]);
    }

    public static byte[] encodeHeartBeatResponse() {
        return encode(TransmissionType.HEARTBEAT_RSP, new byte[0]);
    }

    public static byte[] encodeNegotiate() {
        return encode(TransmissionType.NEGOTIATE_REQ, new byte[]{PROTOCOL_VERSION});
    }

    public static byte[] encodeNegotiateResponse() {
        return encode(TransmissionType.NEGOTIATE_RSP, new byte[]{PROTOCOL_VERSION});
    }

    /**
     * 组成一个待发送、可等待应答的请求
     */
    public static PreparedRequest wrap(BaseInfo<?> request) {
        return new PreparedRequest(request, encodeBytes(request));
    }

    public static PreparedRequest send(BaseInfo<?> request) {
        return wrap(request);
    }

    public static PreparedRequest create(BaseInfo<?> request) {
        return wrap(request);
    }
}
