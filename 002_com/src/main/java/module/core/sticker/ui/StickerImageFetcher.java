package module.core.sticker.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.drarezo.sticker.model.StickerImageRender;

import java.io.InputStream;

/**
 * Hands Glide the stream of a sticker or emoji image, fetched by the render itself.
 */
public class StickerImageFetcher implements DataFetcher<InputStream> {
    public final Context context;
    public final StickerImageRender imageRender;

    public StickerImageFetcher(Context context, StickerImageRender imageRender) {
        this.context = context;
        this.imageRender = imageRender;
    }

    /**
     * Changes whenever the image does, so Glide's caches never serve an old picture.
     */
    public String getCacheKey() {
        return imageRender.getRenderId();
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        try {
            callback.onDataReady(imageRender.getInputStream(context));
        } catch (Exception e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        imageRender.cancel();
    }

    @Override
    public void cancel() {
        imageRender.cancel();
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
