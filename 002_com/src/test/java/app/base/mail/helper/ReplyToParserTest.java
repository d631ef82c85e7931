package app.base.mail.helper;

import static org.junit.Assert.assertEquals;

import com.drarezo.mail.Account;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.internet.MimeMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReplyToParserTest {

    @Test
    public void aReplyGoesToTheSenderAndAReplyToAllAlsoToTheOthersButNeverToOneself() {
        Account me = new Account();
        me.setEmail("ann@example.com");
        MimeMessage message = new MimeMessage();
        message.setFrom(new Address("bob@example.com", "Bob"));
        message.setRecipients(Message.RecipientType.TO, new Address[]{
                new Address("ANN@example.com", "Ann"), new Address("cy@example.com", "Cy")});
        message.setRecipients(Message.RecipientType.CC, new Address[]{
                new Address("cy@example.com", "Cy"), new Address("dee@example.com", "Dee")});
        ReplyToParser parser = new ReplyToParser();

        ReplyToParser.ReplyAddresses reply = parser.parseReply(message, me);
        assertEquals(1, reply.to.length);
        assertEquals("bob@example.com", reply.to[0].getAddress());
        assertEquals(0, reply.cc.length);

        ReplyToParser.ReplyAddresses all = parser.parseReplyAll(message, me);
        assertEquals(2, all.to.length);
        assertEquals("bob@example.com", all.to[0].getAddress());
        assertEquals("cy@example.com", all.to[1].getAddress());
        assertEquals(1, all.cc.length);
        assertEquals("dee@example.com", all.cc[0].getAddress());

        MimeMessage fromList = new MimeMessage();
        fromList.setFrom(new Address("bob@example.com", "Bob"));
        fromList.setHeader("Reply-To", "list@example.com");
        assertEquals("list@example.com", parser.parseReply(fromList, me).to[0].getAddress());
    }
}
