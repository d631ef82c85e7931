package com.drarezo.mail.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.mail.Account;
import com.drarezo.mail.R;
import com.drarezo.mail.controller.NewAttachmentController;
import com.drarezo.mail.fragment.MailDetailActionMoreFragment;
import com.drarezo.widget.dialog.McActionSheet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.mail.common.MessageReference;
import app.mail.core.helper.AttachmentStore;
import app.mail.setup.MailEntry;
import app.mail.view.AttachmentInfo;
import exchange.server.LocalExchangeServer;
import mail.util.AccountManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class MessageViewActivityTest {
    private MailEntry entry;
    private LocalExchangeServer server;
    private Account account;
    private static int mailboxes;

    @Before
    public void setUp() throws Exception {
        // a mailbox of its own for each test: the device keeps an address's mail across tests
        entry = new MailEntry("reader" + (++mailboxes) + "@example.com");
        server = entry.server;
    }

    @After
    public void tearDown() throws Exception {
        entry.close();
    }

    /** Signs in from the mail entry; the message list that opens. */
    private NewMessageList signIn() throws Exception {
        NewMessageList list = entry.signIn();
        account = AccountManager.getInstance(entry.app).getDefaultAccount();
        return list;
    }

    /** Signs in and taps the message of this subject in the inbox; the message that opens. */
    private MessageViewActivity openFromTheList(String subject) throws Exception {
        NewMessageList list = signIn();
        waitFor(() -> NewMessageListTest.subjects(list).contains(subject + ";"));
        NewMessageListTest.row(list, subject).performClick();
        return entry.next();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private MessageViewActivity open(String uid) {
        MessageReference reference = new MessageReference(account.getUuid(), account.getInboxFolderName(), uid, null);
        return entry.show(MessageViewActivity.class, MessageViewActivity.intent(entry.app, reference, 3));
    }

    @Test
    public void opensTwoMessagesFromTheListAndSavesAnAttachmentAsTheFileWas() throws Exception {
        server.deliver("INBOX", "bob@example.com", entry.email, "Hello Ann", "first mail").received =
                new java.util.Date(System.currentTimeMillis() - 60000);
        LocalExchangeServer.Mail report = server.deliver("INBOX", "cy@example.com", entry.email, "Report", "see attached");
        byte[] file = new byte[300];
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) i;
        }
        server.attach(report, "report.bin", file);
        NewMessageList list = signIn();
        waitFor(() -> NewMessageListTest.subjects(list).equals("Report;Hello Ann;"));

        NewMessageListTest.row(list, "Hello Ann").performClick();
        MessageViewActivity first = entry.next();
        waitFor(() -> "Hello Ann".contentEquals(first.title.getText()));
        NewMessageListTest.row(list, "Report").performClick();
        MessageViewActivity second = entry.next();
        waitFor(() -> "Report".contentEquals(second.title.getText()));

        // once the page has loaded, the attachments show under it
        WebView page = second.mMessageContentView;
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        waitFor(() -> second.container.getChildCount() == 2);
        RecyclerView attachments = (RecyclerView) second.container.getChildAt(1);
        attachments.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        attachments.layout(0, 0, 480, 800);
        attachments.getChildAt(0).performClick();
        assertTrue(entry.next() instanceof AttachmentDownloadActivity);
        List<AttachmentInfo> downloads = NewAttachmentController.getInstance(second).getDownloads();
        AttachmentInfo saved = downloads.get(downloads.size() - 1);
        assertEquals("report.bin", saved.getFileName());
        waitFor(() -> saved.downloaded);
        assertArrayEquals(file, Files.readAllBytes(AttachmentStore.getInstance().getFile(saved.part).toPath()));
    }

    @Test
    public void showsTheMessageItIsGivenAndSendsAQuickReply() throws Exception {
        server.deliver("INBOX", "bob@example.com", entry.email, "Hello Ann", "first mail");
        MessageViewActivity activity = openFromTheList("Hello Ann");

        waitFor(() -> "Hello Ann".contentEquals(activity.title.getText()));
        assertEquals("bob", activity.sender.getText().toString());
        assertTrue(shadowOf(activity.mMessageContentView).getLastLoadDataWithBaseURL().data.contains("first mail"));
        // a long press on the mail looks for a QR code in its image
        assertTrue(shadowOf(activity.mMessageContentView).getOnLongClickListener() != null);
        assertEquals("(1)", activity.getNavigationButton().getText().toString());

        activity.et_replay_content.setText("Thanks, Bob");
        assertTrue(activity.replay_send_btn.isEnabled());
        activity.replay_send_btn.performClick();
        // the reply goes out on the mail's own thread; the screen's tips are not waited for
        for (int i = 0; i < 200 && server.mailsIn("Sent Items").isEmpty(); i++) {
            Thread.sleep(50);
        }
        LocalExchangeServer.Mail reply = server.mailsIn("Sent Items").get(0);
        assertEquals("RE: Hello Ann", reply.subject);
        assertEquals("bob@example.com", reply.toRecipients);
    }

    @Test
    public void theMoreSheetFlagsTheMessageHereAndOnTheServer() throws Exception {
        LocalExchangeServer.Mail mail = server.deliver("INBOX", "bob@example.com", entry.email, "Flag me", "body");
        MessageViewActivity activity = openFromTheList("Flag me");
        waitFor(() -> activity.mMessage != null);
        assertEquals(View.GONE, activity.stateFlagged.getVisibility());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.more_button));
        MailDetailActionMoreFragment sheet = (MailDetailActionMoreFragment)
                activity.getSupportFragmentManager().findFragmentByTag(McActionSheet.TAG);
        @SuppressWarnings("unchecked")
        McActionSheet.ListAdapter<String> actions = (McActionSheet.ListAdapter<String>) sheet.mAdapter;
        actions.mOnItemClickListener.onItemClick(sheet, null, activity.getString(R.string.flag_action));

        assertEquals(View.VISIBLE, activity.stateFlagged.getVisibility());
        for (int i = 0; i < 200 && !server.mail(mail.itemId).flagged; i++) {
            Thread.sleep(50);
        }
        assertTrue(server.mail(mail.itemId).flagged);
    }

    @Test
    public void aMessageTheServerDoesNotHoldIsReportedAsNotLoaded() throws Exception {
        signIn();
        open("no-such-mail");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mail_load_remote_failed),
                ShadowToast.getTextOfLatestToast());
    }
}
