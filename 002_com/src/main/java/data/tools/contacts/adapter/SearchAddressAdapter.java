package data.tools.contacts.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for a typed text: the items that matchesFilter keeps, then the footer row.
 */
public abstract class SearchAddressAdapter<T> extends ArrayAdapter<T> {

    private final List<T> allItems;

    public SearchAddressAdapter(Context context, int resource, List<T> items) {
        super(context, resource, new ArrayList<>(items));
        allItems = new ArrayList<>(items);
    }

    public abstract T getFooter();

    public abstract boolean matchesFilter(T object, String filter);

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<T> kept = new ArrayList<>();
                if (constraint != null && constraint.length() > 0) {
                    for (T item : allItems) {
                        if (matchesFilter(item, constraint.toString())) {
                            kept.add(item);
                        }
                    }
                }
                kept.add(getFooter());
                FilterResults results = new FilterResults();
                results.values = kept;
                results.count = kept.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                clear();
                addAll((List<T>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}
