package com.drarezo.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.branoro.model.OrganizationUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Found messages of single chats get the names of the people they were sent to. */
@RunWith(RobolectricTestRunner.class)
public class ShowNameMapperTest {

    private static OrganizationUser user(String uid, String name) {
        OrganizationUser user = new OrganizationUser();
        user.uid = uid;
        user.name = name;
        return user;
    }

    @Test
    public void eachMessageTakesTheNameOfItsReceiver() throws Exception {
        ArrayList<JSONObject> messages = new ArrayList<>(Arrays.asList(
                new JSONObject("{\"toId\":\"u1\",\"body\":\"hi\"}"),
                new JSONObject("{\"toId\":\"u2\",\"body\":\"yo\"}"),
                new JSONObject("{\"toId\":\"u9\",\"body\":\"?\"}")));
        new ShowNameMapper<Object, Object>(messages).apply(Arrays.asList(user("u1", "Ann"), user("u2", "Bob")));
        assertEquals("Ann", messages.get(0).getString("toName"));
        assertEquals("Bob", messages.get(1).getString("toName"));
        assertFalse(messages.get(2).has("toName"));
    }
}
