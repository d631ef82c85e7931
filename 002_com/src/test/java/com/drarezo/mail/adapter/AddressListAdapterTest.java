package com.drarezo.mail.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mail.R;
import com.melletix.k9.mail.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddressListAdapterTest {

    private static RecyclerView.ViewHolder row(AddressListAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void recipientsShowUnderTheirHeaderWithTheAddressWhenNoNameIsGiven() {
        Address[] to = {new Address("ann@example.com", "Ann"), new Address("bob@example.com", null)};
        AddressListAdapter adapter = new AddressListAdapter("To", to, true);

        assertEquals(4, adapter.getItemCount());
        assertTrue(adapter.isStickyHeader(0));
        assertFalse(adapter.isStickyHeader(1));
        assertEquals("To   2", ((TextView) row(adapter, 0).itemView.findViewById(R.id.index)).getText().toString());

        AddressListAdapter.AddressChildItemHolder ann = (AddressListAdapter.AddressChildItemHolder) row(adapter, 1);
        assertEquals("Ann", ann.name.getText().toString());
        assertEquals("ann@example.com", ann.address.getText().toString());
        AddressListAdapter.AddressChildItemHolder bob = (AddressListAdapter.AddressChildItemHolder) row(adapter, 2);
        assertEquals("bob@example.com", bob.name.getText().toString());
        assertTrue(row(adapter, 3) instanceof AddressListAdapter.DivideHolder);

        assertEquals(0, new AddressListAdapter("Cc", null, false).getItemCount());
    }
}
