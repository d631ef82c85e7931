package app.eventbus.log;

/**
 * MLog's configuration: on, with the tag prefix "MLog".
 */
public final class DefaultLogConfig implements LogConfig {

    private static final DefaultLogConfig INSTANCE = new DefaultLogConfig();

    private boolean enable = true;
    private String tagPrefix = "MLog";

    public static DefaultLogConfig getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isEnable() {
        return enable;
    }

    public DefaultLogConfig enable(boolean enable) {
        this.enable = enable;
        return this;
    }

    @Override
    public String getTagPrefix() {
        return tagPrefix;
    }

    /** The log appender echoes the lines to the console, or stops doing so. */
    @Override
    public void setConsoleOutput(boolean consoleOutput) {
        com.tencent.mars.xlog.Xlog.setConsoleLogOpen(consoleOutput);
    }

    public DefaultLogConfig tagPrefix(String tagPrefix) {
        this.tagPrefix = tagPrefix;
        return this;
    }
}
