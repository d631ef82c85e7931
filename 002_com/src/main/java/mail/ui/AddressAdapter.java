/*
 * Feeds a list of email addresses to an AdapterView and narrows it as the user types. getView
 * binds each Address's personal name and address into a recycled row through ViewHolder.
 * AddressFilter matches the query against both fields, ignoring case, and swaps the result into
 * addresses, which getCount, getItem and getView read. Filtering therefore replaces the list the
 * adapter shows.
 */
package mail.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.melletix.k9.mail.Address;
import com.drarezo.mail.R;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter implements Filterable {
    public Context context;
    public List<Address> addresses;
    public AddressFilter addressFilter;

    /**
     * Snapshot of the list as it stood at the first filtering. Every later query searches this
     * snapshot, so widening a query again can bring back addresses that an earlier one dropped.
     */
    public ArrayList<Address> filteredAddresses;
    public LayoutInflater inflater;

    public AddressAdapter(Context context, List<Address> addresses) {
        this.context = context;
        this.addresses = addresses;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        int count = 0;
        // A null list is reported as zero rows.
        if (addresses != null) count = addresses.size();
        return count;
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View retval;
        // Only a new row is inflated and has its two TextViews cached; a recycled row already
        // carries its ViewHolder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            retval = inflater.inflate(R.layout.item_compose_search_address, parent, false);
            holder.nameView = retval.findViewById(R.id.name);
            holder.addressView = retval.findViewById(R.id.address);
            retval.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            retval = convertView;
        }
        Address address = (Address) getItem(position);
        holder.nameView.setText(address.getPersonal());
        holder.addressView.setText(address.getAddress());
        return retval;
    }

    @Override
    public Filter getFilter() {
        // One filter is created on the first request and then reused.
        if (addressFilter == null) {
            addressFilter = new AddressFilter();
        }
        return addressFilter;
    }

    public class AddressFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            if (filteredAddresses == null) {
                filteredAddresses = new ArrayList<Address>(addresses);
            }
            // A null or empty query returns the whole snapshot.
            if (constraint == null || constraint.length() == 0) {
                ArrayList<Address> list = filteredAddresses;
                result.values = list;
                result.count = list.size();
            } else {
                String filterString = constraint.toString().toLowerCase();
                ArrayList<Address> unfiltered = filteredAddresses;
                int count = unfiltered.size();
                ArrayList<Address> newValues = new ArrayList<Address>(count);
                for (int i = 0; i < count; i++) {
                    Address a = filteredAddresses.get(i);
                    if (a != null) {
                        String nn = filteredAddresses.get(i).getPersonal();
                        String nc = filteredAddresses.get(i).getAddress();
                        // Example: the query "AB" is lowercased to "ab" and keeps an entry whose
                        // name or address lowercases to something containing "ab", such as "xaby".
                        // Null entries and null fields never match.
                        if ((nn != null && nn.toLowerCase().contains(filterString))
                                || (nc != null && nc.toLowerCase().contains(filterString))) {
                            newValues.add(a);
                        }
                    }
                }
                result.values = newValues;
                result.count = newValues.size();
            }
            return result;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            addresses = (ArrayList<Address>) results.values;
            // A non-empty result refreshes the rows; zero matches marks the data invalid instead.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    public static class ViewHolder {
        public TextView nameView;
        public TextView addressView;
    }
}
