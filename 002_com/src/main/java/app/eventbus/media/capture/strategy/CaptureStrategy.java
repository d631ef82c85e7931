package app.eventbus.media.capture.strategy;

/**
 * Where the picker's camera puts a photo it takes: in public storage or in the app's own, and the
 * authority of the file provider that shares it.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
