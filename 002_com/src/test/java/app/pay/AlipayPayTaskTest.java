package app.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Paying for a red packet goes to the payment service, whose stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class AlipayPayTaskTest {

    @Test
    public void thePaymentResultIsBroadcastToTheApp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = activity.getApplication();

        new AlipayPayTask(activity).execute(activity, "order=1");
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = 0; i < 100 && sent.isEmpty(); i++) {
            Thread.sleep(20);
            sent = shadowOf(app).getBroadcastIntents();
        }

        Intent result = sent.get(0);
        assertEquals(app.getPackageName() + ".alipayResult", result.getAction());
        assertEquals(app.getPackageName(), result.getPackage());
        @SuppressWarnings("unchecked")
        Map<String, String> map = (Map<String, String>) result.getSerializableExtra("result");
        assertEquals("6001", map.get("resultStatus"));
    }
}
