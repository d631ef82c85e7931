/*
 * Serializable result of creating a team, holding an error code, a tip and a team id; success
 * depends on the error code alone.
 */
package com.branoro.rest.result;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 创建群结果
 */

public class CreateTeamResult implements Serializable {
    /**
     * 错误码
     */
    public String errorcode;
    /**
     * 错误提示：string
     */
    public String tip;
    /**
     * 群号：String
     */
    public String teamId;

    public String getErrorcode() {
        return errorcode;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTip() {
        return tip;
    }

    /**
     * 查询结果是否成功
     * 200成功
     */
    public boolean isSuccess() {
        // TextUtils.equals treats null safely, so a missing errorcode gives false. Only the exact
        // string "200" counts as success.
        return TextUtils.equals(errorcode, "200");
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
