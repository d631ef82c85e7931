/*
 * Exposes microphone recording and audio playback to the Cordova JavaScript side through four
 * action strings handled in execute. Recording asks for RECORD_AUDIO, writes an AMR-NB temp file
 * in the external cache directory, and reports that file's path either on stopRecord or when the
 * maximum duration is reached; the path is kept in recordFilePath. Playback resolves a path or URI
 * through Glide into a local File, feeds it to a lazily created MediaPlayer and reports progress
 * over a kept callback. The isRecording and isPlaying flags decide which actions are allowed, and
 * each stop path releases its player or recorder and nulls the backing field so the next access
 * builds a fresh instance.
 */
package com.branoro.web.plugin

import android.Manifest
import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.drarezo.log.MLog
import org.apache.cordova.CallbackContext
import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.json.JSONException
import java.io.File

/**
 * Custom plugin to record and play audio.
 */
class AudioPlugin : PermissionPlugin() {

    companion object {
        /**
         * Measured in seconds and multiplied by 1000 before it reaches setMaxDuration, which takes
         * milliseconds.
         */
        const val DEFAULT_MAX_RECORD_DURATION = 60

        const val ACTION_START_RECORD = "startRecord"
        const val ACTION_STOP_RECORD = "stopRecord"
        const val ACTION_PLAY_RECORD = "playRecord"
        const val ACTION_STOP_PLAYING = "stopPlaying"

        const val ARG_MAX_RECORD_DURATION = "maxRecordDuration"

        /**
         * Result data field
         */
        const val ARG_RECORD_FILE_PATH = "recordFilePath"

        /**
         * Callbacks result code
         */
        const val CODE_START_PLAYING = 0
        /**
         * CODE_START_PLAYING goes out as a kept OK result when playback starts;
         * CODE_PLAYING_COMPLETE is the final success sent when the clip ends.
         */
        const val CODE_PLAYING_COMPLETE = 1
    }

    /**
     * These flags gate the actions: no playback while recording, no second startRecord, and stop
     * calls only when the matching flag is set.
     */
    private var isRecording = false
    private var isPlaying = false

    private var _recorder: MediaRecorder? = null
    private var _mediaPlayer: MediaPlayer? = null
    private var recordFilePath: String? = null
    /**
     * Creates the player on first read and caches it in _mediaPlayer; once a stop path sets the
     * field to null, the next read creates a new instance.
     */
    private val mediaPlayer: MediaPlayer
        get() {
            val player = _mediaPlayer ?: MediaPlayer()
            _mediaPlayer = player
            return player
        }
    /**
     * Same lazy pattern as mediaPlayer, so a released recorder is never handed out again once
     * _recorder has been cleared.
     */
    private val recorder: MediaRecorder
        get() {
            val recorder = _recorder ?: MediaRecorder()
            _recorder = recorder
            return recorder
        }

    /**
     * A released MediaPlayer cannot be reused, so the field is cleared to let the getter build a
     * new one for the next playRecord.
     */
    private fun stopPlaying() {
        isPlaying = false
        mediaPlayer.stop()
        mediaPlayer.release()
        _mediaPlayer = null
    }

    /**
     * MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for example
     * right after start; catching it keeps release and the field reset running.
     */
    private fun stopRecord() {
        isRecording = false
        try {
            recorder.stop()
        } catch (e: RuntimeException) {
            MLog.e(e)
        }
        recorder.release()
        _recorder = null
    }

    @Throws(JSONException::class)
    override fun execute(action: String?, args: JSONArray?, callbackContext: CallbackContext?): Boolean {
        when (action) {
            ACTION_START_RECORD -> {
                if (!isRecording) {
                    // Recording setup runs inside the subscribe callback once the permission
                    // result arrives, so every reply to JavaScript is sent from there.
                    requestPermissions(Manifest.permission.RECORD_AUDIO).subscribe { granted ->
                        if (granted) {
                            try {
                                val file = File.createTempFile("tp_", ".amr", cordova.activity.externalCacheDir)
                                recordFilePath = file.path
                                // MediaRecorder needs this order: source, then output format, then
                                // output file and encoder, then prepare and start; setting the
                                // encoder before the format throws IllegalStateException.
                                recorder.apply {
                                    setAudioSource(MediaRecorder.AudioSource.MIC)
                                    setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
                                    setOutputFile(recordFilePath)
                                    setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                                    setAudioSamplingRate(8000)
                                    val junObject = args?.optJSONObject(0)
                                    // Falls back to DEFAULT_MAX_RECORD_DURATION only when args has
                                    // no object at index 0; for example, {maxRecordDuration: 30}
                                    // gives 30 * 1000 = 30000 ms below.
                                    val duration = junObject?.optInt(ARG_MAX_RECORD_DURATION) ?: DEFAULT_MAX_RECORD_DURATION
                                    setMaxDuration(duration * 1000)
                                    prepare()
                                    start()
                                }
                                // When the limit is hit, the recorder is stopped and freed, and
                                // the file path is sent as the final success on the same callback.
                                recorder.setOnInfoListener { mr, what, extra ->
                                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                                        stopRecord()
                                        callbackContext?.success(recordFilePath)
                                    }
                                }
                                isRecording = true
                                // keepCallback leaves the callback open so that the max-duration
                                // listener or a later stopRecord can still deliver the path.
                                callbackContext?.also {
                                    val result = PluginResult(PluginResult.Status.OK)
                                    result.keepCallback = true
                                    it.sendPluginResult(result)
                                }
                            } catch (e: Throwable) {
                                MLog.e(e)
                                // Releasing a recorder that was only partly configured lets the
                                // next startRecord begin with a fresh instance.
                                recorder.release()
                                _recorder = null
                                callbackContext?.error(e.message)
                            }
                        } else {
                            callbackContext?.error("Permission denied")
                        }
                    }

                } else {
                    callbackContext?.error("You can not start record duplicated")
                }
                return true
            }
            ACTION_STOP_RECORD -> {
                if (isRecording) {
                    stopRecord()
                    callbackContext?.success(recordFilePath)
                } else {
                    callbackContext?.error("You must call method startRecord first")
                }
                return true
            }
            ACTION_PLAY_RECORD -> {
                if (!isRecording) {
                    // Overwrites the path of the last recording with the requested one; optString
                    // returns an empty string for a missing key, and the check below catches that.
                    recordFilePath = args?.optJSONObject(0)?.optString(ARG_RECORD_FILE_PATH)
                    if (recordFilePath.isNullOrEmpty()) {
                        callbackContext?.error("recordFilePath can not be empty")
                        return true
                    }
                    val file = File(recordFilePath!!)
                    var model: Any? = null
                    // A path that is not an existing local file is handed to Glide as a URI, so a
                    // remote or content address can be fetched into a cached File.
                    if (!file.exists()) {
                        model = Uri.parse(recordFilePath)
                    } else {
                        model = file
                    }
                    Glide.with(cordova.activity)
                            .asFile()
                            .load(model)
                            .into(object : CustomViewTarget<View, File>(webView.view) {
                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    callbackContext?.error("Load audio failed")
                                }

                                override fun onResourceCleared(placeholder: Drawable?) {
                                }

                                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                                    if (resource.exists()) {
                                        try {
                                            mediaPlayer.setDataSource(resource.path)
                                            mediaPlayer.prepare()
                                        } catch (e: Exception) {
                                            MLog.e(e)
                                            // If a previous clip is still playing, the shared
                                            // player stays in place for it; otherwise the failed
                                            // player is released and cleared.
                                            if (!isPlaying) {
                                                mediaPlayer.release()
                                                _mediaPlayer = null
                                            }
                                            callbackContext?.error(e.message)
                                            return
                                        }
                                        mediaPlayer.setOnPreparedListener {
                                            mediaPlayer.start()
                                            callbackContext?.also {
                                                val result = PluginResult(PluginResult.Status.OK, CODE_START_PLAYING)
                                                result.keepCallback = true
                                                it.sendPluginResult(result)
                                            }
                                            isPlaying = true
                                        }
                                        // When playback finishes, the player is released and the
                                        // kept callback is closed with CODE_PLAYING_COMPLETE.
                                        mediaPlayer.setOnCompletionListener {
                                            stopPlaying()
                                            callbackContext?.success(CODE_PLAYING_COMPLETE)
                                        }
                                    } else {
                                        callbackContext?.error("Audio file not exist")
                                    }
                                }
                            })
                } else {
                    callbackContext?.error("Can not play audio while recording")
                }
                return true
            }
            ACTION_STOP_PLAYING -> {
                // Runs the same teardown as stopPlaying and then sends a plain success for the
                // stop request.
                if (isPlaying) {
                    isPlaying = false
                    mediaPlayer.stop()
                    mediaPlayer.release()
                    _mediaPlayer = null
                    callbackContext?.success()
                } else {
                    callbackContext?.error("Can not stop playing")
                }
                return true
            }
        }
        // Actions not listed here are passed to PermissionPlugin.
        return super.execute(action, args, callbackContext)
    }

    /**
     * Frees whichever of the recorder and the player is still active when the plugin is destroyed.
     */
    override fun onDestroy() {
        if (isRecording) stopRecord()
        if (isPlaying) stopPlaying()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

    }
}
