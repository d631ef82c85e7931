package com.drarezo.widget.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows several adapters one after another in one list, in the order given. Each adapter's view
 * types are kept apart, and its changes reach the list at its own offset.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class MergeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A merged adapter that can empty itself when the whole list is cleared. */
    public interface Call {
        void clear();
    }

    /** View types of one adapter are offset by its index times this. */
    private static final int TYPE_RANGE = 1 << 16;

    private final RecyclerView.Adapter[] adapters;

    public MergeAdapter(RecyclerView.Adapter<?>... adapters) {
        this.adapters = adapters;
        for (int i = 0; i < adapters.length; i++) {
            final int index = i;
            adapters[i].registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(offset(index) + positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(offset(index) + positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(offset(index) + positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(offset(index) + positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }
    }

    public RecyclerView.Adapter<?>[] getAdapters() {
        return adapters;
    }

    /** Clears every merged adapter that can be cleared. */
    public void clear() {
        for (RecyclerView.Adapter adapter : adapters) {
            if (adapter instanceof Call) {
                ((Call) adapter).clear();
            }
        }
    }

    private int offset(int index) {
        int offset = 0;
        for (int i = 0; i < index; i++) {
            offset += adapters[i].getItemCount();
        }
        return offset;
    }

    /** The index of the adapter that shows the position. */
    private int adapterAt(int position) {
        for (int i = 0; i < adapters.length; i++) {
            int count = adapters[i].getItemCount();
            if (position < count) {
                return i;
            }
            position -= count;
        }
        throw new IndexOutOfBoundsException("no item at " + position);
    }

    @Override
    public int getItemCount() {
        return offset(adapters.length);
    }

    @Override
    public int getItemViewType(int position) {
        int index = adapterAt(position);
        return index * TYPE_RANGE + adapters[index].getItemViewType(position - offset(index));
    }

    @Override
    public long getItemId(int position) {
        int index = adapterAt(position);
        return adapters[index].getItemId(position - offset(index));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int index = Math.floorDiv(viewType + TYPE_RANGE / 2, TYPE_RANGE);
        return adapters[index].onCreateViewHolder(parent, viewType - index * TYPE_RANGE);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int index = adapterAt(position);
        adapters[index].onBindViewHolder(holder, position - offset(index));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        int index = adapterAt(position);
        adapters[index].onBindViewHolder(holder, position - offset(index), payloads);
    }
}
