package com.branoro.serviceno.info;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a MIKA push shows, parsed by Gson from ServicePushInfo.msgMika: how it is shown (viewType)
 * and the assistant's answer ("answerData": its text, type, list and buttons).
 */
public class ServiceMikaInfo {

    public int viewType;

    @SerializedName("answerData")
    public JsonObject answer;

    public ServiceMikaInfo() {
    }

    public int getViewType() {
        return viewType;
    }

    /** The answer as a JSONObject, or null when the push has none. */
    public JSONObject getAnswerData() {
        if (answer == null) {
            return null;
        }
        try {
            return new JSONObject(answer.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
