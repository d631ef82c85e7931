package com.drarezo.session.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.drarezo.im.model.DepartmentGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Department groups: a department with a group offers to open it, one without offers to create it, one over 3000 members only says it is too big. */
@RunWith(RobolectricTestRunner.class)
public class DepartGroupAdapterTest {

    private static DepartmentGroup dept(String name, int members, boolean exists) {
        DepartmentGroup group = new DepartmentGroup();
        group.setDeptName(name);
        group.setDeptMemberCount(members);
        group.setExistGroup(exists);
        return group;
    }

    @Test
    public void eachDepartmentOffersWhatItsGroupAllows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        DepartGroupAdapter adapter = new DepartGroupAdapter();
        adapter.setData(Arrays.asList(dept("Sales", 12, true), dept("Support", 40, false), dept("All staff", 3001, false)));

        DepartGroupAdapter.ViewHolder sales = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(sales, 0);
        assertEquals("Sales", sales.getName().getText().toString());
        assertEquals("12 members", sales.getSize().getText().toString());
        assertEquals(View.VISIBLE, sales.getBtnView().getVisibility());
        assertEquals(View.GONE, sales.getBtnCreate().getVisibility());

        DepartGroupAdapter.ViewHolder support = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(support, 1);
        assertEquals(View.VISIBLE, support.getBtnCreate().getVisibility());
        assertEquals(View.GONE, support.getBtnView().getVisibility());

        DepartGroupAdapter.ViewHolder all = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(all, 2);
        assertEquals(View.VISIBLE, all.getTip().getVisibility());
    }
}
