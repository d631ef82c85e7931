package app.eventbus.swipeback.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarezo.base.swipebackhelper.SwipeBackLayout;
import com.drarezo.base.swipebackhelper.SwipeBackPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A mini-app page becomes slidable: its window's content moves into the slide layout, once. */
@RunWith(RobolectricTestRunner.class)
public class SwipeBackHelperTest {

    @Test
    public void wrapsTheContentOnceAndGivesTheSamePageAfter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView content = new TextView(activity);
        activity.setContentView(content);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        SwipeBackPage page = SwipeBackHelper.getCurrentPage(activity);
        SwipeBackLayout layout = page.getSwipeBackLayout();
        assertSame(layout, decor.getChildAt(0));
        assertSame(decor, layout.getParent());
        assertSame(activity.findViewById(android.R.id.content), ((ViewGroup) layout.getChildAt(0)).findViewById(android.R.id.content));
        assertSame(content, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertFalse(layout.isPageTranslucent());

        assertSame(page, SwipeBackHelper.getCurrentPage(activity));
    }
}
