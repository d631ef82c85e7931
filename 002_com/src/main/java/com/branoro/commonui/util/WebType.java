package com.branoro.commonui.util;

/** What a link opens: a module's H5 page, a plain web page, or neither. */
public enum WebType {
    H5, WEB, UNKNOWN
}
