package app.sticker.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.drarezo.sticker.model.StickerLocaleMap;

import org.junit.Test;

public class StickerLocaleMapConverterTest {

    @Test
    public void localeNamesGoToTheColumnAndBack() {
        StickerLocaleMapConverter converter = new StickerLocaleMapConverter();
        StickerLocaleMap names = new StickerLocaleMap();
        names.put("en", "Cats");
        names.put("zh-CN", "猫");
        StickerLocaleMap back = converter.fromJson2(converter.toJson2(names));
        assertEquals(names, back);
        assertEquals(StickerLocaleMap.class, back.getClass());
        assertNull(converter.fromJson2(null));
    }
}
