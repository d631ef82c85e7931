package com.drarezo.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.bean.ConfigBean;
import com.branoro.map.sdk.model.EditTagsInfo;
import com.drarezo.base.BaseApplication;
import com.gedc.waychat.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Editing the workplace's tags from the saved ones: the user's tags above the others, and a fourth tag refused. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TagEditActivityCustomTest.App.class)
public class TagEditActivityCustomTest {

    public static class App extends BaseApplication {
    }

    private static EditTagsInfo tag(String id, String name, boolean mine) {
        EditTagsInfo tag = new EditTagsInfo();
        tag.id = id;
        tag.name = name;
        tag.auth = mine;
        return tag;
    }

    @Test
    public void theSavedTagsShowAndAFourthTagIsRefused() throws Exception {
        List<EditTagsInfo> tags = new ArrayList<>();
        tags.add(tag("1", "Office", true));
        tags.add(tag("2", "Sales", true));
        tags.add(tag("3", "Travel", true));
        tags.add(tag("4", "Finance", false));
        ConfigBean.getInstance().config("TagEdit_null", new Gson().toJson(tags), true);

        TagEditActivityCustom activity = Robolectric.buildActivity(TagEditActivityCustom.class).setup().get();
        RecyclerView list = activity.findViewById(com.branoro.connect.R.id.content);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 6); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // my tags' header, my three tags, the other tags' header, the tag that may be added
        assertEquals(6, list.getAdapter().getItemCount());
        View other = list.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("Finance", ((TextView) other.findViewById(R.id.card_name)).getText().toString());

        other.findViewById(com.branoro.wrap.R.id.add_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.p_app_tag_number), ShadowToast.getTextOfLatestToast());
    }
}
