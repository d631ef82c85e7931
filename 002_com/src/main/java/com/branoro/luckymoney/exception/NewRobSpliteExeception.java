package com.branoro.luckymoney.exception;

/**
 * Reported when taking (rob) or opening (split) a red packet through the new payment fails.
 */
public class NewRobSpliteExeception extends Exception {

    public NewRobSpliteExeception(String message, Throwable cause) {
        super(message, cause);
    }
}
