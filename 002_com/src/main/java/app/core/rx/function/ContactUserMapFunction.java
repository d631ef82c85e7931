package app.core.rx.function;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.drarezo.http.result.Result;
import com.branoro.core.impl.OrganizationCoreImpl;
import com.branoro.model.ContactGroup;
import com.branoro.model.ContactUserMap;
import com.branoro.model.OrganizationUser;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * Hands the members fetched from the server to the contact-group entries (by uid) that the local
 * directory did not hold, and passes the groups' result on. The core is the one that asked.
 */
public class ContactUserMapFunction implements Function<List<OrganizationUser>, Result<List<ContactGroup>>> {

    public final ArrayMap<String, ContactUserMap> unresolved;
    public final Result<List<ContactGroup>> result;

    public ContactUserMapFunction(OrganizationCoreImpl core, ArrayMap<String, ContactUserMap> unresolved,
                                  Result<List<ContactGroup>> result) {
        this.unresolved = unresolved;
        this.result = result;
    }

    @Override
    public Result<List<ContactGroup>> apply(@NonNull List<OrganizationUser> users) {
        for (OrganizationUser user : users) {
            ContactUserMap map = unresolved.get(user.getUid());
            if (map != null) {
                map.setUser(user);
            }
        }
        return result;
    }
}
