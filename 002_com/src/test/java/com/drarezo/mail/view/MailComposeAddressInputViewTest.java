package com.drarezo.mail.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.melletix.k9.mail.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.mail.setup.MailTestApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = MailTestApplication.class)
public class MailComposeAddressInputViewTest {

    @Test
    public void addedRecipientsComeBackAndTheAddIconFollowsFocus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MailComposeAddressInputView view = new MailComposeAddressInputView(activity);
        // The token view adds chips from posted work, which runs once it is on screen.
        activity.setContentView(view);
        view.addAddress(new Address("ann@example.com", "Ann"));
        view.addAddress(view.convertObject("bob@example.com"));
        ShadowLooper.idleMainLooper();

        List<Address> addresses = view.getAddresses();
        assertEquals(2, addresses.size());
        assertEquals("ann@example.com", addresses.get(0).getAddress());
        assertEquals("bob@example.com", addresses.get(1).getAddress());

        view.onFocusChange(view.content, true);
        assertEquals(View.VISIBLE, view.add_contact.getVisibility());
        view.onFocusChange(view.content, false);
        assertEquals(View.GONE, view.add_contact.getVisibility());
    }
}
