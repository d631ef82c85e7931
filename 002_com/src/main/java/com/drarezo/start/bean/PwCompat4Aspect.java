package com.drarezo.start.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The start's aspect for the password-compatible login: its pointcut is the annotation below,
 * which marks the step that decides between the automatic login and the login screen.
 */
public class PwCompat4Aspect {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface AutoLoginAspect {
    }
}
