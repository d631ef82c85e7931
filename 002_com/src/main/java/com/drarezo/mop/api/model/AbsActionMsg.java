/*
 * Base of the log records: it stamps the creation time, carries the topic and identity fields
 * shared by subclasses, and turns itself into JSON.
 */
package com.drarezo.mop.api.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * @desc:日志传输协议
 **/

public class AbsActionMsg implements Serializable {

    public static final String TOPIC_APP_ACTION = "app_action";
    public static final String TOPIC_CUSTOM_ACTION = "user_custom_action";
    public static final String TOPIC_H5_ACTION = "h5_action";
    public String device_imei;
    public String emp_id;
    // 定位消息来源
    public String topic;
    // 创建log的时间戳
    public long createTimeStamp;
    // 行为时间差
    public long action_time_gap;

    public AbsActionMsg() {
        createTimeStamp = System.currentTimeMillis();
    }

    public String getTopic() {
        return topic;
    }

    public void setDeviceImei(String deviceImei) {
        this.device_imei = deviceImei;
    }

    public void setEmpId(String empId) {
        this.emp_id = empId;
    }

    @Override
    public String toString() {
        // Gson serializes the runtime subclass's instance fields under their Java names, so keys
        // read device_imei, emp_id, topic and so on, and null fields are left out.
        return new Gson().toJson(this);
    }
}
