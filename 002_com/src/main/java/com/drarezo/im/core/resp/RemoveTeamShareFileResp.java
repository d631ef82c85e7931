/*
 * Gson target for the reply to removing a team share file, holding only the "err" object with its
 * numeric code and message text.
 */
package com.drarezo.im.core.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RemoveTeamShareFileResp implements Serializable {

    /**
     * Stays null when the reply has no "err" key, so callers must check it before they read code
     * or msg.
     */
    @SerializedName("err")
    public ErrorInfo err;

    public ErrorInfo getErr() {
        return err;
    }

    public void setErr(ErrorInfo err) {
        this.err = err;
    }

    public static class ErrorInfo {

        @SerializedName("code")
        public int code;

        /**
         * Filled from the wire key "msg"; the field name itself is never serialized.
         */
        @SerializedName("msg")
        public String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

}
