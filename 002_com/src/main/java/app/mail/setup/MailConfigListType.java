/*
 * Gson type token whose getType() yields List<MailConfig>, used by AccountSetupController to parse
 * fetched configs; it keeps the controller passed in.
 */
package app.mail.setup;

import com.google.gson.reflect.TypeToken;
import com.drarezo.mail.MailConfig;

import java.util.List;

public class MailConfigListType extends TypeToken<List<MailConfig>> {

    public final AccountSetupController accountSetupController;

    public MailConfigListType(AccountSetupController accountSetupController) {
        super();
        this.accountSetupController = accountSetupController;
    }
}
