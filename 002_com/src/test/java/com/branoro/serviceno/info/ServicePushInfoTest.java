package com.branoro.serviceno.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An assistant push is shown as its view type says, with the assistant's answer. */
@RunWith(RobolectricTestRunner.class)
public class ServicePushInfoTest {

    @Test
    public void anAssistantPushCarriesItsViewTypeAndAnswer() {
        ServicePushInfo push = new ServicePushInfo();
        push.setPushType(ServicePushInfo.TYPE_MIKA);
        push.setMsgMika("{\"viewType\":23,\"answerData\":{\"type\":\"TL\",\"text\":\"Pick\",\"list\":[{\"title\":\"A\"}]}}");

        assertEquals(23, push.getItemType());
        assertEquals("Pick", push.getServiceMikaInfo().getAnswerData().optString("text"));
        assertEquals("A", push.getServiceMikaInfo().getAnswerData().optJSONArray("list").optJSONObject(0).optString("title"));
    }

    @Test
    public void anAssistantPushWithoutContentFallsBackToItsDefaultView() {
        ServicePushInfo push = new ServicePushInfo();
        push.setPushType(ServicePushInfo.TYPE_MIKA);

        assertEquals(19, push.getItemType());
        assertNull(push.getServiceMikaInfo());
    }
}
