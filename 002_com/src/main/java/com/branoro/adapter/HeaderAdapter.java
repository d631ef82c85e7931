/*
 * Puts a one-row header in front of other RecyclerView adapters by giving MergeAdapter an array
 * whose first slot is a HeaderViewAdapter. The header is either inflated from a layout resource
 * for each holder, or it is one supplied View that gets moved into whichever container holder is
 * being bound. Visibility is stored in the inner adapter. Hiding drops its item count from 1 to 0
 * and reports a removal at its position 0, and showing reports an insertion there. The outer class
 * keeps a reference to that inner adapter and forwards visibility calls to it.
 */
package com.branoro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.widget.adapter.MergeAdapter;

public class HeaderAdapter extends MergeAdapter {
    public HeaderViewAdapter headerViewAdapter;

    public HeaderAdapter( @LayoutRes int layoutRes, RecyclerView.Adapter<?> ... adapters) {
        super(prependAdapter(adapters, new HeaderViewAdapter(layoutRes)));
        // The cast holds only as long as getAdapters() returns the adapters in the order passed to
        // super, with the prepended header at index 0.
        headerViewAdapter = (HeaderViewAdapter) getAdapters()[0];
    }

    public HeaderAdapter(View headerView,RecyclerView.Adapter<?>... adapters) {
        super(prependAdapter(adapters, new HeaderViewAdapter(headerView)));
        headerViewAdapter = (HeaderViewAdapter) getAdapters()[0];
    }

    /**
     * Builds a new array one slot longer and puts prependAdapter at index 0, leaving the input
     * array unchanged. For example, adapters [A, B] give [header, A, B], and an empty varargs
     * array gives [header].
     */
    public static RecyclerView.Adapter<?>[] prependAdapter(RecyclerView.Adapter<?>[] adapters,
                                                           RecyclerView.Adapter<?> prependAdapter) {
        RecyclerView.Adapter<?>[] array = new RecyclerView.Adapter<?>[adapters.length + 1];
        array[0] = prependAdapter;
        System.arraycopy(adapters, 0, array, 1, adapters.length);

        return array;
    }

    public HeaderViewAdapter getHeaderViewAdapter() {
        return headerViewAdapter;
    }

    public boolean isVisible() {
        return headerViewAdapter.mVisible;
    }

    public void setVisible(boolean visible) {
        headerViewAdapter.setVisible(visible);
    }

    public static class HeaderViewAdapter
            extends RecyclerView.Adapter<HeaderViewAdapter.ViewHolder> implements MergeAdapter.Call {

        public View header;
        /**
         * -1 means no layout was given, and it is read only when header is null.
         */
        public int layoutRes = -1;
        public boolean mVisible = true;
        public OnItemClickListener mOnItemClickListener;

        public HeaderViewAdapter(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
        }

        public HeaderViewAdapter(View header) {
            this.header = header;
        }

        @Override
        public long getItemId(int position) {
            // Every header row reports this same fixed id.
            return Integer.MAX_VALUE;
        }

        @NonNull
        @Override
        public HeaderViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A supplied header view is placed in a fresh container for every holder created;
            // otherwise layoutRes is inflated fresh each time.
            View view =
                    header == null
                    ? LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false)
                    : new FrameLayout(parent.getContext());
            // Copies the supplied header's layout params onto its wrapper so the container takes
            // the header's size; without params, nothing is set here.
            if (header != null && header.getLayoutParams() != null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(header.getLayoutParams()));
            }
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HeaderViewAdapter.ViewHolder holder, int position) {
            // A View can have only one parent, so the shared header is detached from an earlier
            // container before being added to this one; if it already sits here, nothing moves.
            if (header != null && header.getParent() != holder.itemView) {
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                ((ViewGroup) holder.itemView).addView(header);
            }
            holder.itemView.setVisibility(mVisible ? View.VISIBLE : View.INVISIBLE);
            // The click handler is attached only if a listener exists at bind time, so a listener
            // set later needs a rebind to take effect.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    // Re-checked at click time because the field can be set to null after binding.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder.itemView);
                    }
                });
            }
        }

        public View getHeader() {
            return header;
        }

        @Override
        public int getItemCount() {
            return mVisible ? 1 : 0;
        }

        @Override
        public void clear() {
            // Clearing hides the header rather than discarding the view or layout.
            setVisible(false);
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        public void setVisible(boolean visible) {
            // Notifies only on a real change, so repeated calls with the same value send no event.
            if (mVisible != visible) {
                mVisible = visible;
                if (visible) {
                    notifyItemInserted(0);
                } else {
                    notifyItemRemoved(0);
                }
            }
        }
        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }
}
