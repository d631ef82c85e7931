/*
 * Loads the meeting runtime from an archive at run time instead of from the app's own class path.
 * The first initialize on the placeholder SDK calls createSDKInstance. That method extracts the
 * archive from assets into the code cache and waits for it to finish. It then builds a
 * MeetingFlutterClassLoader over the archive, reflectively creates the runtime's messenger,
 * applies the Flutter engine settings and wraps the messenger in a MeetingSDKInstance. Until then
 * classLoader is null, so configFlutterSettings and the fragment methods return null and
 * getMeetingSDK hands out the placeholder. A lock with a volatile double check makes the load
 * happen once.
 */
package com.netease.meetinglib.loader.cls;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import androidx.fragment.app.Fragment;

import com.netease.meetinglib.impl.MeetingSDKInstance;
import com.netease.meetinglib.loader.IFlutterFragmentBuilder;
import com.netease.meetinglib.loader.IFlutterMessenger;
import com.netease.meetinglib.loader.IFlutterSettings;
import com.netease.meetinglib.loader.IMeetingSDKLoader;
import com.netease.meetinglib.sdk.NECallback;
import com.netease.meetinglib.sdk.NEMeetingSDK;
import com.netease.meetinglib.sdk.NEMeetingSDKConfig;
import com.netease.meetinglib.utils.LogUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

public class ClassloaderBasedSDKLoader implements IMeetingSDKLoader {

    public static final String MEETING_DATA_CACHE_PATH = "ne_meeting";
    public static final String MEETING_DEX_ARCHIVE_NAME = "ne_meeting_rt.zip";
    public static final String ENGINE_SO_NAME = "ne_meeting_engine";
    public static final String AOT_APP_SO_NAME = "ne_meeting_app";
    public static final String MEETING_FLUTTER_MESSENGER_IMPLEMENTATION = "com.netease.meeting.runtime.flutter.MeetingFlutterMessenger";
    public static final String MEETING_FLUTTER_SETTINGS_IMPLEMENTATION = "com.netease.meeting.runtime.flutter.MeetingFlutterEngineInitializer";
    public static final String MEETING_FRAGMENT_BUILDER_IMPLEMENTATION = "com.netease.meeting.runtime.flutter.MeetingFlutterFragmentBuilder";
    /**
     * Null until createSDKInstance builds it. Once set it is reused and not rebuilt, even if the
     * later messenger load fails and is retried.
     */
    public MeetingFlutterClassLoader classLoader;
    /**
     * Volatile so that the unlocked reads in getMeetingSDK and in the createSDKInstance fast path
     * see the instance published inside the lock.
     */
    public volatile NEMeetingSDK sdkRealImpl;
    /**
     * The same object for the loader's lifetime, so callers may keep the reference; it starts
     * forwarding once the real SDK is set as its delegation.
     */
    public final NEMeetingSDK sdkPlaceHolder = new SDKPlaceHolder();
    public Context context;

    @Override
    public IFlutterSettings configFlutterSettings() {
        if (classLoader != null) {
            try {
                Class<?> flutterEngineConfCls = classLoader.loadClass(MEETING_FLUTTER_SETTINGS_IMPLEMENTATION);
                Method getInstMethod = flutterEngineConfCls.getDeclaredMethod("getInstance");
                getInstMethod.setAccessible(true);
                Object flutterEngineConf = getInstMethod.invoke(null);
                IFlutterSettings settings = IFlutterSettings.class.cast(flutterEngineConf);
                // Always targets the shared engine id with the custom loader, this loader's engine
                // and AOT library names, and the default argument list, which is empty.
                return settings.setEngineId(MEETING_FLUTTER_ENGINE_ID)
                        .useCustomLoader(true)
                        .setEngineLibraryName(ENGINE_SO_NAME)
                        .setAotLibraryName(AOT_APP_SO_NAME)
                        .setArgs(getDefaultFlutterEngineArgs());
            } catch (Throwable e) {
                // Any failure, including a failed reflective lookup or cast, is logged and turned
                // into a null result.
                e.printStackTrace();
                LogUtils.e(LOG_TAG, "initFlutterConfig failed", e);
            }
        }
        return null;
    }

    @Override
    public Fragment createDefaultMeetingFlutterFragment() {
        // Null when the class loader is not built yet or the builder could not be created, so this
        // method also returns null in those cases.
        IFlutterFragmentBuilder flutterFragmentBuilder = createMeetingFlutterFragmentBuilder();
        if (flutterFragmentBuilder == null) {
            return null;
        }
        // Reuses the shared engine and keeps it alive after the fragment is destroyed; the render
        // mode stays unset.
        return flutterFragmentBuilder
                .withEngineId(MEETING_FLUTTER_ENGINE_ID)
                .destroyEngineWithFragment(false)
                .transparencyMode(IFlutterFragmentBuilder.TransparencyMode.opaque)
                .build();
    }

    @Override
    public IFlutterFragmentBuilder createMeetingFlutterFragmentBuilder() {
        if (classLoader != null) {
            try {
                Class<?> fragmentBuilderCls = classLoader.loadClass(MEETING_FRAGMENT_BUILDER_IMPLEMENTATION);
                // Needs a no-argument constructor. Any failure, including a failed cast to
                // IFlutterFragmentBuilder, ends in null.
                Object fragmentBuilder = fragmentBuilderCls.newInstance();
                return IFlutterFragmentBuilder.class.cast(fragmentBuilder);
            } catch (Throwable e) {
                e.printStackTrace();
                LogUtils.e(LOG_TAG, "getFragmentBuilder error", e);
            }
        }
        return null;
    }

    @Override
    public NEMeetingSDK getMeetingSDK() {
        if (sdkRealImpl != null) {
            return sdkRealImpl;
        }
        return this.sdkPlaceHolder;
    }

    @Override
    public List<String> getDefaultFlutterEngineArgs() {
        return IMeetingSDKLoader.super.getDefaultFlutterEngineArgs();
    }

    private NEMeetingSDK createSDKInstance(Context context) {
        // Fast path without locking once the SDK exists.
        if (sdkRealImpl != null) {
            return sdkRealImpl;
        }
        // Stores the application context, not the caller's. When a context is already stored, the
        // argument is used as passed for the steps below.
        if (this.context == null) {
            context = context.getApplicationContext();
            this.context = context;
        }
        Context finalContext = context;
        // Re-checked under the lock so that concurrent first calls load the runtime only once; a
        // second caller waits here and then returns the first caller's result.
        synchronized (this) {
            if (sdkRealImpl == null) {
                if (classLoader == null) {
                    ResourceExtractor extractor;
                    LogUtils.i(LOG_TAG, "init resources start");
                    extractor = initResources(context);
                    // Blocks the calling thread until extraction finishes, because the class
                    // loader must not be built before the archive is on disk.
                    extractor.waitForCompletion();
                    LogUtils.i(LOG_TAG, "init resources end");
                    // getDexArchivePath returns null when the extracted archive is absent.
                    classLoader = new MeetingFlutterClassLoader(
                            finalContext,
                            getDexArchivePath(),
                            getDexCacheDir(),
                            finalContext.getApplicationInfo().nativeLibraryDir,
                            Context.class.getClassLoader()
                    );
                    LogUtils.i(LOG_TAG, "init classloader succeed");
                }
                try {
                    Class<?> sdkCls = classLoader.loadClass(MEETING_FLUTTER_MESSENGER_IMPLEMENTATION);
                    Object sdkMeeting = sdkCls.newInstance();
                    // A messenger of the wrong type leaves sdkRealImpl null, so a later call will
                    // try to load it again.
                    if (IFlutterMessenger.class.isInstance(sdkMeeting)) {
                        // Engine settings are applied before the SDK wraps the messenger; the
                        // returned settings object is not kept.
                        configFlutterSettings();
                        sdkRealImpl = new MeetingSDKInstance(IFlutterMessenger.class.cast(sdkMeeting));
                    } else {
                        LogUtils.e(LOG_TAG, "createSDKInstance failed");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    LogUtils.e(LOG_TAG, "createSDKInstance failed", e);
                }
            }
        }
        return sdkRealImpl;
    }

    /**
     * Resolves to the code cache dir, then ne_meeting, then ne_meeting_rt.zip. It reads the stored
     * context, so this.context must be set first.
     */
    private String getDexArchivePath() {
        String path = context.getCodeCacheDir().getAbsolutePath()
                + File.separator
                + MEETING_DATA_CACHE_PATH
                + File.separator
                + MEETING_DEX_ARCHIVE_NAME;

        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        return path;
    }

    /**
     * The same ne_meeting directory receives the extracted archive and serves as the optimized-dex
     * directory.
     */
    private File getDexCacheDir() {
        File dir = new File(context.getCodeCacheDir(), MEETING_DATA_CACHE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Extracts the single archive entry from the app's assets into the dex cache directory.
     * start() begins the work, and the caller waits on the returned extractor.
     */
    private ResourceExtractor initResources(Context context) {
        String privateDataDir = getDexCacheDir().getAbsolutePath();
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        AssetManager assetManager = context.getResources().getAssets();
        return new ResourceExtractor(privateDataDir, packageName, packageManager, assetManager)
                .addResource(MEETING_DEX_ARCHIVE_NAME)
                .start();
    }

    /**
     * Loads the runtime on the first initialize, then forwards. If loading fails, delegation stays
     * null and super.initialize reports SDK_UN_INITIALIZE.
     */
    public class SDKPlaceHolder extends MeetingSDKMediator {

        /**
         * Private, so only the enclosing loader creates its one placeholder.
         */
        private SDKPlaceHolder() {
        }

        @Override
        public void initialize(Context context, NEMeetingSDKConfig config, NECallback<Void> callback) {
            // Skips loading once the delegate reports that it is initialized. Otherwise it
            // attempts the load, and a failed load leaves delegation unchanged.
            if (!isInitialized()) {
                NEMeetingSDK sdk = createSDKInstance(context);
                if (sdk != null) {
                    setDelegation(sdk);
                }
            }
            // Always runs, so the callback gets either the real SDK's result or SDK_UN_INITIALIZE.
            super.initialize(context, config, callback);
        }
    }
}
