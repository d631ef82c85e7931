package com.drarezo.contacts.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.drarezo.mrm.api.model.PersonAssistantSettingInfo;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The personal assistants' settings list: each row shows its assistant, and a tap opens that one. */
@RunWith(RobolectricTestRunner.class)
public class PersonAssistantSettingAdapterTest {

    private static PersonAssistantSettingInfo info(String name, int status, int isRemind) {
        PersonAssistantSettingInfo info = new PersonAssistantSettingInfo();
        info.name = name;
        info.description = name + " reminds you";
        info.status = status;
        info.isRemind = isRemind;
        return info;
    }

    @Test
    public void rowsShowTheAssistantsAndTapsReachTheListener() {
        PersonAssistantSettingAdapter adapter = new PersonAssistantSettingAdapter();
        List<PersonAssistantSettingInfo> list = new ArrayList<>(Arrays.asList(info("Meetings", 1, 1), info("Mail", 0, 0)));
        adapter.setData(list);
        list.clear();
        assertEquals(2, adapter.getItemCount());

        PersonAssistantSettingInfo[] clicked = new PersonAssistantSettingInfo[1];
        adapter.setOnActionClickListener(item -> clicked[0] = item);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        PersonAssistantSettingAdapter.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        assertEquals("Meetings", ((TextView) first.itemView.findViewById(R.id.person_assistant_title)).getText().toString());
        assertEquals("Meetings reminds you", ((TextView) first.itemView.findViewById(R.id.person_assistant_content_tv)).getText().toString());
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.person_assistant_state).getVisibility());

        PersonAssistantSettingAdapter.ViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);
        assertEquals(View.GONE, second.itemView.findViewById(R.id.person_assistant_state).getVisibility());

        second.itemView.performClick();
        assertSame("Mail", clicked[0].name);
    }
}
