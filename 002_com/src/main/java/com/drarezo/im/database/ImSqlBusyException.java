package com.drarezo.im.database;

/**
 * 数据库连接池忙：一条 SQL 等待执行过久
 */
public class ImSqlBusyException extends Exception {
    public ImSqlBusyException(String message) {
        super(message);
    }
}
