/*
 * Two-entry string map used as request parameters: the topic under "topic" and the message's JSON
 * under "msgJson".
 */
package com.drarezo.mop.api.model;

import androidx.collection.ArrayMap;

public final class MopMsgParam extends ArrayMap<String, String> {

    public static final String TOPIC_KEY = "topic";
    public static final String MSG_JSON_KEY = "msgJson";

    /**
     * The topic comes from the message, so records land under app_action, user_custom_action or
     * h5_action.
     */
    public MopMsgParam(AbsActionMsg msg) {
        put(TOPIC_KEY, msg.getTopic());
        put(MSG_JSON_KEY, msg.toString());
    }

    public MopMsgParam(String topic, String msgJson) {
        put(TOPIC_KEY, topic);
        put(MSG_JSON_KEY, msgJson);
    }
}
