/*
 * Shows one titled group of mail addresses as a list with a sticky header row, one row per
 * address, and a trailing divider row. Positions run header at 0, children at 1 to n, and footer
 * at n+1. getItemViewType picks the type from that layout, onCreateViewHolder builds the matching
 * view, and onBindViewHolder fills the header and child rows from title, addresses and showCount.
 */
package com.drarezo.mail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melletix.k9.mail.Address;
import com.drarezo.mail.R;
import com.drarezo.util.SizeUtils;
import com.drarezo.widget.sticky.layoutmanager.StickyHeaders;

public class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaders {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CHILD = 1;
    public static final int TYPE_FOOTER = 2;

    public String title;
    public Address[] addresses;
    public boolean showCount;

    public AddressListAdapter(String title, Address[] addresses, boolean showCount) {
        this.title = title;
        this.addresses = addresses;
        this.showCount = showCount;
    }

    @Override
    public int getItemCount() {
        // A null array yields no rows at all; otherwise two rows are added for header and footer,
        // so three addresses give five items and an empty array still gives a header and a footer.
        return addresses == null ? 0 : addresses.length + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_CHILD;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header text is the title, three spaces, then the address count when showCount is set
        // and nothing otherwise, e.g. "To   3".
        if (holder instanceof AddressListHeaderHolder) {
            ((AddressListHeaderHolder) holder).titleView.setText(title + "   " + (showCount ? addresses.length : ""));
        } else if (holder instanceof AddressChildItemHolder) {
            AddressChildItemHolder childHolder = (AddressChildItemHolder) holder;
            // Child rows are offset by one for the header, so position 1 reads addresses[0]; the
            // shown name falls back to the bare address when the personal part is empty or null.
            Address address = addresses[position - 1];
            String name = TextUtils.isEmpty(address.getPersonal()) ? address.getAddress() : address.getPersonal();
            childHolder.name.setText(name);
            childHolder.address.setText(address.getAddress());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new AddressListHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_address_list_header, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            // The footer is a plain 10dp-tall divider built in code rather than inflated.
            return new DivideHolder(createDivisionView(parent.getContext()));
        }
        return new AddressChildItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_list, parent, false));
    }


    @Override
    public boolean isStickyHeader(int position) {
        // Only the title row at position 0 is reported as sticky to the layout manager.
        return position == 0;
    }

    public class AddressListHeaderHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public AddressListHeaderHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.index);
        }
    }

    public class AddressChildItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.address)
        public TextView address;

        public AddressChildItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class DivideHolder extends RecyclerView.ViewHolder {
        public DivideHolder(View itemView) {
            super(itemView);
        }
    }

    private View createDivisionView(Context context) {
        View divideLine = new View(context);
        divideLine.setBackgroundColor(ContextCompat.getColor(context, R.color.mail_divider));
        divideLine.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(context, 10)));
        return divideLine;
    }
}
