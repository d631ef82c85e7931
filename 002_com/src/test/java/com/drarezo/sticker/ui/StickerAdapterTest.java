package com.drarezo.sticker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.sticker.R;
import com.drarezo.sticker.core.StickerCore;
import com.drarezo.sticker.emojicon.Emoticon;
import com.drarezo.sticker.model.StickerImageRender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.sticker.emoticon.NormalEmoticons;

/** The emoji page of the sticker panel: the faces in their order; a tapped face goes into the text. */
@RunWith(RobolectricTestRunner.class)
public class StickerAdapterTest {

    @Test
    public void tappedFaceIsHandedOnAndTypedAtTheCursor() {
        StickerCore.initEmojiconData();
        List<StickerImageRender> faces = new ArrayList<>(NormalEmoticons.INSTANCE.getDATA());
        assertEquals("[微笑]", faces.get(0).value());

        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light);
        StickerAdapter<StickerImageRender> adapter = new StickerAdapter<>("-2");
        Object[] tapped = new Object[1];
        adapter.setOnItemClickListener(new StickerAdapter.OnItemClickListener() {
            @Override
            public <T> void onItemClick(T item) {
                tapped[0] = item;
            }
        });
        adapter.submitList(faces);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(faces.size(), adapter.getItemCount());

        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
        adapter.bindViewHolder((StickerAdapter.StickerViewHolder) holder, 1);
        holder.itemView.performClick();
        assertSame(faces.get(1), tapped[0]);

        EditText text = new EditText(context);
        text.setText("ab");
        text.setSelection(1);
        StickerFragment.input(text, (Emoticon) tapped[0]);
        assertEquals("a" + faces.get(1).value() + "b", text.getText().toString());
    }
}
