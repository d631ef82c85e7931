package com.drarezo.mail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.gridlayout.widget.GridLayout;

import com.drarezo.base.BaseApplicationTest;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mail dropdown lays a menu out as a grid, and a chosen item is the only one selected and is told. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.App.class)
public class MailDropDownViewTest {

    @Test
    public void laysTheMenuOutInColumnsAndSelectsTheChosenItem() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MailDropDownView view = new MailDropDownView(activity);
        view.setColumnCount(3);
        view.setup(R.menu.p_main_home_tabs);
        int[] told = {0};
        view.setOnItemClickListener(item -> told[0] = item.getId());

        assertEquals(4, view.getChildCount());
        GridLayout.LayoutParams fourth = (GridLayout.LayoutParams) view.getChildAt(3).getLayoutParams();
        assertEquals(GridLayout.spec(1, 1f), fourth.rowSpec);
        assertEquals(GridLayout.spec(0, 1f), fourth.columnSpec);

        view.setSelect(0);
        View apps = view.findViewById(R.id.tab_apps);
        apps.performClick();
        assertEquals(R.id.tab_apps, told[0]);
        assertTrue(apps.isSelected());
        assertFalse(view.getChildAt(0).isSelected());
    }
}
