package com.drarezo.app.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.branoro.map.sdk.model.EditCardsInfo;
import com.branoro.map.sdk.model.EditTagsInfo;
import com.drarezo.base.BaseApplicationTest;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Editing the workplace's tags: each row shows what may be done with it, and a drag reorders them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.App.class)
public class WorkplaceTagEditAdapterCustomTest {

    private static EditTagsInfo tag(String name, boolean auth, int isLock) {
        EditTagsInfo info = new EditTagsInfo();
        info.setName(name);
        info.setAuth(auth);
        info.setIsLock(isLock);
        info.setWidgetIdentifier("com.example." + name);
        return info;
    }

    @Test
    public void rowsShowTheirActionsAndADragReordersTheTags() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        EditTagsInfo news = tag("News", true, 0), fixed = tag("Fixed", true, 1), locked = tag("Finance", false, 0);
        List<EditTagsInfo> tags = new ArrayList<>(Arrays.asList(news, fixed, locked));
        WorkplaceTagEditAdapterCustom adapter = new WorkplaceTagEditAdapterCustom(R.string.p_app_more_card_title, null, tags);
        int[] moves = {0};
        adapter.setOnClickListener(new WorkplaceTagEditAdapterCustom.OnClickListener() {
            public void onClickDelete(EditTagsInfo info, WorkplaceTagEditAdapterCustom.CardEditViewHolder holder) { }
            public void onClickAdd(EditTagsInfo info, WorkplaceTagEditAdapterCustom.CardEditViewHolder holder) { }
            public void onDragStart(EditTagsInfo info, WorkplaceTagEditAdapterCustom.CardEditViewHolder holder) { }
            public void onDragEnd(EditTagsInfo info, WorkplaceTagEditAdapterCustom.CardEditViewHolder holder) { }
            public void moved() {
                moves[0]++;
            }
        });

        assertEquals(4, adapter.getItemCount());
        assertEquals(WorkplaceTagEditAdapterCustom.VIEW_TYPE_HEADER, adapter.getItemViewType(0));
        WorkplaceTagEditAdapterCustom.CardEditViewHolder row = bind(adapter, parent, 1);
        assertEquals("News", row.cardName.getText().toString());
        assertEquals(View.VISIBLE, row.deleteBtn.getVisibility());
        assertEquals(View.GONE, row.addBtn.getVisibility());
        row = bind(adapter, parent, 2);
        assertEquals(View.GONE, row.deleteBtn.getVisibility());
        assertEquals(View.GONE, row.sortDrag.getVisibility());
        row = bind(adapter, parent, 3);
        assertEquals(View.VISIBLE, row.addBtn.getVisibility());
        assertEquals(View.GONE, row.sortDrag.getVisibility());

        // Adapter positions count the header: row 3 to row 1 puts the third tag first.
        adapter.onItemMove(3, 1);
        assertEquals(Arrays.asList(locked, news, fixed), adapter.getData());
        assertEquals(1, moves[0]);

        // With no cards, the card list's empty row tells why by the list it heads.
        WorkplaceCardEditAdapterCustom more = new WorkplaceCardEditAdapterCustom(R.string.p_app_more_card_title, R.layout.p_card_edit_empty_new, new ArrayList<EditCardsInfo>());
        WorkplaceCardEditAdapterCustom.CardEditViewHolder empty = more.createViewHolder(parent, more.getItemViewType(1));
        more.bindViewHolder(empty, 1);
        assertEquals(activity.getString(R.string.p_app_card_none), empty.emptyTv.getText().toString());
    }

    private static WorkplaceTagEditAdapterCustom.CardEditViewHolder bind(WorkplaceTagEditAdapterCustom adapter, FrameLayout parent, int position) {
        WorkplaceTagEditAdapterCustom.CardEditViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }
}
