package app.groupfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drarezo.im.api.model.ElementRichText;
import com.drarezo.im.api.type.MessageType;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageBodyConverterFactoryTest {

    private final MessageBodyConverterFactory factory = new MessageBodyConverterFactory();

    private Object convert(MessageType.SubType subType, String body) {
        int type = subType == MessageType.SubType.MESSAGE_CHAT_RICHTEXT
                ? MessageType.MESSAGE_CHAT.getTypeValue()
                : MessageType.MESSAGE_NOTIFICATION_NORMAL.getTypeValue();
        return factory.msgBodyConverter(type, subType.getValue(), body);
    }

    @Test
    public void richTextNumbersOnlyItsImages() {
        @SuppressWarnings("unchecked")
        List<ElementRichText> list = (List<ElementRichText>) convert(MessageType.SubType.MESSAGE_CHAT_RICHTEXT,
                "[{\"type\":\"text\"},{\"type\":\"image\"},{\"type\":\"text\"},{\"type\":\"image\"}]");

        assertEquals(0, list.get(1).getIndex());
        assertEquals(1, list.get(3).getIndex());
    }

    @Test
    public void readNoticesGiveTheirMidsAndBadOnesAnEmptySet() {
        assertEquals(new HashSet<>(Collections.singletonList("m1")),
                convert(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_READ, "{\"mids\":[\"m1\"]}"));
        assertEquals(new HashSet<String>(), convert(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_READ, "[1,2]"));
    }

    @Test
    public void fileTipsKeepTheNameAndOtherBodiesGoToTheBaseFactory() {
        JsonObject tip = (JsonObject) convert(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP, "a.pdf|,|123");
        assertEquals("a.pdf", tip.get("fName").getAsString());

        assertEquals("plain", convert(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP, "plain"));
        assertTrue(factory.msgBodyConverter(99, 1, "raw").equals("raw"));
        assertNull(factory.msgBodyConverter(MessageType.MESSAGE_NOTIFICATION_GROUP.getTypeValue(),
                MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED.getValue(), "not json"));
    }
}
