package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.branoro.glide.McGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Made by Glide's annotation processor from the app's AppGlideModule (com.branoro.glide.McGlideModule);
 * Glide finds it by this name: it hands Glide's options and registry to McGlideModule (the app's
 * mc:// loaders) and supplies the factory of {@link com.branoro.glide.GlideRequests}, which GlideApp
 * hands out.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final McGlideModule appGlideModule;

    GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new McGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
