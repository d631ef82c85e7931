package com.drarezo.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.bean.ConfigBean;
import com.branoro.map.sdk.model.EditCardsInfo;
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

/** Editing the workplace's cards: with the module server out of reach the saved cards show, and a sixth card is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = CardEditActivityCustomTest.App.class)
public class CardEditActivityCustomTest {

    public static class App extends BaseApplication {
    }

    private static EditCardsInfo card(String id, String name, boolean mine) {
        EditCardsInfo card = new EditCardsInfo();
        card.id = id;
        card.name = name;
        card.widgetId = id;
        card.auth = mine;
        return card;
    }

    private static String text(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.card_name)).getText().toString();
    }

    @Test
    public void theSavedCardsShowAndASixthCardIsRefused() throws Exception {
        List<EditCardsInfo> cards = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            cards.add(card(String.valueOf(i), "Card " + i, true));
        }
        cards.add(card("6", "Weather", false));
        ConfigBean.getInstance().config("CardEdit_null+_null", new Gson().toJson(cards), true);

        CardEditActivityCustom activity = Robolectric.buildActivity(CardEditActivityCustom.class).setup().get();
        RecyclerView list = activity.findViewById(com.branoro.connect.R.id.content);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 8); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // my cards' header, my five cards, the other cards' header, the card that may be added
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("Card 1", text(list, 1));
        assertEquals("Weather", text(list, 7));

        list.findViewHolderForAdapterPosition(7).itemView.findViewById(com.branoro.wrap.R.id.add_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.p_app_card_number), ShadowToast.getTextOfLatestToast());
        assertTrue(list.getAdapter().getItemCount() == 8);
    }
}
