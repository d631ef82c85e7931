package app.im.core.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * <pre>
 *      Gson 读取工具：键不存在或为 null 时返回空值，不抛异常
 * </pre>
 */
public final class JsonHelper {

    private JsonHelper() {
    }

    private static JsonElement get(JsonObject object, String key) {
        if (object == null || key == null || !object.has(key)) {
            return null;
        }
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element;
    }

    public static String getAsString(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /**
     * 键的字符串值；对象或数组返回其 json 文本
     */
    public static String getString(JsonObject object, String key) {
        return getAsString(get(object, key));
    }

    /**
     * 与 getString 相同，缺省为空串
     */
    public static String getJsonString(JsonObject object, String key) {
        String value = getString(object, key);
        return value == null ? "" : value;
    }

    public static int getInt(JsonObject object, String key) {
        JsonElement element = get(object, key);
        try {
            return element == null ? 0 : element.getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long getLong(JsonObject object, String key) {
        JsonElement element = get(object, key);
        try {
            return element == null ? 0 : element.getAsLong();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static boolean getBoolean(JsonObject object, String key) {
        JsonElement element = get(object, key);
        try {
            return element != null && element.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static JsonObject getJsonObject(JsonObject object, String key) {
        JsonElement element = get(object, key);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    public static JsonArray getJsonArray(JsonObject object, String key) {
        JsonElement element = get(object, key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : null;
    }

    public static JsonArray getArray(JsonObject object, String key) {
        return getJsonArray(object, key);
    }
}
