package com.drarezo.sticker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.SpannableStringBuilder;

import org.robolectric.RuntimeEnvironment;

import com.drarezo.http.result.Result;
import com.drarezo.sticker.emojicon.EmojiconHandler;
import com.drarezo.sticker.model.Sticker;
import com.drarezo.sticker.model.StickerPackage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import app.sticker.dao.StickerDaoProvider;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Sticker packages and stickers go to the user's sticker database and come back from it. */
@RunWith(RobolectricTestRunner.class)
public class StickerCoreTest {
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.start();
        app = RuntimeEnvironment.getApplication();
        StickerCore.instance = null;
        StickerCore.init(app, server.url("/").toString(), "key-1");
        StickerCore.getInstance().setUserId("u1");
    }

    @After
    public void tearDown() throws Exception {
        StickerCore.getInstance().destroy();
        server.shutdown();
    }

    /** Room refuses the main thread, so each step runs on the io scheduler. */
    private static <T> T off(Callable<T> work) {
        return Single.fromCallable(work).subscribeOn(Schedulers.io()).blockingGet();
    }

    private static StickerPackage pack(String id) {
        StickerPackage p = new StickerPackage();
        p.setId(id);
        p.setName("Cats " + id);
        return p;
    }

    @Test
    public void packageAddedOnTheServerIsMarkedAddedLocally() {
        off(() -> { StickerDaoProvider.packageDao(app).insertAll(Arrays.asList(pack("p1"), pack("p2"))); return 0; });
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));

        Result<Object> result = StickerCore.getInstance().addEmoticonPackageToUser(pack("p2")).subscribeOn(Schedulers.io()).blockingFirst();

        assertTrue(result.isSuccess());
        List<StickerPackage> stored = off(() -> StickerDaoProvider.packageDao(app).queryForAll());
        assertEquals(2, stored.size());
        for (StickerPackage p : stored) {
            assertEquals(p.getId().equals("p2"), p.isUserAdd());
        }
    }

    @Test
    public void refusedRemovalKeepsThePackageAdded() {
        StickerPackage p1 = pack("p1");
        p1.setUserAdd(true);
        off(() -> { StickerDaoProvider.packageDao(app).insertAll(Collections.singletonList(p1)); return 0; });
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"no\"}"));

        assertFalse(StickerCore.getInstance().removeEmoticonPackageToUser(p1).subscribeOn(Schedulers.io()).blockingFirst().isSuccess());
        assertTrue(off(() -> StickerDaoProvider.packageDao(app).getPackageById("p1")).isUserAdd());
    }

    @Test
    public void localStickersAreStoredNewestFirstAndRemoved() {
        Sticker a = new Sticker();
        a.setId("a");
        a.setPackageId("-1");
        Sticker b = new Sticker();
        b.setId("b");
        b.setPackageId("-1");

        assertTrue(StickerCore.getInstance().insertLocalSticker(Arrays.asList(a, b)).subscribeOn(Schedulers.io()).blockingFirst());
        List<Sticker> stored = off(() -> StickerDaoProvider.stickerDao(app).getStickersByPackage("-1"));
        assertEquals(Arrays.asList("b", "a"), Arrays.asList(stored.get(0).getId(), stored.get(1).getId()));

        StickerCore.getInstance().removeLocalSticker(Collections.singletonList(a)).subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals(1, (int) off(() -> StickerDaoProvider.stickerDao(app).getStickersByPackage("-1").size()));
    }

    @Test
    public void registeredFaceTagsBecomePictures() {
        SpannableStringBuilder text = new SpannableStringBuilder("hi [微笑] [nope] [OK]");
        EmojiconHandler.addEmojis(app, text, 20, 20, 0, -1, false, true);
        EmojiconHandler.EmojiconSpan[] spans = text.getSpans(0, text.length(), EmojiconHandler.EmojiconSpan.class);
        assertEquals(2, spans.length);
        assertEquals("[微笑]", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());

        SpannableStringBuilder plain = new SpannableStringBuilder("[微笑]");
        EmojiconHandler.addEmojis(app, plain, 20, 20, 0, -1, true, true);
        assertEquals(0, plain.getSpans(0, plain.length(), EmojiconHandler.EmojiconSpan.class).length);
    }
}
