// Stand-in for com.google.android.exoplayer2.ui.PlayerView (ExoPlayer's UI module, served only from
// Google's repository): the frame that the video viewer's layout holds for the player.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayerView extends FrameLayout {

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
