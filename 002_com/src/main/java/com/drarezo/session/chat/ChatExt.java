/*
 * Describes one entry of the chat's extension panel: a name string, an icon drawable and a seq
 * value used for ordering.
 */
package com.drarezo.session.chat;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * chat扩展项
 */

public class ChatExt implements Comparable<ChatExt> {
    public final int iconRes;
    public final int nameRes;
    public final int seq;

    public ChatExt(@StringRes int nameRes, @DrawableRes int iconRes, int seq) {
        this.iconRes = iconRes;
        this.nameRes = nameRes;
        this.seq = seq;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getSeq() {
        return seq;
    }

    /**
     * Sorts ascending by seq. For seq 1 against seq 3 this returns 1 - 3 = -2, so seq 1 comes
     * first.
     */
    @Override
    public int compareTo(ChatExt o) {
        return seq - o.seq;
    }
}
