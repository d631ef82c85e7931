package app.sticker.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.drarezo.sticker.model.StickerLocaleMap;

import org.junit.Test;

/** The names and summaries columns of the sticker tables go through this converter. */
public class StickerLocaleMapConverterTest {
    private final StickerLocaleMapConverter converter = new StickerLocaleMapConverter();

    @Test
    public void localeNamesSurviveTheColumn() {
        StickerLocaleMap names = new StickerLocaleMap();
        names.put("zh_CN", "\u8868\u60c5");
        names.put("en", "Stickers");

        StickerLocaleMap back = converter.fromJson2(converter.toJson2(names));

        assertEquals(names, back);
        assertEquals("Stickers", back.get("en"));
    }

    @Test
    public void nullColumnReadsBackAsNull() {
        assertNull(converter.fromJson2(null));
    }
}
