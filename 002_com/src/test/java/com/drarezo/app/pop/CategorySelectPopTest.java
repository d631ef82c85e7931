package com.drarezo.app.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.drarezo.base.BaseApplicationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The app center's category panel lists the categories and marks the one chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.App.class)
public class CategorySelectPopTest {

    @Test
    public void choosingACategoryMarksOnlyItAndTellsItsPosition() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<CategoryBean> categories = new ArrayList<>();
        for (String name : new String[]{"Office", "Finance", "Travel"}) {
            CategoryBean bean = new CategoryBean();
            bean.setName(name);
            categories.add(bean);
        }
        categories.get(0).setSelect(true);
        int[] chosen = {-1};
        CategorySelectPop pop = new CategorySelectPop(activity, categories, position -> chosen[0] = position);

        assertEquals(3, pop.mAdapter.getItemCount());
        CategorySelectPop.ViewHolder holder = pop.mAdapter.createViewHolder(pop.category_list, 0);
        pop.mAdapter.bindViewHolder(holder, 1);
        assertEquals("Finance", holder.name.getText().toString());
        holder.name.performClick();

        assertEquals(1, chosen[0]);
        assertFalse(categories.get(0).isSelect());
        assertTrue(categories.get(1).isSelect());
        assertFalse(categories.get(2).isSelect());
    }
}
