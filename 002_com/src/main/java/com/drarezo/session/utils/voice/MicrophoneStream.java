/*
 * Pull-mode audio source for the Speech SDK that records 16 kHz, 16-bit mono PCM from the device
 * microphone. Recording starts in the constructor, the SDK then calls read repeatedly to fill its
 * buffers, and close releases the recorder.
 */
package com.drarezo.session.utils.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat;
import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback;

public class MicrophoneStream extends PullAudioInputStreamCallback {
    public final AudioStreamFormat format;
    public AudioRecord recorder;
    public static final int SAMPLE_RATE = 16000;

    public MicrophoneStream() {
        // This declared format must match the AudioRecord set up below: 16000 samples per second
        // of 2 bytes on 1 channel, or 32000 bytes per second.
        format = AudioStreamFormat.getWaveFormatPCM(SAMPLE_RATE, (short)16, (short)1);

        initMic();
    }

    private void initMic() {
        AudioFormat audioFormat = new AudioFormat.Builder()
                .setSampleRate(SAMPLE_RATE)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
                .build();
        // The builder API needs API level 23; older versions use the constructor with the
        // platform's minimum buffer size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recorder = new AudioRecord.Builder()
                    .setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION)
                    .setAudioFormat(audioFormat)
                    .build();
        } else {
            int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            recorder = new AudioRecord(
                    MediaRecorder.AudioSource.VOICE_RECOGNITION,
                    SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize);
        }
        recorder.startRecording();
    }

    @Override
    public void close() {
        // Must be the last call: recorder is null afterwards, so a later read would throw.
        recorder.release();
        recorder = null;
    }

    public AudioStreamFormat getFormat() {
        return format;
    }

    @Override
    public int read(byte[] dataBuffer) {
        // Blocks until the buffer is filled and returns the byte count, or a negative AudioRecord
        // error code.
        return recorder.read(dataBuffer, 0, dataBuffer.length);
    }
}
