/*
 * Callback contract for reporting changes to locally stored stickers and sticker packages; each
 * kind of change has its own method, and every method receives a non-null list of the affected
 * items rather than a single item.
 */
package app.sticker.callback;

import androidx.annotation.NonNull;

import com.drarezo.sticker.model.Sticker;
import com.drarezo.sticker.model.StickerPackage;

import java.util.List;

/**
 * 表情本地存储等数据改变的通知
 */
public interface StickerListener {

    /**
     * 表情变化事件通知
     *
     * @param updatedStickers 变化的表情列表
     */
    void onStickersUpdated(@NonNull List<Sticker> updatedStickers);
    void onPackagesUpdated(@NonNull List<StickerPackage> updatedPackages);
    
    void onStickersAdded(@NonNull List<Sticker> addedStickers);
    void onStickersRemoved(@NonNull List<Sticker> removedStickers);
    
    void onPackagesAdded(@NonNull List<StickerPackage> addedPackages);
    void onPackagesRemoved(@NonNull List<StickerPackage> removedPackages);
}
