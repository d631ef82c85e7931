package com.branoro.mika.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branoro.serviceno.info.ServicePushInfo;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A MIKA push's answer list becomes the scene's parameters. */
@RunWith(RobolectricTestRunner.class)
public class MikaSceneBizTest {

    @Test
    public void answerListGivesTheParametersWithTimesAsWholeNumbers() {
        ServicePushInfo push = new ServicePushInfo();
        push.msgMika = "{\"answerData\":{\"list\":["
                + "{\"key\":\"room\",\"value\":\"A1\"},"
                + "{\"key\":\"start\",\"type\":\"time\",\"value\":\"1600000000000\"},"
                + "{\"key\":\"end\",\"type\":\"time\",\"value\":\"soon\"},"
                + "\"not an object\","
                + "{\"key\":\"room\",\"value\":\"B2\"}]}}";
        push.serviceMikaInfo = push.getServiceMikaInfo();

        Map<String, String> params = MikaSceneBizKt.getSceneParam(push);

        assertEquals(3, params.size());
        assertEquals("B2", params.get("room"));
        assertEquals("1600000000000", params.get("start"));
        assertEquals("0", params.get("end"));
    }

    @Test
    public void aPushWithoutMikaContentGivesNoParameters() {
        assertTrue(MikaSceneBizKt.getSceneParam(new ServicePushInfo()).isEmpty());
    }
}
