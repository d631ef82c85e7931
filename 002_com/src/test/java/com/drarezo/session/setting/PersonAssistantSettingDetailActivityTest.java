package com.drarezo.session.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.drarezo.base.BaseApplication;
import com.drarezo.contacts.activity.PersonAssistantSettingActivity;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The personal assistant's chat settings: its name, its settings page, and back to the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PersonAssistantSettingDetailActivityTest.App.class)
public class PersonAssistantSettingDetailActivityTest {
    public static class App extends BaseApplication {
    }

    @Test
    public void showsTheAssistantAndOpensItsSettings() {
        PersonAssistantSettingDetailActivity activity = Robolectric.buildActivity(PersonAssistantSettingDetailActivity.class,
                new Intent().putExtra("sid", "assistant-1").putExtra("name", "My assistant")).setup().get();

        assertEquals("My assistant", ((TextView) activity.findViewById(R.id.name_tv)).getText().toString());
        activity.findViewById(R.id.person_assistant_setting).performClick();
        assertEquals(PersonAssistantSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.person_assistant_send_msg).performClick();
        assertTrue(activity.isFinishing());
    }
}
