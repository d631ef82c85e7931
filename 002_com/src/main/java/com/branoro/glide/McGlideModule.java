/*
 * Configures the app-wide Glide instance: applyOptions sizes the memory cache, bitmap pool and
 * disk cache, and registerComponents adds custom loaders, decoders and an encoder to Glide's
 * registry. Glide invokes applyOptions while building its singleton and registerComponents when
 * setting up the registry, so both take effect before any request is served. The registered
 * components turn Uri models, sticker models and GlideUrl requests into streams, files or app
 * objects such as users, departments and service info.
 */
package com.branoro.glide;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.drarezo.im.api.type.FileState;
import com.drarezo.log.MLog;
import com.drarezo.sticker.model.StickerImageRender;
import com.drarezo.sticker.ui.StickerLoader;
import com.drarezo.util.SDCardUtils;
import com.branoro.glide.decoder.DeptDecoder;
import com.branoro.glide.decoder.StreamFileStateDecoder;
import com.branoro.glide.decoder.StreamSnDecoder;
import com.branoro.glide.decoder.StreamUserDecoder;
import com.branoro.glide.encoder.McStreamEncoder;
import com.branoro.glide.model.DeptUriLoader;
import com.branoro.glide.model.FileUriLoader;
import com.branoro.glide.model.GroupLoaderFactory;
import com.branoro.glide.model.IMUriLoader;
import com.branoro.glide.model.OkHttpUrlLoader;
import com.branoro.glide.model.PassThroughStreamLoader;
import com.branoro.glide.model.SnUriLoader;
import com.branoro.glide.model.UserUriLoader;
import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationUser;
import com.branoro.serviceno.info.ServiceInfo;

import java.io.File;
import java.io.InputStream;

@GlideModule
public class McGlideModule  extends AppGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // The calculator derives default sizes in bytes from the device's screen and memory class.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();

        // Double the calculated defaults
        int customMemoryCacheSize = defaultMemoryCacheSize * 2;
        int customBitmapPoolSize = defaultBitmapPoolSize * 2;
        MLog.d("McGlideModule#applyOptions" + " customMemoryCacheSize=" + customMemoryCacheSize + " customBitmapPoolSize=" + customBitmapPoolSize);
        // Both the decoded-resource LRU cache and the reusable bitmap pool get twice their default
        // byte budget.
        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));

        // The external branch gets the larger cap of 512 * 1024 * 1024 = 536,870,912 bytes; this
        // factory still falls back to internal cache storage when no external cache directory
        // exists. Both branches use the same ImageCacheDisk directory name.
        if(SDCardUtils.isSDCardEnable(context)){
            int bytes500MB = 512 * 1024 * 1024;
            builder.setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context, "ImageCacheDisk", bytes500MB));
        }else{
            // 256 * 1024 * 1024 = 268,435,456 bytes in the app's internal cache directory.
            int bytes250MB = 256 * 1024 * 1024;
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "ImageCacheDisk", bytes250MB));
        }
    }
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Prepending puts this encoder ahead of Glide's default stream encoder, so InputStream
        // source data written to the disk cache goes through it.
        registry.prepend(InputStream.class, new McStreamEncoder(glide.getArrayPool()));
        // Each prepend goes ahead of earlier entries for the same types, so Uri to InputStream
        // factories are tried as SnUriLoader, GroupLoaderFactory, UserUriLoader, IMUriLoader, then
        // Glide's built-in ones; the first loader that handles the Uri serves it.
        registry.prepend(Uri.class, InputStream.class, new IMUriLoader.Factory(context));
        registry.prepend(Uri.class, InputStream.class, new UserUriLoader.Factory(context));
        registry.prepend(Uri.class, InputStream.class, new GroupLoaderFactory(context));

        // Appended decoders come after Glide's existing InputStream decoders; they produce
        // FileState and OrganizationUser instead of images, so they apply to requests for those
        // resource classes.
        registry.append(InputStream.class, FileState.class, new StreamFileStateDecoder());
        registry.append(InputStream.class, OrganizationUser.class, new StreamUserDecoder());

        // replace removes every registered GlideUrl to InputStream loader, so all URL downloads
        // use the OkHttp loader.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());

        // Lets a Uri be loaded as a File, and an InputStream model be used directly as InputStream
        // data.
        registry.append(Uri.class, File.class, new FileUriLoader.Companion.Factory(context));
        registry.append(InputStream.class, InputStream.class, new PassThroughStreamLoader.Companion.Factory());

        // Departments load in two steps: a Uri becomes OrganizationDepart data, then DeptDecoder
        // turns that data into an OrganizationDepart resource.
        registry.append(Uri.class, OrganizationDepart.class, new DeptUriLoader.Factory(context));
        registry.append(OrganizationDepart.class, OrganizationDepart.class,new DeptDecoder());

        //Sticker
        registry.replace(StickerImageRender.class,InputStream.class,new StickerLoader.Factory(context));

        // Being prepended last, this is the first Uri to InputStream loader consulted; the decoder
        // appended below turns its stream into ServiceInfo.
        registry.prepend(Uri.class, InputStream.class, new SnUriLoader.Companion.Factory(context));
        registry.append(InputStream.class, ServiceInfo.class, new StreamSnDecoder());
    }
}
