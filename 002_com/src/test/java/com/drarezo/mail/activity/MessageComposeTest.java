package com.drarezo.mail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.mail.R;
import com.drarezo.mail.fragment.MailDetailActionMoreFragment;
import com.drarezo.mail.view.MailComposeAddressInputView;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.widget.dialog.McActionSheet;
import com.melletix.k9.mail.Address;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.mail.setup.MailEntry;
import exchange.server.LocalExchangeServer;
import stubserver.DirectoryServer;

/** Writing mail: a new one from the message list, answers from a message, and mail to a colleague. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class MessageComposeTest {
    private MailEntry entry;
    private static int mailboxes;

    @Before
    public void setUp() throws Exception {
        entry = new MailEntry("writer" + (++mailboxes) + "@example.com");
    }

    @After
    public void tearDown() throws Exception {
        entry.close();
    }

    /** Types an address into the field and ends it, as the keyboard's done key does. */
    private static void type(MailComposeAddressInputView field, String address) {
        field.content.append(address);
        // the cursor follows what is typed
        field.content.setSelection(field.content.length());
        field.content.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
    }

    private static String addresses(List<Address> list) {
        StringBuilder text = new StringBuilder();
        for (Address address : list) {
            text.append(address.getAddress()).append(';');
        }
        return text.toString();
    }

    /** Sends what is written; the mail that reaches the stand-in's sent items. */
    private LocalExchangeServer.Mail send(MessageCompose compose) throws Exception {
        int sent = entry.server.mailsIn("Sent Items").size();
        compose.onOptionsItemSelected(new RoboMenuItem(R.id.send));
        assertTrue(compose.isFinishing());
        for (int i = 0; i < 200 && entry.server.mailsIn("Sent Items").size() == sent; i++) {
            Thread.sleep(50);
        }
        return entry.server.mailsIn("Sent Items").get(sent);
    }

    @Test
    public void aNewMailGoesToTwoAddressesOnceTheInvalidOneIsMended() throws Exception {
        NewMessageList list = entry.signIn();
        list.findViewById(R.id.mail_new_layout).performClick();
        MessageCompose compose = entry.next();
        type(compose.recipientMvpView.toView, "bob@example.com");
        type(compose.recipientMvpView.toView, "cy.example.com");
        compose.recipientMvpView.subjectView.setText("Plans");
        compose.recipientMvpView.messageContentView.setText("Shall we meet?");

        compose.onOptionsItemSelected(new RoboMenuItem(R.id.send));
        assertEquals(compose.getString(R.string.mail_format_error), ShadowToast.getTextOfLatestToast());
        assertFalse(compose.isFinishing());

        compose.recipientMvpView.toView.content.removeObject(compose.recipientMvpView.getToAddresses().get(1));
        type(compose.recipientMvpView.toView, "cy@example.com");
        LocalExchangeServer.Mail sent = send(compose);
        assertEquals("Plans", sent.subject);
        assertEquals("bob@example.com;cy@example.com", sent.toRecipients);
        assertTrue(sent.body.contains("Shall we meet?"));
    }

    @Test
    public void aMessageIsAnsweredToItsSenderToAllAndForwarded() throws Exception {
        entry.server.deliver("INBOX", "bob@example.com", entry.email + ", cy@example.com", "Plans", "shall we?");
        NewMessageList list = entry.signIn();
        MailEntry.waitFor(() -> NewMessageListTest.subjects(list).equals("Plans;"));
        NewMessageListTest.row(list, "Plans").performClick();
        MessageViewActivity message = entry.next();
        MailEntry.waitFor(() -> message.mMessage != null);

        chooseFromMoreSheet(message, R.string.reply_action);
        MessageCompose reply = entry.next();
        MailEntry.waitFor(() -> addresses(reply.recipientMvpView.getToAddresses()).equals("bob@example.com;"));
        reply.recipientMvpView.messageContentView.setText("Yes");
        LocalExchangeServer.Mail toSender = send(reply);
        assertEquals("RE: Plans", toSender.subject);
        assertEquals("bob@example.com", toSender.toRecipients);
        assertEquals(null, toSender.ccRecipients);

        chooseFromMoreSheet(message, R.string.reply_all_action);
        MessageCompose replyAll = entry.next();
        // to the sender and the other recipients
        MailEntry.waitFor(() -> addresses(replyAll.recipientMvpView.getToAddresses()).equals("bob@example.com;cy@example.com;"));
        replyAll.recipientMvpView.messageContentView.setText("Yes, all");
        LocalExchangeServer.Mail toAll = send(replyAll);
        assertEquals("bob@example.com", toAll.toRecipients);
        assertEquals(entry.email + ", cy@example.com", toAll.ccRecipients);

        message.forward_btn.performClick();
        MessageCompose forward = entry.next();
        MailEntry.waitFor(() -> "Fwd: Plans".contentEquals(forward.recipientMvpView.subjectView.getText()));
        type(forward.recipientMvpView.toView, "dee@example.com");
        LocalExchangeServer.Mail forwarded = send(forward);
        assertEquals("FW: Plans", forwarded.subject);
        assertEquals("dee@example.com", forwarded.toRecipients);
    }

    private static void chooseFromMoreSheet(MessageViewActivity message, int action) {
        message.onOptionsItemSelected(new RoboMenuItem(R.id.more_button));
        MailDetailActionMoreFragment sheet = (MailDetailActionMoreFragment)
                message.getSupportFragmentManager().findFragmentByTag(McActionSheet.TAG);
        @SuppressWarnings("unchecked")
        McActionSheet.ListAdapter<String> actions = (McActionSheet.ListAdapter<String>) sheet.mAdapter;
        actions.mOnItemClickListener.onItemClick(sheet, null, message.getString(action));
    }

    @Test
    public void mailToAColleagueFromTheirCardOpensTheComposeScreenToTheirAddress() throws Exception {
        DirectoryServer directory = DirectoryServer.start(Uri.parse(BuildConfigHelper.contactsApi()).getPort())
                .addDept("1", null, "WayChat").addEmp("bob", "bob", "Bob", "1", BuildConfigHelper.appKey(), null)
                .setEmpField("bob", "mail", "bob@example.com");
        try {
            entry.signIn();
            V5VCardActivity card = entry.show(V5VCardActivity.class, new Intent(entry.app, V5VCardActivity.class).putExtra("uid", "bob"));
            View mail = card.findViewById(com.branoro.connect.R.id.btn_mail);
            // once the card holds their mail address
            MailEntry.waitFor(() -> mail.getVisibility() == View.VISIBLE && card.adapter.getVCardModel() != null
                    && !card.adapter.getVCardModel().getMailItem().isEmpty());
            mail.performClick();
            // the sheet of their addresses: the user taps the first
            MailEntry.waitFor(() -> {
                McActionSheet sheet = (McActionSheet) card.getSupportFragmentManager().findFragmentByTag(McActionSheet.TAG);
                RecyclerView choices = sheet == null ? null : sheet.optionList;
                if (choices != null) {
                    choices.measure(0, 0);
                    choices.layout(0, 0, 480, 1000);
                }
                return choices != null && choices.findViewHolderForAdapterPosition(0) != null;
            });
            ((McActionSheet) card.getSupportFragmentManager().findFragmentByTag(McActionSheet.TAG)).optionList
                    .findViewHolderForAdapterPosition(0).itemView.performClick();
            AddMailActivity passing = entry.next();
            assertTrue(passing.isFinishing());
            MessageCompose compose = entry.next();
            assertEquals("bob@example.com;", addresses(compose.recipientMvpView.getToAddresses()));
            assertEquals("Bob", compose.recipientMvpView.getToAddresses().get(0).getPersonal());
        } finally {
            directory.stop();
        }
    }
}
