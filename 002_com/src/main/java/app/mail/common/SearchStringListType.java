/*
 * Gson type token whose getType() yields ArrayList<String>; it also keeps the MessageSearch passed
 * to its constructor.
 */
package app.mail.common;

import com.google.gson.reflect.TypeToken;
import com.drarezo.mail.activity.MessageSearch;

import java.util.ArrayList;

public class SearchStringListType extends TypeToken<ArrayList<String>> {

    public final MessageSearch search;

    public SearchStringListType(MessageSearch search) {
        this.search = search;
    }
}
