package com.drarezo.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.branoro.activity.McBaseActivity;
import com.drarezo.base.BaseApplication;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The card's remark editor: it opens on the remark shown, counts its length, and hands the edited remark back for request 201. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = McRemarksEditActivityTest.App.class)
public class McRemarksEditActivityTest {

    public static class App extends BaseApplication {
    }

    public static class Card extends McBaseActivity {
    }

    @Test
    public void anEditedRemarkComesBackToTheCard() {
        Card card = Robolectric.buildActivity(Card.class).setup().get();
        McRemarksEditActivity.start(card, "Bob", null);
        ShadowActivity.IntentForResult started = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(McRemarksEditActivity.REQUEST_REMARKS, started.requestCode);

        McRemarksEditActivity editor = Robolectric.buildActivity(McRemarksEditActivity.class, started.intent).setup().get();
        assertEquals("Bob", editor.mBinding.input.getText().toString());
        assertEquals("3/50", editor.mBinding.wordNumber.getText().toString());

        editor.mBinding.input.setText("  Bob from sales ");
        assertEquals("17/50", editor.mBinding.wordNumber.getText().toString());
        shadowOf(editor).clickMenuItem(R.id.remarks_save);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals("Bob from sales", result.getStringExtra("result"));
    }
}
