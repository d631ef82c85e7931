package app.eventbus.swipeback.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.drarezo.base.swipebackhelper.SwipeBackLayout;
import com.drarezo.base.swipebackhelper.SwipeBackPage;

/** Gives an activity's slide-away page, making the activity's content slidable the first time. */
public final class SwipeBackHelper {

    private SwipeBackHelper() {
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        View first = ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(0);
        if (first instanceof SwipeBackLayout && ((SwipeBackLayout) first).getPage() != null) {
            return ((SwipeBackLayout) first).getPage();
        }
        return new SwipeBackPage(activity);
    }
}
