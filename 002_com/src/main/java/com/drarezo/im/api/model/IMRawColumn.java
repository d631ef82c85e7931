package com.drarezo.im.api.model;

import java.nio.charset.StandardCharsets;

/**
 * <pre>
 *      原始 SQL 查询的一行：列名与按列顺序的值（文本或字节）
 * </pre>
 */
public class IMRawColumn {
    private final String[] names;
    private final Object[] values;

    public IMRawColumn(String[] names, Object[] values) {
        this.names = names;
        this.values = values;
    }

    private Object value(String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equalsIgnoreCase(name)) {
                return i < values.length ? values[i] : null;
            }
        }
        return null;
    }

    public String getString(String name) {
        Object value = value(name);
        if (value instanceof byte[]) {
            return new String((byte[]) value, StandardCharsets.UTF_8);
        }
        return value == null ? null : value.toString();
    }

    public long getLong(String name) {
        String value = getString(name);
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(value);
        }
    }

    public int getInt(String name) {
        return (int) getLong(name);
    }

    public short getShort(String name) {
        return (short) getLong(name);
    }

    public byte[] getBlob(String name) {
        Object value = value(name);
        if (value instanceof byte[]) {
            return (byte[]) value;
        }
        return value == null ? null : value.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String[] getNames() {
        return names;
    }
}
