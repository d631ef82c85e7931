package com.drarezo.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.appcompat.app.AppCompatActivity;

import com.drarezo.widget.dialog.McActionSheet;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A search result's call sheet dials the number of the entry that is tapped. */
@RunWith(RobolectricTestRunner.class)
public class SearchEnvItemClickListenerTest {

    @Test
    public void tappedEntryIsDialled() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        McActionSheet sheet = new McActionSheet();
        sheet.setArguments(new Bundle());
        activity.getSupportFragmentManager().beginTransaction().add(sheet, McActionSheet.TAG).commitNow();
        SearchEnvItemClickListener listener = new SearchEnvItemClickListener();

        listener.onItemClick(sheet, null, Pair.create(R.string.p_search_mobile_format, "13800000000"));
        Intent mobile = shadowOf(activity).getNextStartedActivity();
        listener.onItemClick(sheet, null, Pair.create(0, "0755-1234"));
        Intent other = shadowOf(activity).getNextStartedActivity();

        assertEquals(Intent.ACTION_DIAL, mobile.getAction());
        assertEquals("tel:13800000000", mobile.getDataString());
        assertEquals("tel:0755-1234", other.getDataString());
    }
}
