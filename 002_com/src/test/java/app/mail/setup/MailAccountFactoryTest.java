package app.mail.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.drarezo.mail.Account;
import com.drarezo.mail.MailConfig;
import com.drarezo.mail.account.MailEnv;
import com.branoro.utils.MailUtil;
import com.melletix.k9.mail.ServerSettings;
import com.melletix.k9.mail.store.RemoteStore;
import com.melletix.k9.mail.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import exchange.server.LocalExchangeServer;
import mail.util.AccountManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = MailTestApplication.class)
public class MailAccountFactoryTest {

    private static MailConfig exchangeConfig(String url) {
        MailConfig config = new MailConfig();
        config.setEmailType("Exchange");
        config.setUrl(url);
        return config;
    }

    @Test
    public void setsUpAnExchangeAccountThatReachesItsServer() throws Exception {
        MailUtil.init(RuntimeEnvironment.getApplication());
        LocalExchangeServer server = new LocalExchangeServer("ann@example.com", "s3cret");
        int port = server.start();
        try {
            Account account = MailAccountFactory.createAccount("ann@example.com", "s3cret",
                    exchangeConfig("http://127.0.0.1:" + port));
            ServerSettings settings = RemoteStore.decodeStoreUri(account.getStoreUri());
            assertEquals("ann@example.com", settings.username);
            assertEquals("s3cret", settings.password);
            assertEquals(port, settings.port);
            assertEquals(Account.DeletePolicy.ON_DELETE, account.getDeletePolicy());
            assertEquals("Drafts", account.getDraftsFolderName());
            assertEquals(MailEnv.MIDEA, MailEnv.getEnv(account));
            assertTrue(account.getExtra("extra_config").contains("\"emailType\":\"Exchange\""));

            Store store = account.getRemoteStore();
            store.checkSettings();
            assertEquals(5, store.getPersonalNamespaces(true).size());
            assertEquals("INBOX\u0005@" + server.folderId("INBOX"), account.getInboxFolderName());

            AccountManager accounts = AccountManager.getInstance(RuntimeEnvironment.getApplication());
            account.save(accounts);
            assertEquals(account.getUuid(), accounts.getAccountByEmail("ann@example.com").getUuid());
        } finally {
            server.stop();
        }
    }

    @Test
    public void refusesUnsupportedProtocolsAndMissingHosts() throws Exception {
        MailConfig smtp = exchangeConfig("http://127.0.0.1:1");
        smtp.setEmailType("smtp");
        try {
            MailAccountFactory.createAccount("ann@example.com", "pw", smtp);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            MailAccountFactory.createAccount("ann@example.com", "pw", exchangeConfig(null));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void tellsQqAndYahooMailboxesApart() throws Exception {
        Account qq = MailAccountFactory.createAccount("ann@corp.com", "pw", exchangeConfig("https://ex.qq.com/api"));
        assertEquals(MailEnv.QQ, MailEnv.getEnv(qq));
        assertEquals("Deleted Messages", qq.getTrashFolderName());
        assertTrue(qq.getStoreUri().startsWith("exchange+ssl+://"));
        Account yahoo = MailAccountFactory.createAccount("bo@mail.yahoo.com", "pw", exchangeConfig("http://127.0.0.1:2"));
        assertEquals(MailEnv.YAHOO, MailEnv.getEnv(yahoo));
        assertEquals("Bulk Mail", yahoo.getSpamFolderName());
    }
}
