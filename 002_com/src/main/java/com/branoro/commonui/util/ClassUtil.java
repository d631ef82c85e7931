/*
 * Checks at runtime whether optional SDK classes can be loaded by name, and treats any exception
 * thrown while loading as absence.
 */
package com.branoro.commonui.util;

public class ClassUtil {

    public static boolean isAvChatPresent() {
        return isPresent("com.branoro.avchat.AVChatSDK");
    }

    public static boolean isMailPresent() {
        return isPresent("com.drarezo.mail.MailSDK");
    }

    public static boolean isPresent(String clazz) {
        try {
            Class.forName(clazz);
            return true;
        } catch (Exception e) {
            // ignore
        }
        return false;
    }
}
