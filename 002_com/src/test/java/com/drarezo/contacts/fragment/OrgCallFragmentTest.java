package com.drarezo.contacts.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.branoro.model.OrganizationUser;
import com.drarezo.base.BaseApplication;
import com.drarezo.widget.dialog.McActionSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Calling a colleague offers the numbers of the card, in order, and dials the one that is picked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrgCallFragmentTest.App.class)
public class OrgCallFragmentTest {
    public static class App extends BaseApplication {
    }

    @Test
    public void numbersAreOfferedInOrderAndThePickedOneIsDialled() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OrganizationUser user = new OrganizationUser();
        user.mobile = "13800000000";
        user.telephonenumber = "0755-1234";
        user.contactExtras = "{\"short_phone\":\"6100\",\"short_tel\":\"8100\"}";

        OrgCallFragment.Companion.showCallActionSheet(activity, user);
        shadowOf(Looper.getMainLooper()).idle();

        McActionSheet sheet = (McActionSheet) activity.getSupportFragmentManager().findFragmentByTag(McActionSheet.TAG);
        McActionSheet.ListAdapter<?> adapter = (McActionSheet.ListAdapter<?>) sheet.mAdapter;
        assertEquals(4, adapter.getItemCount());
        String[] titles = new String[4];
        for (int i = 0; i < 4; i++) {
            titles[i] = titleOf(adapter, activity, i);
        }
        assertEquals("Mobile: 13800000000", titles[0]);
        assertEquals("Short mobile: 6100", titles[1]);
        assertEquals("Telephone: 0755-1234", titles[2]);
        assertEquals("Short tel.: 8100", titles[3]);

        sheet.optionList.measure(0, 0);
        sheet.optionList.layout(0, 0, 1000, 2000);
        sheet.optionList.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0755-1234", dial.getDataString());
    }

    @SuppressWarnings("unchecked")
    private static <T> String titleOf(McActionSheet.ListAdapter<T> adapter, AppCompatActivity activity, int position) {
        return adapter.getTitle(activity, adapter.getOption(position));
    }
}
