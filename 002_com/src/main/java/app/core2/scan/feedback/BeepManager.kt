package app.core2.scan.feedback

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Vibrator

/**
 * Tells the user a code was read: a short beep (unless the phone is silent) and a short vibration.
 */
class BeepManager(private val activity: Activity) {
    private var tone: ToneGenerator? = null

    init {
        resume()
    }

    /** Makes the beep ready again after close(). */
    @Synchronized
    fun resume() {
        if (tone == null) {
            tone = try {
                ToneGenerator(AudioManager.STREAM_MUSIC, 80)
            } catch (e: RuntimeException) {
                null
            }
        }
    }

    @Synchronized
    fun playFeedback() {
        val audio = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        if (audio?.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            tone?.startTone(ToneGenerator.TONE_PROP_BEEP, 150)
        }
        (activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.vibrate(200L)
    }

    @Synchronized
    fun close() {
        tone?.release()
        tone = null
    }
}
