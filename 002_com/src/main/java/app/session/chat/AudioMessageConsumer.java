/*
 * RxJava consumer that captures an AudioManager, two TextViews and four strings at construction,
 * and on every emitted item passes them all, with the item, to V5ChatFragment.switchPlayMode. The
 * fields are final, so each emission uses the same views and texts; the item arrives untyped
 * because the Consumer is raw.
 */
package app.session.chat;

import android.widget.TextView;

import com.drarezo.im.api.manager.AudioManager;
import com.drarezo.session.chat.V5ChatFragment;

import io.reactivex.functions.Consumer;

public final class AudioMessageConsumer implements Consumer {
    public final AudioManager audioManager;
    public final TextView textView;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final TextView otherTextView;
    public final String fourthText;

    public AudioMessageConsumer(AudioManager audioManager, TextView textView, String firstText, String secondText, String thirdText, TextView otherTextView, String fourthText) {
        this.audioManager = audioManager;
        this.textView = textView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.otherTextView = otherTextView;
        this.fourthText = fourthText;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        V5ChatFragment.switchPlayMode(this.audioManager, this.textView, this.firstText, this.secondText, this.thirdText, this.otherTextView, this.fourthText, obj);
    }
}
