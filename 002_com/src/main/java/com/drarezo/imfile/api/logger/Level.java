package com.drarezo.imfile.api.logger;

/**
 * 日志级别
 */
public enum Level {
    VERBOSE, DEBUG, INFO, WARNING, ERROR
}
