package com.branoro.commonui.type;

/**
 * The app's processes: the main one, and those the manifest names with a suffix.
 */
public enum ProcessType {
    MAIN(""), TOOLS(":tools"), WEB(":web"), PUSH(":push"), OTHER("?");

    private final String suffix;

    ProcessType(String suffix) {
        this.suffix = suffix;
    }

    /** The suffix after the package name ("" for the main process). */
    public String getSuffix() {
        return suffix;
    }

    public String getProcessName() {
        return name().toLowerCase(java.util.Locale.US);
    }

    /** The type of the process with this name in the given package. */
    public static ProcessType of(String packageName, String processName) {
        if (processName == null || processName.equals(packageName)) {
            return MAIN;
        }
        for (ProcessType type : values()) {
            if (type != MAIN && processName.equals(packageName + type.suffix)) {
                return type;
            }
        }
        return OTHER;
    }
}
