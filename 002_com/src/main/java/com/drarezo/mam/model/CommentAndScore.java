package com.drarezo.mam.model;

/** How many comments a module has and its score (0 to 5). */
public class CommentAndScore {
    public int commentNum;
    public int score;

    public int getCommentNum() {
        return commentNum;
    }

    public int getScore() {
        return score;
    }
}
