package com.melletix.k9.mail.store.exchange;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.AuthenticationFailedException;
import com.melletix.k9.mail.FetchProfile;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Folder;
import com.branoro.utils.MailUtil;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.internet.MessageExtractor;
import com.melletix.k9.mail.internet.MimeBodyPart;
import com.melletix.k9.mail.internet.MimeHeader;
import com.melletix.k9.mail.internet.MimeMultipart;
import com.melletix.k9.mail.internet.TextBody;
import com.melletix.k9.mail.store.StoreConfig;
import com.melletix.k9.mail.store.exchange.request.MarkMessagesReadOrFlaggedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import exchange.server.LocalExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class ExchangeStoreTest {
    private LocalExchangeServer server;
    private ExchangeStore store;
    private final Config config = new Config();

    static class Config implements StoreConfig {
        String uri, inbox, drafts, trash, spam, sent;
        public String getUuid() { return "test"; }
        public String getStoreUri() { return uri; }
        public String getTransportUri() { return uri; }
        public String getInboxFolderName() { return inbox; }
        public void setInboxFolderName(String name) { inbox = name; }
        public void setAutoExpandFolderName(String name) { }
        public void setDraftsFolderName(String name) { drafts = name; }
        public void setTrashFolderName(String name) { trash = name; }
        public void setSpamFolderName(String name) { spam = name; }
        public void setSentFolderName(String name) { sent = name; }
    }

    @Before
    public void setUp() throws Exception {
        MailUtil.init(RuntimeEnvironment.getApplication());
        server = new LocalExchangeServer("ann@example.com", "s3cret");
        int port = server.start();
        config.uri = ExchangeStore.createUri(new ExchangeStoreSettings("127.0.0.1", "", port,
                com.melletix.k9.mail.ConnectionSecurity.NONE, null, "ann@example.com", "s3cret", null));
        store = new ExchangeStore(config, new ExchangeHttpClient.ExchangeHttpClientFactory());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private ExchangeFolder inbox() throws MessagingException {
        store.getPersonalNamespaces(true);
        return store.getFolder(config.inbox);
    }

    @Test
    public void listsFoldersWithSubfoldersAndLearnsSpecialFolders() throws Exception {
        server.addFolder("Projects", server.folderId("INBOX"));
        List<String> names = new ArrayList<>();
        for (Folder f : store.getPersonalNamespaces(true)) {
            names.add(f.getName().split("\u0005@")[0]);
        }
        assertEquals("[INBOX, Projects, Drafts, Sent Items, Trash, Junk E-mail]", names.toString());
        assertEquals(server.folderId("INBOX"), ExchangeFolder.getFolderId(config.inbox));
        assertEquals(server.folderId("INBOX"), store.getFolder("Projects\u0005@" + server.folderId("Projects")).getParent());
        assertTrue(config.sent.startsWith("Sent Items"));
    }

    @Test
    public void pagesThroughAFolderNewestFirst() throws Exception {
        for (int i = 1; i <= 12; i++) {
            server.deliver("INBOX", "bob@example.com", "ann@example.com", "mail " + i, "body " + i);
        }
        server.mailsIn("INBOX").get(0).read = true;
        ExchangeFolder inbox = inbox();
        assertEquals(12, inbox.getMessageCount());
        assertEquals(11, inbox.getUnreadMessageCount());
        List<ExchangeMessage> first = inbox.getMessages(7, 12, null, null);
        assertEquals(10, first.size());
        assertEquals("mail 12", first.get(0).getSubject());
        List<ExchangeMessage> last = inbox.getMessages(0, 2, null, null);
        assertEquals("mail 2", last.get(0).getSubject());
        assertEquals("mail 1", last.get(1).getSubject());
        assertTrue(last.get(1).isSet(Flag.SEEN));
        assertEquals(new Address("bob@example.com", "bob"), last.get(0).getFrom()[0]);
    }

    @Test
    public void opensAMessageAndDownloadsItsAttachment() throws Exception {
        LocalExchangeServer.Mail mail = server.deliver("INBOX", "bob@example.com", "ann@example.com, cy@example.com",
                "report", "<p>see attached</p>");
        server.attach(mail, "report.txt", "hello attachment".getBytes(StandardCharsets.UTF_8));
        ExchangeFolder inbox = inbox();
        ExchangeMessage message = inbox.getMessage(mail.itemId);
        FetchProfile fp = new FetchProfile();
        fp.add(FetchProfile.Item.BODY);
        inbox.fetch(Collections.singletonList(message), fp, null);

        assertEquals("report", message.getSubject());
        assertEquals(2, message.getRecipients(Message.RecipientType.TO).length);
        List<Part> attachments = new ArrayList<>();
        MessageExtractor.findViewablesAndAttachments(message, null, attachments);
        assertEquals(1, attachments.size());
        Part part = attachments.get(0);
        assertEquals("<p>see attached</p>", MessageExtractor.getTextFromPart(
                ((MimeMultipart) message.getBody()).getBodyPart(0)));

        inbox.fetchPart(message, part, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        part.getBody().writeTo(out);
        assertEquals("hello attachment",
                new String(Base64.getMimeDecoder().decode(out.toByteArray()), StandardCharsets.UTF_8));
    }

    @Test
    public void marksReadAndFlaggedAndSearchesByFlag() throws Exception {
        LocalExchangeServer.Mail a = server.deliver("INBOX", "bob@example.com", "ann@example.com", "a", "x");
        server.deliver("INBOX", "bob@example.com", "ann@example.com", "b", "y");
        ExchangeFolder inbox = inbox();
        ExchangeMessage message = inbox.getMessage(a.itemId);
        inbox.setFlags(Collections.singletonList(message), EnumSet.of(Flag.SEEN, Flag.FLAGGED), true);
        assertTrue(a.read);
        assertTrue(a.flagged);

        List<ExchangeMessage> flagged = inbox.search(null, Folder.SearchCondition.NONE, EnumSet.of(Flag.FLAGGED), null);
        assertEquals(1, flagged.size());
        assertEquals(a.itemId, flagged.get(0).getUid());

        inbox.setFlags(Collections.singletonList(message), EnumSet.of(Flag.FLAGGED), false);
        assertFalse(a.flagged);
        assertTrue(a.read);
    }

    @Test
    public void aReadOnlyOrFlagOnlyMarkLeavesTheOtherValueUnset() {
        MarkMessagesReadOrFlaggedRequest read = new MarkMessagesReadOrFlaggedRequest();
        read.setIsRead(1);
        assertEquals(1, (int) read.getIsRead());
        assertNull(read.getFlag());
        MarkMessagesReadOrFlaggedRequest flag = new MarkMessagesReadOrFlaggedRequest();
        flag.setFlag(0);
        assertEquals(0, (int) flag.getFlag());
        assertNull(flag.getIsRead());
    }

    @Test
    public void movesAndCopiesMessages() throws Exception {
        LocalExchangeServer.Mail a = server.deliver("INBOX", "bob@example.com", "ann@example.com", "a", "x");
        ExchangeFolder inbox = inbox();
        ExchangeFolder trash = store.getFolder(config.trash);
        List<ExchangeMessage> messages = Collections.singletonList(inbox.getMessage(a.itemId));

        inbox.copyMessages(messages, trash);
        assertEquals(1, server.mailsIn("INBOX").size());
        assertEquals(1, server.mailsIn("Trash").size());

        inbox.moveMessages(messages, trash);
        assertEquals(0, server.mailsIn("INBOX").size());
        assertEquals(2, server.mailsIn("Trash").size());
    }

    @Test
    public void searchesBySubjectSenderAndText() throws Exception {
        server.deliver("INBOX", "bob@example.com", "ann@example.com", "Budget 2021", "numbers");
        server.deliver("INBOX", "cy@example.com", "ann@example.com", "Lunch", "budget talk");
        ExchangeFolder inbox = inbox();
        assertEquals(1, inbox.search("budget", Folder.SearchCondition.SUBJECT, null, null).size());
        assertEquals(1, inbox.search("budget", Folder.SearchCondition.TEXT, null, null).size());
        assertEquals("Lunch", inbox.search("cy@", Folder.SearchCondition.FROM, null, null).get(0).getSubject());
    }

    @Test
    public void sendsRepliesToAndForwardsMessages() throws Exception {
        LocalExchangeServer.Mail original = server.deliver("INBOX", "bob@example.com", "ann@example.com, cy@example.com",
                "plan", "the plan");
        store.getPersonalNamespaces(true);
        ExchangeFolder sent = store.getFolder(config.sent);

        ExchangeMessage fresh = new ExchangeMessage("local-1", sent);
        fresh.setSubject("hello");
        fresh.setRecipients(Message.RecipientType.TO, new Address[]{new Address("dan@example.com", "Dan")});
        fresh.setServerExtra("<p>hi Dan</p>");
        MimeMultipart mp = new MimeMultipart("b1");
        MimeBodyPart attachment = new MimeBodyPart(new TextBody("notes"), "text/plain; name=\"notes.txt\"");
        attachment.addHeader("Content-Disposition", "attachment; filename=\"notes.txt\"");
        attachment.setEncoding("base64");
        mp.addBodyPart(attachment);
        fresh.setBody(mp);
        sent.appendMessages(Collections.singletonList(fresh));

        ExchangeMessage reply = new ExchangeMessage("local-2", sent);
        reply.addHeader("In-Reply-To", original.itemId);
        reply.addHeader("Reply_Type", MimeHeader.ReplyType.REPLY_ALL.toString());
        reply.setServerExtra("ok");
        sent.appendMessages(Collections.singletonList(reply));

        ExchangeMessage forward = new ExchangeMessage("local-3", sent);
        forward.addHeader("In-Reply-To", original.itemId);
        forward.addHeader("Reply_Type", MimeHeader.ReplyType.FORWARD.toString());
        forward.setRecipients(Message.RecipientType.TO, new Address[]{new Address("eve@example.com", null)});
        forward.setServerExtra("fyi");
        sent.appendMessages(Collections.singletonList(forward));

        List<LocalExchangeServer.Mail> out = server.mailsIn("Sent Items");
        assertEquals(3, out.size());
        assertEquals("hello", out.get(0).subject);
        assertEquals("dan@example.com", out.get(0).toRecipients);
        assertArrayEquals("notes".getBytes(StandardCharsets.UTF_8), out.get(0).attachments.get("notes.txt"));
        assertEquals("RE: plan", out.get(1).subject);
        assertEquals("bob@example.com", out.get(1).toRecipients);
        assertEquals("ann@example.com, cy@example.com", out.get(1).ccRecipients);
        assertEquals("FW: plan", out.get(2).subject);
        assertEquals("eve@example.com", out.get(2).toRecipients);
    }

    @Test
    public void aReplySavedToDraftsIsKeptAsADraftNotSent() throws Exception {
        LocalExchangeServer.Mail original = server.deliver("INBOX", "bob@example.com", "ann@example.com", "plan", "the plan");
        store.getPersonalNamespaces(true);
        ExchangeFolder drafts = store.getFolder(config.drafts);
        ExchangeMessage reply = new ExchangeMessage("local-1", drafts);
        reply.setSubject("RE: plan");
        reply.addHeader("In-Reply-To", original.itemId);
        reply.addHeader("Reply_Type", MimeHeader.ReplyType.REPLY.toString());
        reply.setServerExtra("not yet");
        drafts.appendMessages(Collections.singletonList(reply));

        assertEquals(0, server.mailsIn("Sent Items").size());
        assertEquals("RE: plan", server.mailsIn("Drafts").get(0).subject);
    }

    @Test
    public void wrongPasswordIsRefusedAndExpiredTokenIsRenewed() throws Exception {
        Config bad = new Config();
        bad.uri = config.uri.replace("s3cret", "wrong");
        try {
            new ExchangeStore(bad, new ExchangeHttpClient.ExchangeHttpClientFactory()).checkSettings();
            fail();
        } catch (AuthenticationFailedException expected) {
        }
        store.checkSettings();
        store.mToken = "stale";
        assertEquals(5, store.getPersonalNamespaces(true).size());
        assertFalse("stale".equals(store.getToken()));
    }

    @Test(expected = MessagingException.class)
    public void aStoreUriOfAnotherProtocolIsRefused() throws Exception {
        Config other = new Config();
        other.uri = "imap://ann:pw@127.0.0.1:143/";
        new ExchangeStore(other, new ExchangeHttpClient.ExchangeHttpClientFactory());
    }
}
