package com.drarezo.util;

/**
 * SQLite helpers.
 */
public final class SqlUtils {

    private SqlUtils() {
    }

    /** Escapes a value for a LIKE pattern written with ESCAPE '/': '/', '%' and '_' match themselves. */
    public static String sqliteEscape(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("/", "//").replace("%", "/%").replace("_", "/_");
    }
}
