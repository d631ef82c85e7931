package com.branoro.luckymoney.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.branoro.luckymoney.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroduceActivityTest {

    @Test
    public void opensWithItsLayoutTitleAndRedStatusBar() {
        IntroduceActivity activity = Robolectric.buildActivity(IntroduceActivity.class).setup().get();

        TextView content = activity.findViewById(R.id.lm_introduction_content);
        assertEquals(activity.getString(R.string.lm_introduction_content), content.getText().toString());
        TextView title = activity.getToolbar().findViewById(activity.getToolbarTitleId());
        assertEquals(activity.getString(R.string.lm_directional_luckymoney_introduction), title.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.lm_redee), activity.getWindow().getStatusBarColor());
    }
}
