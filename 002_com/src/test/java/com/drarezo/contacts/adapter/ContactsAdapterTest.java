package com.drarezo.contacts.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.model.ContactGroup;
import com.branoro.model.ContactUserMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A starred-contacts group on the contacts tab: title and contacts, collapsing, taps and long presses. */
@RunWith(RobolectricTestRunner.class)
public class ContactsAdapterTest {

    private static ContactUserMap contact(String uid) {
        ContactUserMap map = new ContactUserMap();
        map.uid = uid;
        map.appKey = "app";
        return map;
    }

    @Test
    public void aGroupShowsItsContactsCollapsesOnItsTitleAndReportsTapsAndLongPresses() {
        Context context = RuntimeEnvironment.getApplication();
        ContactGroup group = new ContactGroup();
        group.name = "Team";
        group.members = 2;
        group.contactUserMaps = Arrays.asList(contact("u1"), contact("u2"));
        ContactsAdapter adapter = new ContactsAdapter(context);
        adapter.setGroup(group);
        assertEquals(3, adapter.getItemCount());
        assertTrue(adapter.isStickyHeader(0));
        assertFalse(adapter.isStickyHeader(1));

        FrameLayout parent = new FrameLayout(context);
        RecyclerView.ViewHolder title = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(title, 0);
        assertEquals("Team" + context.getString(com.gedc.waychat.R.string.p_contacts_group_member_num, 2), ((ContactsAdapter.TitleHolder) title).binding.title.getText().toString());
        title.itemView.performClick();
        assertTrue(adapter.isCollapse());
        assertEquals(1, adapter.getItemCount());
        assertEquals(2, adapter.getUserCount());
        title.itemView.performClick();
        assertEquals(3, adapter.getItemCount());

        ContactUserMap[] tapped = new ContactUserMap[1];
        ContactUserMap[] removed = new ContactUserMap[1];
        adapter.setOnItemClickListener((view, map, position) -> tapped[0] = map);
        adapter.setOnContactDelListener((map, position) -> removed[0] = map);
        RecyclerView.ViewHolder item = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        adapter.onBindViewHolder(item, 2);
        assertEquals("u2", ((ContactsAdapter.ItemHolder) item).binding.name.getText().toString());
        item.itemView.performClick();
        assertSame(group.contactUserMaps.get(1), tapped[0]);
        item.itemView.performLongClick();
        assertSame(group.contactUserMaps.get(1), removed[0]);
    }
}
