package app.chat;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.gedc.waychat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class ChatInputNotifierTest {

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void showsTheInputtingHintForFiveSeconds() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        TextView hint = new TextView(RuntimeEnvironment.getApplication());

        ChatInputNotifier.INSTANCE.showInputHint(hint);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mc_chat_notify_inputting), hint.getText().toString());
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mc_chat_notify_inputting), hint.getText().toString());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals("", hint.getText().toString());
    }
}
