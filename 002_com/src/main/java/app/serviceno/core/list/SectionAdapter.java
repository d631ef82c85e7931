package app.serviceno.core.list;

import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter of swipeable rows over one list of items: subclasses create a row's view and
 * bind an item to it.
 */
public abstract class SectionAdapter<T> extends BaseSwipeAdapter {
    protected final List<T> data = new ArrayList<>();

    public abstract View createView(int position, ViewGroup parent);

    public abstract void bindView(int position, View convertView);

    @Override
    public View generateView(int position, ViewGroup parent) {
        return createView(position, parent);
    }

    @Override
    public void fillValues(int position, View convertView) {
        bindView(position, convertView);
    }

    public List<T> getData() {
        return data;
    }

    public List<T> getItems() {
        return data;
    }

    /** Replaces the items with these. */
    public void setData(Collection<T> items) {
        data.clear();
        addAll(items);
    }

    public void addAll(Collection<T> items) {
        data.addAll(items);
    }

    /** Removes the item at this position; a position outside the list changes nothing. */
    public void removeItem(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
        }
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
