/*
 * Optional main-thread callbacks for team events: creation, info change, member add and leave,
 * owner change, dismissal, quitting, p2p join and starring.
 */
package com.drarezo.im.api.listener;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;

import java.util.List;

/**
 * 群组监听；实现者只覆盖它关心的事件
 */

public interface TeamListener extends ImListener {
    /**
     * 收到群组成员添加事件
     */
    @MainThread  default void membersAdded(List<String> userId, String teamId, String operType,List<String>memberNames,List<String>memberAccounts) {
    }

    /**
     * Receives the new team's info.
     */
    @MainThread  default void created(TeamInfo teamInfo) {
    }

    /**
     * Receives the updated team info.
     */
    @MainThread  default void infoChange(TeamInfo teamInfo) {
    }

    /**
     * 收到群组成员离开事件
     */
    @MainThread default void memberLeaved(String opteration,String content,String teamId, String memberId,String groupName) {
    }

    /**
     * 收到群组转移群主事件
     */
    @MainThread default void creatorChange(String oldCreatorId, String newCreatorId,String groupName) {
    }

    /**
     * 收到群组解散事件
     */
    @MainThread default void dismissed(String operation, String content, String teamId, String teamName) {
    }


    /**
     * Receives the team together with the related message.
     */
    @MainThread default void p2pJoined(TeamInfo team, IMMessage imMessage) {
    }


    /**
     * 收到退出群组事件
     */
    @MainThread default void quit(String operation, String content, String teamId, String teamName) {
    }



    /**
     * The team argument is declared non-null.
     */
    @MainThread default void addStarGroup(@NonNull TeamInfo imTeamInfo) {
    }


    /**
     * The team argument is declared non-null, as in addStarGroup.
     */
    @MainThread default void removeStarGroup(@NonNull TeamInfo imTeamInfo) {
    }


}
