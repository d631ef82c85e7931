package com.drarezo.aop;

/** The signed-in user as handed on at AOPPoint.getUserInfoSuccess. */
public class AOPUserInfo {
    public String accessToken;
    public String uid;
    public String name;
    public String password;
    public String employeenumber;
    public String positionName;
}
