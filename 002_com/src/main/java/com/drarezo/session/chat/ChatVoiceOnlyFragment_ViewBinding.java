/*
 * Binds the two views a ChatVoiceOnlyFragment uses from an inflated layout and clears them again
 * in unbind. findRequiredViewAsType throws if an id is missing from the layout or the view has
 * another type.
 */
package com.drarezo.session.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gedc.waychat.R;
import com.drarezo.session.widget.VoiceRecognizeImage;

public class ChatVoiceOnlyFragment_ViewBinding implements Unbinder {
    public ChatVoiceOnlyFragment target;

    @UiThread
    public ChatVoiceOnlyFragment_ViewBinding(ChatVoiceOnlyFragment target, View source) {
        this.target = target;

        target.btnVoice = Utils.findRequiredViewAsType(source, R.id.btn_voice, "field 'btnVoice'", VoiceRecognizeImage.class);
        target.tvPress = Utils.findRequiredViewAsType(source, R.id.tv_press, "field 'tvPress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatVoiceOnlyFragment target = this.target;
        // Because target is nulled on the first call, a second unbind throws rather than silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnVoice = null;
        target.tvPress = null;
    }
}
