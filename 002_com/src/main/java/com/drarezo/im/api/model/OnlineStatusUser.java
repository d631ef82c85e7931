package com.drarezo.im.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 多个用户的在线状态
 */
public class OnlineStatusUser {
    private List<UserOnlineStatus> users = new ArrayList<>();

    public List<UserOnlineStatus> getUsers() { return users; }
    public void setUsers(List<UserOnlineStatus> users) { this.users = users; }
}
