/*
 * Connects the compose screen's To, Cc and Bcc address inputs, subject, body and crypto status
 * indicator to a RecipientPresenter. It forwards focus and click events to the presenter and
 * carries out the presenter's display requests through toasts, dialogs and view changes. The
 * constructor looks up the views from the MessageCompose activity and registers listeners.
 * setPresenter must be called before any of those listeners fires, because the handlers
 * dereference the presenter field. The Cc and Bcc rows sit in an expandable block:
 * expandRecipients opens it, and collapseRecipientsIfEmpty closes it when both fields hold no
 * addresses.
 */
package com.drarezo.mail.activity.compose;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.PendingIntent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Message;
import com.drarezo.mail.R;
import com.drarezo.mail.activity.MessageCompose;
import com.drarezo.mail.view.MailComposeAddressInputView;
import com.drarezo.mail.view.RecipientSelectView;

import app.mail.core.view.Attachment;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance acts as the focus listener and the click listener for several of its own views, so
 * onFocusChange and onClick tell the sources apart by view id.
 */
public class RecipientMvpView implements View.OnFocusChangeListener, View.OnClickListener {

    /**
     * These are field codes for requestFocusForField. Any value without a matching case, including
     * FOCUS_NONE and the unused codes, falls to the default branch and focuses the message body.
     */
    public static final int FOCUS_NONE = -1;
    public static final int FOCUS_UNUSED_0 = 0;
    public static final int FOCUS_TO = 1;
    public static final int FOCUS_CC = 2;
    public static final int FOCUS_BCC = 3;
    public static final int FOCUS_SUBJECT = 4;
    public static final int FOCUS_MESSAGE = 5;
    public static final int FOCUS_UNUSED_6 = 6;

    public static final int STATE_UNUSED_0 = 0;
    public static final int STATE_UNUSED_1 = 0;
    public static final int STATE_UNUSED_2 = 1;
    public static final int STATE_UNUSED_3 = 2;

    public static final int CHILD_HIDDEN = 0;
    public static final int CHILD_SHOWN = 1;

    /**
     * Each view is looked up once in the constructor. A cast throws ClassCastException at
     * construction if the layout holds a different view type under that id.
     */
    public final MailComposeAddressInputView toView;
    public final MailComposeAddressInputView ccView;
    public final MailComposeAddressInputView bccView;
    public final EditText messageContentView;
    public final EditText subjectView;
    public final ViewAnimator cryptoStatusView;
    /**
     * expandLayoutView holds the Cc and Bcc rows and expandView is the control that opens it.
     * expandRecipients and collapseRecipientsIfEmpty always set the two to opposite visibilities.
     */
    public final View expandLayoutView;
    public final View expandView;

    /**
     * Assigned by setPresenter after construction. The listeners registered in the constructor
     * call through this field, so an event arriving before it is set throws NullPointerException.
     */
    public RecipientPresenter presenter;
    public final MessageCompose activity;
    public LinearLayout recipientsContainer;
    /**
     * Created by initLayoutTransition. initTransitionAnimators reads it, so it must run after
     * initLayoutTransition.
     */
    public LayoutTransition layoutTransition;


    public RecipientMvpView(MessageCompose activity) {
        this.activity = activity;

        toView = (MailComposeAddressInputView) activity.findViewById(R.id.to);
        ccView = (MailComposeAddressInputView) activity.findViewById(R.id.cc);
        bccView = (MailComposeAddressInputView) activity.findViewById(R.id.bcc);
        messageContentView = (EditText) activity.findViewById(R.id.message_content);
        subjectView = (EditText) activity.findViewById(R.id.subject);
        cryptoStatusView = (ViewAnimator) activity.findViewById(R.id.crypto_status);
        expandLayoutView = activity.findViewById(R.id.view_expand_layout);
        expandView = activity.findViewById(R.id.view_expand);
        recipientsContainer = (LinearLayout) activity.findViewById(R.id.container);

        // A click on the crypto status view reaches onClick, which calls
        // presenter.onClickCryptoStatus for this id.
        cryptoStatusView.setOnClickListener(this);

        toView.setOnFocusChangeListener(this);
        ccView.setOnFocusChangeListener(this);
        bccView.setOnFocusChangeListener(this);
        messageContentView.setOnFocusChangeListener(this);
        subjectView.setOnFocusChangeListener(this);
        expandView.setOnClickListener(view->expandRecipients());
        // Focusing the To field's text entry collapses an empty Cc/Bcc block, the same as focusing
        // the subject or the body does through onFocusChange.
        toView.setOnEditFocusChangeListener((view, hasFocus) -> {if (hasFocus ) { collapseRecipientsIfEmpty(); } });
        // 101, 102 and 103 are the contact picker request codes for To, Cc and Bcc
        toView.setOnAddContactListener(view -> presenter.onAddContact(101));
        toView.setOnListFooterClickListener(() -> presenter.onAddContact(101));
        ccView.setOnAddContactListener(view -> presenter.onAddContact(102));
        ccView.setOnListFooterClickListener(() -> presenter.onAddContact(102));
        bccView.setOnAddContactListener(view -> presenter.onAddContact(103));
        bccView.setOnListFooterClickListener(() -> presenter.onAddContact(103));
    }

    /**
     * Replaces the container's appearing and disappearing animators with Y-position animators
     * running 90→0→90 and 0→90→0. Each keeps the duration the transition already has for that
     * change type. The change animations of sibling views are staggered by 30 ms.
     */
    private void initTransitionAnimators() {
        ObjectAnimator changeAppearingAnimator = ObjectAnimator.ofFloat(null, "Y", 90, 0, 90).setDuration(layoutTransition.getDuration(LayoutTransition.APPEARING));
        layoutTransition.setAnimator(LayoutTransition.APPEARING, changeAppearingAnimator);
        ObjectAnimator changeDisappearingAnimator =ObjectAnimator.ofFloat(null, "Y", 0, 90, 0).setDuration(layoutTransition.getDuration(LayoutTransition.DISAPPEARING));
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, changeDisappearingAnimator);

        layoutTransition.setStagger(LayoutTransition.CHANGE_APPEARING, 30);
        layoutTransition.setStagger(LayoutTransition.CHANGE_DISAPPEARING, 30);
    }


    /**
     * Builds a new Address from each recipient's address and personal name and appends it. There
     * is no duplicate check, unlike addToAddresses and its Cc and Bcc siblings. An empty array
     * adds nothing.
     */
    private void addRecipients(MailComposeAddressInputView inputView, RecipientSelectView.Recipient[] recipients) {
        for (RecipientSelectView.Recipient r : recipients) {
            inputView.addAddress(new Address(r.address.getAddress(), r.address.getPersonal()));
        }
    }

    /**
     * Attaches a new LayoutTransition to the recipients container so that changes to its children
     * are animated.
     */
    private void initLayoutTransition() {
        layoutTransition = new LayoutTransition();
        recipientsContainer.setLayoutTransition(layoutTransition);
    }


    public  static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public void launchPendingIntent(PendingIntent pendingIntent, int requestCode) {
        activity.launchUserInteractionPendingIntent(pendingIntent, requestCode);
    }


    /**
     * To, Cc and Bcc get requestEditFocus on their inner text entry, while the subject and body
     * use plain requestFocus. For example, FOCUS_CC focuses the Cc entry, and FOCUS_NONE falls to
     * the default branch and focuses the body.
     */
    public void requestFocusForField(int field) {
        switch (field) {
            case FOCUS_TO:
                toView.requestEditFocus();
                break;
            case FOCUS_CC:
                ccView.requestEditFocus();
                break;
            case FOCUS_BCC:
                bccView.requestEditFocus();
                break;
            case FOCUS_SUBJECT:
                subjectView.requestFocus();
                break;
            case FOCUS_MESSAGE:
                messageContentView.requestFocus();
                break;
            default:
                messageContentView.requestFocus();
                break;
        }
    }

    /**
     * Unlike requestFocusForField, these three focus the address views themselves, so
     * onFocusChange and its presenter callback run when the view takes focus.
     */
    public void requestBccFocus() {
        bccView.requestFocus();
    }

    public void requestCcFocus() {
        ccView.requestFocus();
    }

    public void requestToFocus() {
        toView.requestFocus();
    }

    /**
     * A null message leaves the existing body text unchanged rather than clearing it.
     */
    public void setMessageContent(String message) {
        if (messageContentView != null && message != null) {
            messageContentView.setText(message);
        }
    }

    public void setPresenter(RecipientPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A null subject leaves the current subject unchanged.
     */
    public void setSubject(String subject) {
        if (subjectView != null && subject != null) {
            subjectView.setText(subject);
        }
    }

    public void setSubjectHint(String subjectHint) {
    }

    public void clearRecipients() {
    }

    public void showContactPicker(int requestCode) {
        activity.showContactPicker(requestCode);
    }

    public void showCryptoSpecialModeDialog() {

    }

    /**
     * Shows the dialog for the current mode through the activity's support fragment manager, under
     * the tag crypto_settings.
     */
    public void showCryptoSettingsDialog(RecipientPresenter.CryptoMode currentCryptoMode) {
        CryptoSettingsDialog cryptoSettingsDialog = CryptoSettingsDialog.newInstance(currentCryptoMode);

        cryptoSettingsDialog.show(activity.getSupportFragmentManager(), "crypto_settings");
    }

    /**
     * A childToDisplay of -1 (UNCONFIGURED, UNINITIALIZED) hides the indicator. Any other value
     * shows it and switches the ViewAnimator to that child index; for example, PRIVATE_NOKEY
     * displays child 3.
     */
    public void setCryptoStatus(CryptoStatusDisplayType displayType) {
        if (displayType.childToDisplay == -1) {
            cryptoStatusView.setVisibility(View.GONE);
        } else {
            cryptoStatusView.setVisibility(View.VISIBLE);
            cryptoStatusView.setDisplayedChild(displayType.childToDisplay);
        }
    }

    public boolean isSignatureEnabled() {
        return false;
    }

    /**
     * Each error reporter here and below shows one long toast with its string resource and does
     * nothing else.
     */
    public void showContactNotFoundError() {
        Toast.makeText(activity, R.string.error_contact_address_not_found, Toast.LENGTH_LONG).show();
    }

    public void showAttachment(Attachment attachment, int loaderId) {
    }

    public boolean isCryptoEnabled() {
        return false;
    }

    public void showInlineAttachError() {
        Toast.makeText(activity, R.string.error_crypto_inline_attach, Toast.LENGTH_LONG).show();
    }

    public void showNoSigningKeyError() {
        Toast.makeText(activity, R.string.compose_error_no_signing_key, Toast.LENGTH_LONG).show();
    }

        public void showCryptoProviderConnectError() {
        Toast.makeText(activity, R.string.error_crypto_provider_connect, Toast.LENGTH_LONG).show();
    }

    public void showCryptoProviderUiRequiredError() {
        Toast.makeText(activity, R.string.error_crypto_provider_ui_required, Toast.LENGTH_LONG).show();
    }

    public void showProgress() {
        ;
    }

    public void setSendEnabled(boolean enabled) {
    }

    public void showPrivateMissingKeysError() {
        Toast.makeText(activity, R.string.compose_error_private_missing_keys, Toast.LENGTH_LONG).show();
    }

    /**
     * Maps each special crypto mode to a child index, with -1 for none, in the same style as
     * CryptoStatusDisplayType.
     */
    public enum CryptoSpecialModeDisplayType {
        NONE(-1), PGP_INLINE(0), SIGN_ONLY(1), SIGN_ONLY_PGP_INLINE(2);

        public final int childToDisplay;

        CryptoSpecialModeDisplayType(int childToDisplay) {
            this.childToDisplay = childToDisplay;
        }
    }

    public boolean isCryptoSpecialModeAvailable() {
        return false;
    }

    public void hideCryptoProgressDialog() {
    }

    /**
     * Returns whatever list the To view reports, without any validation.
     */
    public List<Address> getToAddresses() {
        return toView.getAddresses();
    }

    /**
     * Wraps each To address in a new Recipient, keeping the field's order. An empty field gives an
     * empty list. The Cc and Bcc variants below work the same way.
     */
    public List<RecipientSelectView.Recipient> getToRecipients() {
        List<RecipientSelectView.Recipient> recipients = new ArrayList<RecipientSelectView.Recipient>();
        List<Address> addresses = toView.getAddresses();
        for (Address address : addresses) {
            recipients.add(new RecipientSelectView.Recipient(address));
        }
        return recipients;
    }


    public List<Address> getCcAddresses() {
        return ccView.getAddresses();
    }

    public List<RecipientSelectView.Recipient> getCcRecipients() {
        List<RecipientSelectView.Recipient> recipients = new ArrayList<RecipientSelectView.Recipient>();
        List<Address> addresses = ccView.getAddresses();
        for (Address address : addresses) {
            recipients.add(new RecipientSelectView.Recipient(address));
        }
        return recipients;
    }

    public List<Address> getBccAddresses() {
        return bccView.getAddresses();
    }

    public List<RecipientSelectView.Recipient> getBccRecipients() {
        List<RecipientSelectView.Recipient> recipients = new ArrayList<RecipientSelectView.Recipient>();
        List<Address> addresses = bccView.getAddresses();
        for (Address address : addresses) {
            recipients.add(new RecipientSelectView.Recipient(address));
        }
        return recipients;
    }


    /**
     * Dispatches by view id. Ids without a case are ignored.
     */
    @Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crypto_special_mode:
                presenter.onClickCryptoSpecialModeIndicator();
                break;
            case R.id.crypto_status:
                presenter.onClickCryptoStatus();
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }

        switch (v.getId()) {
            case R.id.to:
                presenter.onToFocused();
                collapseRecipientsIfEmpty();
                break;
            case R.id.cc:
                presenter.onCcFocused();
                break;
            case R.id.bcc:
                presenter.onBccFocused();
                break;
            case R.id.message_content:
                collapseRecipientsIfEmpty();
                break;
            case R.id.subject:
                collapseRecipientsIfEmpty();
                break;
            default: {
            }
        }
    }

    /**
     * Hides the block only when both Cc and Bcc are empty. If either holds an address nothing
     * changes, so entered Cc or Bcc addresses stay on screen.
     */
    public void collapseRecipientsIfEmpty(){
        if(ccView.getAddresses().size() <= 0 && bccView.getAddresses().size() <= 0){
            expandLayoutView.setVisibility(View.GONE);
            expandView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The state is read from visibility alone, so INVISIBLE counts as collapsed just as GONE does.
     */
    public boolean isExpanded(){
        return expandLayoutView.getVisibility() == View.VISIBLE;
    }

    public boolean validateToAddresses() {
        messageContentView.requestFocus();
        List<Address> toAddresses = getToAddresses();
        if (toAddresses.size() == 0) {
            Toast.makeText(activity, R.string.mail_send_to_empty, Toast.LENGTH_SHORT).show();
            return false;
        }
        for (Address address:toAddresses) {
            if (!isValidEmail(address.getAddress())) {
                Toast.makeText(activity, R.string.mail_format_error, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Skips any address the To field already contains, as judged by Address.equals. The Cc and Bcc
     * adders below follow the same rule.
     */
    public void addToAddresses(List<Address> addresses) {
        List<Address> currentAddresses = getToAddresses();

        for (Address address:addresses) {
            if (!currentAddresses.contains(address)) {
                toView.addAddress(address);
            }
        }
    }

    public void addCcAddresses(List<Address> addresses) {
        List<Address> currentAddresses = getCcAddresses();

        for (Address address:addresses) {
            if (!currentAddresses.contains(address)) {
                ccView.addAddress(address);
            }
        }
    }

    /**
     * Unlike the To check, an empty Cc field is valid. Only a malformed entry fails, and checking
     * stops at the first one.
     */
    public boolean validateCcAddresses() {
        messageContentView.requestFocus();
        List<Address> ccAddresses = getCcAddresses();
        for (Address address:ccAddresses) {
            if (!isValidEmail(address.getAddress())) {
                Toast.makeText(activity, R.string.mail_format_error, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    public void addBccAddresses(List<Address> addresses) {
        List<Address> currentAddresses = getBccAddresses();
        for (Address address:addresses) {
            if (!currentAddresses.contains(address)) {
                bccView.addAddress(address);
            }
        }
    }

    /**
     * Follows the same rule as Cc: an empty Bcc field passes, and the first malformed address
     * fails with a short toast.
     */
    public boolean validateBccAddresses() {
        messageContentView.requestFocus();
        List<Address> bccAddresses = getBccAddresses();
        for (Address address:bccAddresses) {
            if (!isValidEmail(address.getAddress())) {
                Toast.makeText(activity, R.string.mail_format_error, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Routes the recipients to the field matching the type. A type without a case is ignored, and
     * passing no recipients adds nothing.
     */
    public void addRecipientsByType(Message.RecipientType type, RecipientSelectView.Recipient... recipients) {
        switch (type){
            case TO:
                addRecipients(toView, recipients);
                break;
            case CC:
                addRecipients(ccView, recipients);
                break;
            case BCC:
                addRecipients(bccView, recipients);
                break;
            default:
                break;
        }
    }

    /**
     * The reverse of collapseRecipientsIfEmpty, but with no condition: the block always opens.
     */
    public void expandRecipients() {
        expandView.setVisibility(View.GONE);
        expandLayoutView.setVisibility(View.VISIBLE);
    }

    /**
     * Both PGP dialogs get the checked flag and R.id.crypto_special_mode as arguments, and each is
     * shown under its own fragment tag.
     */
    public void showPgpInlineDialog(boolean isCheckedEnabled) {
        PgpInlineDialog pgpInlineDialog = PgpInlineDialog.newInstance(isCheckedEnabled, R.id.crypto_special_mode);
        pgpInlineDialog.show(activity.getSupportFragmentManager(), "openpgp_inline");
    }

    public void showPgpSignOnlyDialog(boolean isCheckedEnabled) {
        PgpSignOnlyDialog pgpSignOnlyDialog = PgpSignOnlyDialog.newInstance(isCheckedEnabled, R.id.crypto_special_mode);
        pgpSignOnlyDialog.show(activity.getSupportFragmentManager(), "openpgp_signonly");
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
    }

    /**
     * Several states share a child index. OPPORTUNISTIC_TRUSTED and PRIVATE_TRUSTED both show
     * child 6, and DISABLED and SIGN_ONLY both show child 0, so setCryptoStatus displays them the
     * same way. An index of -1 hides the indicator.
     */
    public enum CryptoStatusDisplayType {
        UNCONFIGURED(-1),
        UNINITIALIZED(-1),

        DISABLED(0),
        SIGN_ONLY(0),

        OPPORTUNISTIC_EMPTY(2),
        OPPORTUNISTIC_NOKEY(4),
        OPPORTUNISTIC_UNTRUSTED(5),
        OPPORTUNISTIC_TRUSTED(6),

        PRIVATE_EMPTY(2),
        PRIVATE_NOKEY(3),
        PRIVATE_UNTRUSTED(5),
        PRIVATE_TRUSTED(6),

        ERROR(1);

        public final int childToDisplay;

        CryptoStatusDisplayType(int childToDisplay) {
            this.childToDisplay = childToDisplay;
        }
    }


}
