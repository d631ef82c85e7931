package com.branoro.bean;

import android.content.Context;
import android.text.TextUtils;

import com.drarezo.im.api.exception.ImResponseException;
import com.drarezo.im.api.type.StatusCode;

/**
 * Turns server error codes into messages. A code is looked up as the string resource
 * "error_code_<code>"; without one, the given default message is used.
 */
public final class ErrorTipBean {

    private ErrorTipBean() {
    }

    public static String getErrorMsg(Context context, String code, String defMsg) {
        if (context != null && !TextUtils.isEmpty(code)) {
            int id = context.getResources().getIdentifier("error_code_" + code, "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        return defMsg;
    }

    public static String getErrorMsg(Context context, Throwable throwable) {
        if (throwable instanceof ImResponseException) {
            ImResponseException e = (ImResponseException) throwable;
            return getErrorMsg(context, e.getErrorCode(), e.getErrorMsg());
        }
        return throwable == null ? null : throwable.getLocalizedMessage();
    }

    public static String getErrMsg(Context context, StatusCode statusCode) {
        if (statusCode == null) {
            return null;
        }
        return getErrorMsg(context, statusCode.code, statusCode.msg);
    }
}
