package com.drarezo.contacts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drarezo.mrm.api.model.PersonAssistantSettingInfo;
import com.drarezo.widget.SettingOptionView;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The assistant detail shows the assistant it is given, or the network error when only its id came. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonAssistantDetailActivityTest {

    private Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), PersonAssistantDetailActivity.class);
    }

    @Test
    public void showsTheGivenAssistant() {
        PersonAssistantSettingInfo info = new PersonAssistantSettingInfo();
        info.id = "a1";
        info.name = "Travel";
        info.description = "Books trips";
        info.instructions = "Say where";
        info.status = 1;
        info.isRemind = 1;
        PersonAssistantDetailActivity activity = Robolectric.buildActivity(PersonAssistantDetailActivity.class,
                intent().putExtra("PersonAssistantSettingInfo", info)).setup().get();

        assertEquals("Books trips", ((TextView) activity.findViewById(R.id.person_assistant_introduce)).getText().toString());
        assertEquals("Say where", ((TextView) activity.findViewById(R.id.person_assistant_skill_introduce)).getText().toString());
        SettingOptionView reminder = activity.findViewById(R.id.person_assistant_chat_sticky_top);
        assertEquals(View.VISIBLE, reminder.getVisibility());
        assertTrue(reminder.isChecked());

        activity.onBackPressed();
        assertEquals(0, shadowOf(activity).getResultCode());
    }

    @Test
    public void onlyAnIdShowsTheNetworkError() {
        PersonAssistantDetailActivity activity = Robolectric.buildActivity(PersonAssistantDetailActivity.class,
                intent().putExtra("assistantId", "a1").putExtra("assistantName", "Travel")).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.person_assistant_detail_lin).getVisibility());
        assertEquals("Network error, pull down to retry",
                ((TextView) activity.findViewById(R.id.group_assistant_tips)).getText().toString());
        activity.onBackPressed();
        assertEquals(144, shadowOf(activity).getResultCode());
    }
}
