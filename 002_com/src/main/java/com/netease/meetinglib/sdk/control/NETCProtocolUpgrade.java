/*
 * Describes a remote-control protocol upgrade, delivered to NEControlListener.onTCProtocolUpgrade.
 * It holds the controller and TV protocol versions and whether they are compatible. Parsing is
 * lenient, while serializing can throw JSONException.
 */
package com.netease.meetinglib.sdk.control;

import org.json.JSONException;
import org.json.JSONObject;

public class NETCProtocolUpgrade {

    /**
     * 手机控制协议版本。
     */
    public String controllerProtocolVersion;

    /**
     * 大屏控制协议版本。
     */
    public String tvProtocolVersion;

    /**
     * 协议版本是否匹配。
     */
    public boolean isCompatible;

    public NETCProtocolUpgrade(String controllerProtocolVersion, String tvProtocolVersion, boolean isCompatible) {
        this.controllerProtocolVersion = controllerProtocolVersion;
        this.tvProtocolVersion = tvProtocolVersion;
        this.isCompatible = isCompatible;
    }

    /**
     * Reads from a nested protocolUpgrade object and returns null when the input or that object is
     * absent. Missing fields fall back to empty strings and false through the opt getters, so this
     * method never throws.
     */
    public static NETCProtocolUpgrade fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        JSONObject controlStatus = jsonObject.optJSONObject("protocolUpgrade");
        if (controlStatus == null) {
            return null;
        }
        String controllerProtocolVersion = controlStatus.optString("controllerProtocolVersion");
        String tvProtocolVersion = controlStatus.optString("tvProtocolVersion");
        boolean isCompatible = controlStatus.optBoolean("isCompatible");
        return new NETCProtocolUpgrade(controllerProtocolVersion, tvProtocolVersion, isCompatible);
    }

    /**
     * Emits the three fields directly on the returned object; for fromJson to read them, they have
     * to be placed under a protocolUpgrade key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("controllerProtocolVersion", controllerProtocolVersion);
        jsonObject.put("tvProtocolVersion", tvProtocolVersion);
        jsonObject.put("isCompatible", isCompatible);
        return jsonObject;
    }
}
