package com.branoro.mika.rest.result;

/**
 * One scene of the assistant: its code, how it is invoked (1 posts invokeParams to invokeUrl,
 * 2 opens invokeUrl as a web page) and the template of the reply that is pushed back.
 */
public class MikaScene {
    public String sceneCode;
    public int invokeWay;
    public String invokeUrl;
    public String invokeParams;
    public String msgTemplate;

    public String getSceneCode() {
        return sceneCode;
    }

    public int getInvokeWay() {
        return invokeWay;
    }

    public String getInvokeUrl() {
        return invokeUrl;
    }

    public String getInvokeParams() {
        return invokeParams;
    }

    public String getMsgTemplate() {
        return msgTemplate;
    }

    @Override
    public String toString() {
        return sceneCode;
    }
}
