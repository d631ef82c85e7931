/*
 * Adapts a Flutter method reply into a single NECallback.onResult call carrying a code, a message
 * and parsed data. A success reply must be a JSONObject with "code", "msg", "data" and "key". Here
 * "key" names the originating method and picks the model class; otherwise the optional converter,
 * or a plain cast, produces the data. Errors become a numeric code with a pipe-joined message, and
 * notImplemented becomes a fixed code. A null callback makes every path a no-op.
 */
package com.netease.meetinglib.impl;

import com.netease.meetinglib.impl.converter.Converter;
import com.netease.meetinglib.impl.model.AccountInfoImpl;
import com.netease.meetinglib.impl.model.MeetingInfoImpl;
import com.netease.meetinglib.loader.IFlutterMessenger;
import com.netease.meetinglib.sdk.NECallback;
import com.netease.meetinglib.sdk.NEMeetingError;
import com.netease.meetinglib.utils.LogUtils;

import org.json.JSONObject;

public class FlutterResult<Data> implements IFlutterMessenger.IResult {

    public static final String TAG = "FlutterResult";

    public static final String KEY_CODE = "code";
    public static final String KEY_MSG = "msg";
    public static final String KEY_DATA = "data";
    public static final String KEY_METHOD = "key";
    /**
     * Optional; when it is null, non-null data is cast unchecked to Data.
     */
    public final Converter<Object, ? extends Data> converter;
    public final NECallback<Data> callback;

    public FlutterResult(NECallback<Data> callback) {
        this(null, callback);
    }

    public FlutterResult(Converter<Object, ? extends Data> converter, NECallback<Data> callback) {
        this.converter = converter;
        this.callback = callback;
    }

    @Override
    public void success(Object result) {
        if(callback != null) {
            // These defaults are reported with null data when the reply is not a JSONObject or
            // when handling it throws.
            int code = -100_000;
            String msg = "UNEXPECTED_ERROR";
            if(result instanceof JSONObject) {
                try {
                    final JSONObject obj = (JSONObject)result;
                    // A missing code keeps -100000, and optString yields an empty message when
                    // "msg" is absent.
                    code = obj.optInt(KEY_CODE, code);
                    msg = obj.optString(KEY_MSG);
                    // The originating method name, which picks the model class in parseData; it is
                    // empty when absent.
                    final String key = obj.optString(KEY_METHOD);
                    callback.onResult(code, msg, parseData(key, obj.opt(KEY_DATA)));
                    return;
                }catch(Throwable throwable) {
                    LogUtils.e(TAG,"deal with callback error ",throwable);
                }
            }
            callback.onResult(code, msg, null);
        }
    }

    @Override
    public void error(String code, String message, Object details) {
        if(callback != null) {
            int iCode = -100_000;
            try {
                // A non-numeric code stays -100000. Code "-100002" with message
                // "SDK_UN_INITIALIZE" and null details gives the message
                // "-100002|SDK_UN_INITIALIZE".
                iCode = Integer.parseInt(code);
            }catch(NumberFormatException exception) {
                // NIL
            }
            callback.onResult(iCode,iCode + "|" + message +
                    (details == null ? "" : ("|" + details.toString())), null);
        }
    }

    @Override
    public void notImplemented() {
        if(callback != null) {
            callback.onResult(NEMeetingError.ERROR_CODE_NOT_IMPLEMENTED, "API_NOT_IMPLEMENTED", null);
        }
    }

    @SuppressWarnings("unchecked")
    private Data parseData(String method, Object data) {
        // Any other key, including the empty one, falls back to generic parsing.
        switch (method) {
            case "getCurrentMeetingInfo":
                return (Data)new MeetingInfoImpl((JSONObject)data);
            case "getAccountInfo":
                return (Data)new AccountInfoImpl((JSONObject)data);
        }
        return parseResultData(data);
    }

    /**
     * 解析数据
     *
     * @param data 数据
     * @return 解析数据后的数据模型
     */
    private Data parseResultData(Object data) {
        final Data resultData;
        // JSONObject.NULL is treated like Java null, so the callback receives null data.
        if (data == null || data == JSONObject.NULL) {
            resultData = null;
        } else {
            resultData = onParseData(data);
        }
        return resultData;
    }

    @SuppressWarnings("unchecked")
    public Data onParseData(Object data) {
        if(converter != null) {
            return converter.convert(data);
        }
        return (Data)data;
    }
}
