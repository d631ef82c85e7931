/*
 * UI-thread results for publishing and fetching a team bulletin. Both methods are abstract and
 * must be implemented.
 */
package com.drarezo.im.api.listener;

import androidx.annotation.UiThread;

import com.drarezo.im.api.model.BulletinInfo;

public interface TeamBulletinListener extends ImListener {

    @UiThread void publishSuccess(String teamId, BulletinInfo bulletinInfo);
     @UiThread void getSuccess(String teamId, BulletinInfo bulletinInfo);
}
