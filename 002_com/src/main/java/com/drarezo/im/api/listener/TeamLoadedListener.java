/*
 * Main-thread result of loading teams.
 */
package com.drarezo.im.api.listener;

import androidx.annotation.MainThread;

import com.drarezo.im.api.model.TeamInfo;

import java.util.List;

public interface TeamLoadedListener extends ImListener {
     /**
      * Receives the loaded teams as a list.
      */
     @MainThread void success(List<TeamInfo> teamInfoList);
     @MainThread void failed();
}
