package com.drarezo.mail.activity.compose;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.drarezo.mail.Account;
import com.drarezo.mail.view.RecipientSelectView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base.mail.helper.ReplyToParser;

/**
 * The recipients of the mail being written: filled from the message answered or the addresses the
 * screen was opened with, added from the contact picker, and checked before sending. Mail goes out
 * unencrypted: the crypto status stays hidden while no OpenPGP provider is set up.
 */
public class RecipientPresenter {
    /** The contact picker's request codes, one for each address field (see RecipientMvpView). */
    public static final int REQUEST_CODE_TO = 101;
    public static final int REQUEST_CODE_CC = 102;
    public static final int REQUEST_CODE_BCC = 103;

    public enum CryptoMode {
        DISABLE, SIGN_ONLY, OPPORTUNISTIC, PRIVATE
    }

    private final RecipientMvpView view;
    private final Account account;
    private CryptoMode cryptoMode = CryptoMode.DISABLE;
    private boolean cryptoEnablePgpInline;

    public RecipientPresenter(RecipientMvpView view, Account account) {
        this.view = view;
        this.account = account;
        view.setPresenter(this);
        view.setCryptoStatus(RecipientMvpView.CryptoStatusDisplayType.UNCONFIGURED);
    }

    /** A reply goes to the sender (or Reply-To); a reply to all also to the other recipients, in copy. */
    public void initFromReplyToMessage(Message message, boolean isReplyAll) {
        ReplyToParser parser = new ReplyToParser();
        ReplyToParser.ReplyAddresses addresses = isReplyAll
                ? parser.parseReplyAll(message, account) : parser.parseReply(message, account);
        view.addToAddresses(Arrays.asList(addresses.to));
        if (addresses.cc.length > 0) {
            view.addCcAddresses(Arrays.asList(addresses.cc));
            view.expandRecipients();
        }
    }

    /** A draft keeps its recipients. */
    public void initFromDraftMessage(Message message) {
        view.addToAddresses(Arrays.asList(message.getRecipients(Message.RecipientType.TO)));
        Address[] cc = message.getRecipients(Message.RecipientType.CC);
        Address[] bcc = message.getRecipients(Message.RecipientType.BCC);
        view.addCcAddresses(Arrays.asList(cc));
        view.addBccAddresses(Arrays.asList(bcc));
        if (cc.length > 0 || bcc.length > 0) {
            view.expandRecipients();
        }
    }

    public void addToAddresses(Address... addresses) {
        view.addToAddresses(Arrays.asList(addresses));
    }

    /** Whether each address field holds only addresses, and To at least one; the view says what is wrong. */
    public boolean checkRecipientsOkForSending() {
        return view.validateToAddresses() && view.validateCcAddresses() && view.validateBccAddresses();
    }

    public void onAddContact(int requestCode) {
        view.showContactPicker(requestCode);
    }

    /**
     * The people picked in the contacts (a JSON list of users under "users") join the field of the
     * request code; someone without a mail address is reported.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("users") == null) {
            return;
        }
        Message.RecipientType type = requestCode == REQUEST_CODE_CC ? Message.RecipientType.CC
                : requestCode == REQUEST_CODE_BCC ? Message.RecipientType.BCC : Message.RecipientType.TO;
        List<RecipientSelectView.Recipient> recipients = new ArrayList<>();
        JsonArray users = JsonParser.parseString(data.getStringExtra("users")).getAsJsonArray();
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            String mail = user.has("mail") && !user.get("mail").isJsonNull() ? user.get("mail").getAsString() : null;
            if (TextUtils.isEmpty(mail)) {
                view.showContactNotFoundError();
                continue;
            }
            String name = user.has("name") && !user.get("name").isJsonNull() ? user.get("name").getAsString() : null;
            recipients.add(new RecipientSelectView.Recipient(new Address(mail, name)));
        }
        if (type != Message.RecipientType.TO && !recipients.isEmpty()) {
            view.expandRecipients();
        }
        view.addRecipientsByType(type, recipients.toArray(new RecipientSelectView.Recipient[0]));
    }

    /** The contact picker knows its field by the request code, so the field in focus is not kept. */
    public void onToFocused() {
    }

    public void onCcFocused() {
    }

    public void onBccFocused() {
    }

    public void onClickCryptoStatus() {
        if (view.isCryptoEnabled()) {
            view.showCryptoSettingsDialog(cryptoMode);
        }
    }

    public void onClickCryptoSpecialModeIndicator() {
        if (view.isCryptoSpecialModeAvailable()) {
            view.showPgpInlineDialog(cryptoEnablePgpInline);
        }
    }

    /** The choice of CryptoSettingsDialog. */
    public void onCryptoModeChanged(CryptoMode cryptoMode) {
        this.cryptoMode = cryptoMode;
    }

    /** The choice of PgpInlineDialog. */
    public void onCryptoPgpInlineChanged(boolean enablePgpInline) {
        cryptoEnablePgpInline = enablePgpInline;
    }

    /** PgpSignOnlyDialog's way out of signing only. */
    public void onCryptoPgpSignOnlyDisabled() {
        cryptoMode = CryptoMode.OPPORTUNISTIC;
    }
}
