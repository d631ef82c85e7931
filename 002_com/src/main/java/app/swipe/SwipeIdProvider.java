/*
 * Maps a list position to the resource id of the swipe layout used for that row.
 */
package app.swipe;

public interface SwipeIdProvider {
    int getSwipeLayoutResourceId(int position);
}
