package com.melletix.k9.mail;

public enum NetworkType {
    WIFI,
    MOBILE,
    OTHER
}
