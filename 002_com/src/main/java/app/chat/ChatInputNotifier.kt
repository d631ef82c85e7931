package app.chat

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import app.eventbus.im.api.manager.MessageSender
import com.gedc.waychat.R
import com.branoro.ConnectApplication
import d.p.b.f.a2
import d.p.b.f.l2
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
        // throttleLast emits at most one event per 4-second window, taking the latest one.
        // Continuous input therefore sends one notice every 4 seconds.
        a2.a(editText).b()
            .throttleLast(4, TimeUnit.SECONDS)
            .subscribe(NotifyInputConsumer(sid))
    }

    private class NotifyInputConsumer(private val sid: String) : Consumer<l2> {
        override fun accept(t: l2) {
            ChatInputNotifier.sendInputNotice(sid)
        }
    }

    fun showInputHint(textView: TextView){
        // The hint text is set when the timer is subscribed and cleared when it fires 5 seconds
        // later. The returned Disposable is not kept.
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
            if (Looper.myLooper() == Looper.getMainLooper()) {
                inputHintView.text = ""
            } else {
                inputHintView.post { inputHintView.text = "" }
            }
        }
    }
}
