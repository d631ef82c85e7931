package com.drarezo.mam.model;

/** A user's comment on a module, with the score given; an anonymous one carries no name. */
public class Comment {
    public String userName;
    public String content;
    public int score;
    public long createTime;
    public boolean anonymous;

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
