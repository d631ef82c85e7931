package com.drarezo.sticker.emojicon;

import com.drarezo.sticker.model.StickerImageRender;

/**
 * An emoji that the sticker panel shows: the text it stands for and the drawable that shows it.
 */
public interface Emoticon extends StickerImageRender {

    int res();
}
