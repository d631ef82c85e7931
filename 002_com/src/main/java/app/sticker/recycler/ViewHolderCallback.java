/*
 * Callback that is told when a RecyclerView view holder is recycled.
 */
package app.sticker.recycler;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderCallback {
    void onViewHolderRecycled(RecyclerView.ViewHolder viewHolder);

}
