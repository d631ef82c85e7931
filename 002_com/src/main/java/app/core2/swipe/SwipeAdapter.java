package app.core2.swipe;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter of swipeable rows over one list of items; subclasses create a row's view
 * (generateView) and bind an item to it (fillValues).
 */
public abstract class SwipeAdapter<T> extends BaseSwipeAdapter {
    private final List<T> data = new ArrayList<>();

    public List<T> getData() {
        return data;
    }

    /** Replaces the items with these and redraws the list. */
    public void setData(Collection<? extends T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
