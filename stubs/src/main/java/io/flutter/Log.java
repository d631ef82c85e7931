// Stand-in for the Flutter engine's io.flutter.Log (the engine is a host program that no registry
// serves for the JVM): hands each line to android.util.Log.
package io.flutter;

public final class Log {
    private Log() {
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}
