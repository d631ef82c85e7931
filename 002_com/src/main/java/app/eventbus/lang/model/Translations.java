package app.eventbus.lang.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The texts of one language, by key (e.g. a server error code).
 */
public class Translations {

    private final Map<String, String> texts = new HashMap<>();

    public Translations(Map<String, String> texts) {
        this.texts.putAll(texts);
    }

    public String getString(String key, String defaultValue) {
        String text = texts.get(key);
        return text == null ? defaultValue : text;
    }
}
