package com.drarezo.widget.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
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

    private final RecyclerView.Adapter[] adapters;
    /** The view types handed out: each is an index here, of its adapter's index and own view type. */
    private final List<int[]> types = new ArrayList<>();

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

    /** Each merged adapter is attached to the list too (the meeting bar starts listening then). */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        for (RecyclerView.Adapter adapter : adapters) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        for (RecyclerView.Adapter adapter : adapters) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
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
        int type = adapters[index].getItemViewType(position - offset(index));
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i)[0] == index && types.get(i)[1] == type) {
                return i;
            }
        }
        types.add(new int[]{index, type});
        return types.size() - 1;
    }

    @Override
    public long getItemId(int position) {
        int index = adapterAt(position);
        return adapters[index].getItemId(position - offset(index));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int[] type = types.get(viewType);
        return adapters[type[0]].onCreateViewHolder(parent, type[1]);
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
