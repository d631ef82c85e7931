/*
 * Holds a remote-control join or start result as code and message strings. In JSON form, both
 * strings sit inside a controlStatus object.
 */
package com.netease.meetinglib.sdk.control;

import org.json.JSONException;
import org.json.JSONObject;

public class NEControlResult {

    public String code;
    public String message;

    public NEControlResult(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * A missing controlStatus object makes getJSONObject throw, which is caught and yields null; a
     * missing code or message becomes an empty string through optString.
     */
    public static NEControlResult fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            JSONObject controlStatus = jsonObject.getJSONObject("controlStatus");
            return new NEControlResult(controlStatus.optString("code"), controlStatus.optString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the same nesting that fromJson reads. A null code or message is dropped by put and
     * reads back as an empty string.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONObject controlStatus = new JSONObject();
        controlStatus.put("code", code);
        controlStatus.put("message", message);
        jsonObject.put("controlStatus", controlStatus);
        return jsonObject;
    }
}
