package com.branoro.brcode.result;

/**
 * A scanned text and the kind it was found to be.
 */
public class ParsedResult {
    private final ParsedResultType type;
    private final String text;

    public ParsedResult(ParsedResultType type, String text) {
        this.type = type;
        this.text = text;
    }

    public ParsedResultType getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getDisplayResult() {
        return text;
    }

    /** The scanned text, which ScanLoginAspect reads to tell a login code. */
    @Override
    public String toString() {
        return getDisplayResult();
    }
}
