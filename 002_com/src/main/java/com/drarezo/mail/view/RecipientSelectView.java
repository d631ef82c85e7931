package com.drarezo.mail.view;

import com.melletix.k9.mail.Address;

/**
 * The recipients of the compose screen. Its address fields are MailComposeAddressInputView's token
 * inputs (see com.drarezo.mail.activity.compose.RecipientMvpView); what remains of the recipient view
 * is the recipient it hands around.
 */
public class RecipientSelectView {

    private RecipientSelectView() {
    }

    /** One recipient: its address, with the name it goes by. */
    public static class Recipient {
        public final Address address;

        public Recipient(Address address) {
            this.address = address;
        }
    }
}
