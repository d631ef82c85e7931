package com.branoro.bean;

import com.drarezo.im.api.model.IMMessage;

import java.sql.SQLException;

/**
 * The session list's helper as the rest of the app sees it.
 */
public interface V5SessionBeanBase {

    int getUnReads() throws SQLException;

    String getFName(IMMessage message);

    String getUid(IMMessage message);

    String getOpenSessionSid();
}
