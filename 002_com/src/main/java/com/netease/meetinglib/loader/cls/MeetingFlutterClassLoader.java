/*
 * Class loader for the runtime archive. It searches the archive first and falls back to the app's
 * own class loader for anything the archive lacks, so runtime classes can link against app
 * classes. A class found in neither place is logged and reported as a ClassNotFoundException, with
 * the app loader's failure kept as the cause.
 */
package com.netease.meetinglib.loader.cls;

import android.content.Context;
import android.util.Log;

import dalvik.system.BaseDexClassLoader;

import java.io.File;

public class MeetingFlutterClassLoader extends BaseDexClassLoader {

    public static final String TAG = "MeetingFlutterClassLoad";

    /**
     * Taken from the Context at construction and consulted only after the archive search fails.
     */
    public final ClassLoader appClassLoader;

    public MeetingFlutterClassLoader(Context context, String dexPath,
                                     File optimizedDirectory,
                                     String librarySearchPath,
                                     ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
        this.appClassLoader = context.getClassLoader();
    }


    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        Class<?> clazz = null;
        ClassNotFoundException error = null;
        try {
            clazz = super.findClass(name);
        } catch (ClassNotFoundException e) {
            // not in the runtime archive, fall back to the app class loader
        }
        if (clazz == null) {
            try {
                clazz = appClassLoader.loadClass(name);
            } catch (ClassNotFoundException e) {
                error = e;
            }
        }
        if (clazz == null) {
            Log.e(TAG, "class not found: " + name);
            // Wraps the app loader's exception so that the original lookup failure stays visible.
            throw new ClassNotFoundException(name, error);
        }
        return clazz;
    }

}
