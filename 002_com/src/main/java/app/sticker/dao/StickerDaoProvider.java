/*
 * Static accessors that return the sticker and package DAOs from StickerDatabase.getDatabase for
 * the given context; the shorter-named methods simply forward to the longer ones.
 */
package app.sticker.dao;

import android.content.Context;

import com.drarezo.sticker.database.StickerDatabase;

public final class StickerDaoProvider {
    public static StickerDao getStickerDao(Context ctx) {
        return StickerDatabase.getDatabase(ctx).getStickerDao();
    }

    public static PackageDao getStickerPackageDao(Context ctx) {
        return StickerDatabase.getDatabase(ctx).getPackageDao();
    }

    public static StickerDao stickerDao(Context ctx) {
        return getStickerDao(ctx);
    }

    public static PackageDao packageDao(Context ctx) {
        return getStickerPackageDao(ctx);
    }
}
