/*
 * Gson type token whose getType() yields List<MailConfig> for parsing JSON arrays; it also keeps
 * the AddMailActivity passed to its constructor.
 */
package app.mail.common;

import com.google.gson.reflect.TypeToken;
import com.drarezo.mail.MailConfig;
import com.drarezo.mail.activity.AddMailActivity;

import java.util.List;

public class AddMailConfigListType extends TypeToken<List<MailConfig>> {

    public final AddMailActivity addMailActivity;

    public AddMailConfigListType(AddMailActivity addMailActivity) {
        this.addMailActivity = addMailActivity;
    }
}
