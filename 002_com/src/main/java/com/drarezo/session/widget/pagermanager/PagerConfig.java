package com.drarezo.session.widget.pagermanager;

/**
 * The settings that the paged grids share: how fast {@link PagerGridSnapHelper} scrolls to a page,
 * in milliseconds per inch of distance (RecyclerView's default speed is 25).
 */
public final class PagerConfig {

    private static float millisecondsPreInch = 60f;

    private PagerConfig() {
    }

    public static float getMillisecondsPreInch() {
        return millisecondsPreInch;
    }

    public static void setMillisecondsPreInch(float millisecondsPreInch) {
        PagerConfig.millisecondsPreInch = millisecondsPreInch;
    }
}
