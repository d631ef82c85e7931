package com.drarezo.widget.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.ui.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The popup menu shows the visible options in a bubble by the anchor and hands on the one tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class McPopupMenuTest {

    @Test
    public void showsTheVisibleOptionsAndHandsOnTheChosenOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button anchor = new Button(activity);
        activity.setContentView(anchor);
        List<String> chosen = new ArrayList<>();
        McPopupMenu.show(anchor, new McPopupMenu.DefaultMenuCreator() {
            @Override
            public void onCreateOptionMenu(MenuInflater menuInflater, Menu menu) {
                menu.add("Copy");
                menu.add("Forward");
                menu.add("Hidden").setVisible(false);
            }

            @Override
            public void onOptionsItemSelected(MenuItem item, int position) {
                chosen.add(item.getTitle() + "@" + position);
            }
        });
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(anchor.isSelected());
        assertTrue(popup.getContentView() instanceof MenuBubbleLayout);

        RecyclerView options = (RecyclerView) ((MenuBubbleLayout) popup.getContentView()).getChildAt(0);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 500);
        assertEquals(2, options.getAdapter().getItemCount());
        View second = options.getLayoutManager().findViewByPosition(1);
        assertEquals("Forward", ((TextView) second.findViewById(R.id.text)).getText().toString());
        second.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("Forward@1"), chosen);
        assertFalse(popup.isShowing());
        assertFalse(anchor.isSelected());
    }
}
