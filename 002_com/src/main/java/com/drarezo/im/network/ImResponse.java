package com.drarezo.im.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drarezo.im.api.type.TransmissionType;

import java.nio.charset.StandardCharsets;

import io.netty.channel.ChannelHandlerContext;

/**
 * <pre>
 *      IM 服务器下发的一个数据包。
 *      包格式：1 字节传输类型 + 4 字节包体长度(大端) + 包体 + 2 字节结束符；
 *      JSON 包体为 {"sid","cid","sq","code","msg","data"}，code 为 "0" 表示成功。
 * </pre>
 */
public class ImResponse {
    public static final int HEADER_LENGTH = 5;

    private final TransmissionType type;
    private final String rawDataObj;
    private JsonObject json;
    private ChannelHandlerContext ctx;

    public ImResponse(byte[] bytes) {
        this.type = bytes.length > 0 ? TransmissionType.valueOf(bytes[0]) : TransmissionType.UNKNOWN;
        if ((type == TransmissionType.JSON || type == TransmissionType.JSON_ENCRYPT || type == TransmissionType.PB)
                && bytes.length >= HEADER_LENGTH) {
            int len = ((bytes[1] & 0xff) << 24) | ((bytes[2] & 0xff) << 16) | ((bytes[3] & 0xff) << 8) | (bytes[4] & 0xff);
            len = Math.max(0, Math.min(len, bytes.length - HEADER_LENGTH));
            rawDataObj = new String(bytes, HEADER_LENGTH, len, StandardCharsets.UTF_8);
            try {
                JsonElement element = JsonParser.parseString(rawDataObj);
                json = element.isJsonObject() ? element.getAsJsonObject() : null;
            } catch (RuntimeException e) {
                json = null;
            }
        } else {
            rawDataObj = null;
        }
    }

    public TransmissionType getType() {
        return type;
    }

    /**
     * 原始包体文本
     */
    public String getRawDataObj() {
        return rawDataObj;
    }

    private String string(String key) {
        if (json == null || !json.has(key) || json.get(key).isJsonNull()) {
            return null;
        }
        return json.get(key).getAsString();
    }

    public String getSid() {
        return string("sid");
    }

    public String getCid() {
        return string("cid");
    }

    public int getSq() {
        String sq = string("sq");
        try {
            return sq == null ? 0 : Integer.parseInt(sq);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getCode() {
        return string("code");
    }

    public String getErrorMsg() {
        return string("msg");
    }

    public boolean isSuccess() {
        String code = getCode();
        return code == null || "0".equals(code);
    }

    public JsonObject getData() {
        if (json == null || !json.has("data") || !json.get("data").isJsonObject()) {
            return null;
        }
        return json.getAsJsonObject("data");
    }

    public JsonElement getDataElement() {
        return json == null ? null : json.get("data");
    }

    public ChannelHandlerContext getCtx() {
        return ctx;
    }

    public void setCtx(ChannelHandlerContext ctx) {
        this.ctx = ctx;
    }

    @Override
    public String toString() {
        return "ImResponse{type=" + type + ", raw=" + rawDataObj + '}';
    }
}
