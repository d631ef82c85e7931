package com.drarezo.session.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class McSidebarTest {

    private static MotionEvent event(int action, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 5, y, 0);
    }

    @Test
    public void touchingARowReportsItsLetterOnceAndShowsItUntilRelease() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        McSidebar sidebar = new McSidebar(activity);
        activity.setContentView(sidebar, new FrameLayout.LayoutParams(40, 10));
        TextView dialog = new TextView(activity);
        sidebar.setDialog(dialog);
        sidebar.setLetter("A", "B", "C", "D");
        List<String> letters = new ArrayList<>();
        sidebar.setOnTouchingChangedListener(letters::add);

        float row = sidebar.height / 4f;
        sidebar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, row * 2.5f));
        sidebar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, row * 2.6f));
        assertEquals("C", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        sidebar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, row * 0.5f));
        sidebar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, row * 9f));
        sidebar.dispatchTouchEvent(event(MotionEvent.ACTION_UP, row * 9f));

        assertEquals(List.of("C", "A"), letters);
        assertEquals(View.INVISIBLE, dialog.getVisibility());
    }
}
