package com.drarezo.session.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import android.graphics.drawable.GradientDrawable;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.drarezo.im.biz.model.ElementMsgCard;
import com.drarezo.widget.McButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MsgCardViewTest {

    private final MsgCardView view = new MsgCardView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar));

    private static ElementMsgCard element(String type, String text) {
        ElementMsgCard element = new ElementMsgCard();
        element.setType(type);
        element.setTextEn(text);
        return element;
    }

    @Test
    public void cardShowsItsTextDividerAndButtonInOrder() {
        ElementMsgCard button = element("button", "Approve");
        button.setBackgroundColor("#FF112233");
        view.render(Arrays.asList(element("text", "Leave request"), element("divider", null), button), "m1", "m1");

        assertEquals(3, view.getChildCount());
        assertEquals("Leave request", ((TextView) view.getChildAt(0)).getText().toString());
        McButton shown = (McButton) view.getChildAt(2);
        assertEquals("Approve", shown.getText().toString());
        assertEquals(0xFF112233, ((GradientDrawable) shown.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void sameModelIsNotRenderedAgainAndAnotherSequenceRebuilds() {
        String model = "m1";
        view.render(Collections.singletonList(element("text", "first")), model, "m1");
        TextView first = (TextView) view.getChildAt(0);
        view.render(Collections.singletonList(element("text", "changed")), model, "m1");
        assertEquals("first", first.getText().toString());

        view.render(Arrays.asList(element("divider", null), element("text", "second")), "m2", "m2");
        assertEquals(2, view.getChildCount());
        assertEquals("second", ((TextView) view.getChildAt(1)).getText().toString());
    }

    @Test
    public void aCardWithoutAnActionDoesNotKeepThePreviousCardsAction() {
        List<ElementMsgCard> clicked = new ArrayList<>();
        view.setOnCardClickListener(clicked::add);
        view.render(Arrays.asList(element("text", "Leave request"), element("action", null)), "m1", "m1");
        view.render(Collections.singletonList(element("text", "Notice")), "m2", "m2");

        view.performCardClick();
        assertEquals(0, clicked.size());
    }

    @Test
    public void aTextWhoseIconHasAZeroSizeIsStillShown() {
        ElementMsgCard text = element("text", "Leave request");
        text.setIcon("file:///icon.png");
        text.setIconWidth(0);
        text.setIconHeight(0);
        view.render(Collections.singletonList(text), "m1", "m1");

        assertEquals("Leave request", ((TextView) view.getChildAt(0)).getText().toString());
    }

    @Test
    public void anIconStillLoadingForTheLastCardIsNotShownOnTheNextCardsText() throws Exception {
        File icon = File.createTempFile("icon", ".png");
        try (OutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ElementMsgCard withIcon = element("text", "Leave request");
        withIcon.setIcon(icon.toURI().toString());
        view.render(Collections.singletonList(withIcon), "m1", "m1");
        view.render(Collections.singletonList(element("text", "Notice")), "m2", "m2");

        TextView text = (TextView) view.getChildAt(0);
        for (int i = 0; i < 100 && text.getCompoundDrawables()[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(text.getCompoundDrawables()[0]);
    }
}
