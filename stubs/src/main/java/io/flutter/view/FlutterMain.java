// Stand-in for the Flutter engine's io.flutter.view.FlutterMain (the engine is a host program that no
// registry serves for the JVM): there is no native engine to load, so starting it only records that
// the application asked for it.
package io.flutter.view;

import android.content.Context;

public final class FlutterMain {
    private static Context started;

    private FlutterMain() {
    }

    public static synchronized void startInitialization(Context applicationContext) {
        started = applicationContext.getApplicationContext();
    }
}
