package com.drarezo.session.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.branoro.connect.databinding.PSessionChatAudioContentLeftBinding;
import com.drarezo.base.BaseApplication;
import com.drarezo.im.api.type.FileState;
import com.gedc.waychat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = McAudioViewTest.App.class)
public class McAudioViewTest {

    public static class App extends BaseApplication {
    }

    private final ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
    private final McAudioView audio = PSessionChatAudioContentLeftBinding
            .inflate(LayoutInflater.from(context), new FrameLayout(context)).audioView;

    @Test
    public void voiceNoteShowsItsWholeSeconds() {
        audio.setDuration(15999);
        assertEquals("15\"", ((TextView) audio.findViewById(R.id.audio_length)).getText().toString());
    }

    @Test
    public void expiredVoiceNoteSaysSoAndCannotBePlayed() {
        audio.setErrorState(FileState.ERROR_EXPIRE);
        TextView description = audio.findViewById(com.branoro.wrap.R.id.description);
        assertFalse(audio.isEnabled());
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals(context.getString(R.string.p_session_file_state_expired), description.getText().toString());

        audio.setErrorState(FileState.NONE);
        assertTrue(audio.isEnabled());
        assertEquals(View.GONE, description.getVisibility());
    }
}
