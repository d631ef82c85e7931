package com.drarezo.widget.badge;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A count shown over a corner of another view (a tab, a session's icon): 0 hides it, a negative
 * number shows a plain dot, more than 99 shows "99+".
 */
public interface Badge {
    int STATE_START = 1;
    int STATE_DRAGGING = 2;
    int STATE_DRAGGING_OUT_OF_RANGE = 3;
    int STATE_CANCELED = 4;
    int STATE_SUCCEED = 5;

    Badge setBadgeNumber(int badgeNumber);

    Badge setBadgeBackground(Drawable drawable);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    float getBadgePadding(boolean isDpValue);

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);

    Badge setDraggable(boolean draggable);

    Badge setOnDragStateChangedListener(OnDragStateChangedListener listener);

    Badge bindTarget(View view);

    void hide(boolean animate);

    interface OnDragStateChangedListener {
        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
