/*
 * Sends "typing" notices for a chat session and shows a short-lived "inputting" hint.
 * bindInputListener turns each user edit of an EditText into a throttled stream; every emitted
 * event reaches NotifyInputConsumer, which calls sendInputNotice with the session id and the
 * application's lastName. showInputHint sets the hint text as soon as it subscribes and clears it
 * five seconds later on the main thread.
 */
package app.chat

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import app.eventbus.im.api.manager.MessageSender
import com.gedc.waychat.R
import com.branoro.ConnectApplication
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

object ChatInputNotifier {

    private fun sendInputNotice(sid: String) {
        val chatManager = MessageSender.getChatManager()
        val instance = ConnectApplication.getInstance()
        chatManager.notifyInput(sid, instance.lastName)
    }

    fun bindInputListener(editText: EditText, sid: String) {
        // skipInitialValue drops the event fired at subscription, so only real edits count.
        // throttleLast then emits the last event of each 4-second window: edits at 0.5s, 1s and 3s
        // give one notice at 4s.
        RxTextView.afterTextChangeEvents(editText).skipInitialValue()
            .throttleLast(4, TimeUnit.SECONDS)
            .subscribe(NotifyInputConsumer(sid))
    }

    private class NotifyInputConsumer(private val sid: String) : Consumer<TextViewAfterTextChangeEvent> {
        override fun accept(t: TextViewAfterTextChangeEvent) {
            ChatInputNotifier.sendInputNotice(sid)
        }
    }

    fun showInputHint(textView: TextView){
        // doOnSubscribe sets the hint before the timer starts, and the timer emits its single 0
        // after 5 seconds.
        Observable.timer(5, TimeUnit.SECONDS)
            .doOnSubscribe(ShowInputtingConsumer(textView))
            .subscribe(ClearTextConsumer(textView))
    }

    private class ShowInputtingConsumer(private val inputHintView: TextView) : Consumer<Disposable> {
        override fun accept(t: Disposable) {
            inputHintView.setText(R.string.mc_chat_notify_inputting);
        }
    }

    private class ClearTextConsumer(private val inputHintView: TextView) : Consumer<Long> {
        override fun accept(t: Long) {
            // The timer emits off the main thread by default, so the clear is posted to the view
            // unless it already runs on the main looper.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                inputHintView.text = ""
            } else {
                inputHintView.post { inputHintView.text = "" }
            }
        }
    }
}
