package com.drarezo.mail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melletix.k9.mail.Address;
import com.drarezo.mail.R;
import com.drarezo.mail.tokenautocomplete.TokenCompleteTextView;

/**
 * The token input of a recipient field: each chosen address shows as a chip with its name, or
 * its address when it has no name.
 */
public class MailCompletionView extends TokenCompleteTextView<Address> {

    public MailCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getViewForObject(Address address) {
        TextView token = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_mail_address_token, null);
        token.setText(TextUtils.isEmpty(address.getPersonal()) ? address.getAddress() : address.getPersonal());
        return token;
    }
}
