package com.branoro.brcode.result;

import java.util.Map;

/**
 * An app link "scheme://option?key=value&...": its option (the host) and its parameters.
 */
public class MideaParsedResult extends ParsedResult {
    private final String option;
    private final Map<String, Object> value;

    public MideaParsedResult(String text, String option, Map<String, Object> value) {
        super(ParsedResultType.MIDEA, text);
        this.option = option;
        this.value = value;
    }

    public String getOption() {
        return option;
    }

    public Map<String, Object> getValue() {
        return value;
    }
}
