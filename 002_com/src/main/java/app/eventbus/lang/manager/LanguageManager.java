package app.eventbus.lang.manager;

import android.content.Context;

import com.drarezo.util.LocaleHelper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.eventbus.lang.model.Translations;

/**
 * Gives the translations of the current language, read from the asset lang/&lt;language&gt;.json
 * (a flat JSON object of key to text); a language without that asset has none.
 */
public class LanguageManager {

    private static LanguageManager instance;

    private final Context context;
    private String language;
    private Translations translations;

    private LanguageManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LanguageManager getInstance(Context context) {
        if (instance == null) {
            instance = new LanguageManager(context);
        }
        return instance;
    }

    public synchronized Translations getTranslations() {
        String current = LocaleHelper.getLanguage(context);
        if (translations == null || !current.equals(language)) {
            language = current;
            translations = new Translations(load(current));
        }
        return translations;
    }

    private Map<String, String> load(String language) {
        Map<String, String> texts = new HashMap<>();
        try (InputStream in = context.getAssets().open("lang/" + language + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                texts.put(key, json.optString(key));
            }
        } catch (IOException | org.json.JSONException e) {
            // no translations for this language
        }
        return texts;
    }
}
