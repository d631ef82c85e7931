package com.branoro.map.sdk.rest.result;

/** The module server's answer to a sign-in: the token its later calls carry. */
public class PwdLogin {
    public String accessToken;
    public String uid;
    public String name;
}
