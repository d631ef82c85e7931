package com.drarezo.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.connect.R;
import com.drarezo.base.BaseApplication;
import com.drarezo.mam.MamSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import stubserver.MamServer;

/** Rating a module and reading its comments, against the app-management server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppMarkActivityTest.App.class)
public class AppMarkActivityTest {

    public static class App extends BaseApplication {
    }

    private MamServer server;

    @Before
    public void setUp() throws Exception {
        server = new MamServer(0);
        MamSdk.builder().context(RuntimeEnvironment.getApplication()).appKey("waychat").mamApi(server.url()).init();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aScoredCommentIsSentAndTheScreenReturnsOk() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppMarkActivity.class)
                .putExtra(AppCommentActivity.IDENTIFIER_EXTRA, "m1");
        ActivityController<AppMarkActivity> controller = Robolectric.buildActivity(AppMarkActivity.class, intent).setup();
        AppMarkActivity activity = controller.get();
        Button submit = activity.findViewById(R.id.submit);
        assertFalse(submit.isEnabled());

        ((RatingBar) activity.findViewById(R.id.app_score_bar)).setRating(4);
        ((EditText) activity.findViewById(R.id.comment_area)).setText("handy");
        assertEquals("5/200", ((TextView) activity.findViewById(R.id.word_number)).getText().toString());
        ((CheckBox) activity.findViewById(R.id.anonymous)).setChecked(true);
        assertTrue(submit.isEnabled());
        submit.performClick();
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AppCommentActivity comments = Robolectric.buildActivity(AppCommentActivity.class,
                new Intent(activity, AppCommentActivity.class).putExtra(AppCommentActivity.IDENTIFIER_EXTRA, "m1")).setup().get();
        RecyclerView list = findList(comments.getWindow().getDecorView());
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView name = list.getChildAt(0).findViewById(R.id.name);
        TextView text = list.getChildAt(0).findViewById(R.id.comment);
        assertEquals(activity.getString(com.gedc.waychat.R.string.p_app_comment_anonymous), name.getText().toString());
        assertEquals("handy", text.getText().toString());
    }

    private static RecyclerView findList(android.view.View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
