/*
 * Adds a bind notice to the recycle callback, covering a holder's whole use.
 */
package app.sticker.recycler;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderListener extends ViewHolderCallback {

    void onViewHolderBound(RecyclerView.ViewHolder viewHolder);
}
