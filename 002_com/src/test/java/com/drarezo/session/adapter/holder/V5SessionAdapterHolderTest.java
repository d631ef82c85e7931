package com.drarezo.session.adapter.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.branoro.connect.databinding.ViewSessionItemBinding;
import com.drarezo.widget.badge.QBadgeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A session row of the session list: its views come from the row layout; pinned rows are tinted, and the unread count shows on the badge. */
@RunWith(RobolectricTestRunner.class)
public class V5SessionAdapterHolderTest {

    @Test
    public void rowShowsPinAndUnreadCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View row = ViewSessionItemBinding.inflate(LayoutInflater.from(activity)).getRoot();
        V5SessionAdapterHolder holder = new V5SessionAdapterHolder(row);

        holder.setSticky(true);
        assertNotNull(holder.getSurfaceLayout().getBackgroundTintList());
        holder.setSticky(false);
        assertNull(holder.getSurfaceLayout().getBackgroundTintList());

        holder.setUnread(3);
        assertEquals(3, ((QBadgeView) holder.getBadge()).getBadgeNumber());
    }
}
