package com.branoro.bean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.branoro.model.VideoState;
import com.branoro.type.VideoStateType;
import com.drarezo.base.BaseApplication;
import com.drarezo.im.api.model.IMMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A video message whose file is kept on the phone plays from that file. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ChatBeanVideoStateTest.App.class)
public class ChatBeanVideoStateTest {

    public static class App extends BaseApplication {
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aKeptVideoIsThereAtFullProgress() throws Exception {
        File video = folder.newFile("clip.mp4");
        IMMessage message = new IMMessage();
        message.setLocalExtValue("extra_video_file_path", video.getPath());

        List<VideoState> states = new ArrayList<>();
        ChatBean.getInstance().getVideoState(message).subscribe(states::add);
        for (int i = 0; i < 250 && states.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, states.size());
        assertEquals(VideoStateType.EXIST, states.get(0).getStateType());
        assertEquals(video.getPath(), states.get(0).getVideoPath());
        assertEquals(1.0f, states.get(0).getProcess(), 0f);
    }
}
