package app.eventbus.log;

/**
 * How MLog prints: whether it logs at all, and the tag before each line.
 */
public interface LogConfig {

    boolean isEnable();

    String getTagPrefix();

    /** Whether the lines also go to the console (logcat), besides the log file. */
    void setConsoleOutput(boolean consoleOutput);
}
