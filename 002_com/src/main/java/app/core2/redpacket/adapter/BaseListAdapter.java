package app.core2.redpacket.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The red-packet ListView adapter: keeps the rows' items; subclasses make the rows' views.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final List<T> data = new ArrayList<>();

    public void addData(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
    }

    public void clearData() {
        data.clear();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
