package app.eventbus.im.audio.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.drarezo.im.api.manager.AudioManager;
import com.drarezo.log.MLog;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.common.AppContextHolder;

/**
 * The app's one audio player and voice recorder: plays voice messages (reporting progress to the
 * bound view every 200 ms) and records voice notes to files in the cache directory.
 */
public final class AudioPlayerManager implements AudioManager {

    private static final int PROGRESS_INTERVAL = 200;
    private static AudioPlayerManager sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnAudioListener> modeListeners = new CopyOnWriteArrayList<>();
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                if (playListener != null) {
                    playListener.onProgress(player.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };
    private MediaPlayer player;
    private String playingFile;
    private boolean paused;
    private int playMode;
    private OnAudioPlayListener playListener;
    private MediaRecorder recorder;
    private File recordFile;
    private boolean recording;

    private AudioPlayerManager() {
    }

    public static synchronized AudioPlayerManager getInstance() {
        if (sInstance == null) {
            sInstance = new AudioPlayerManager();
        }
        return sInstance;
    }

    public static AudioManager get() {
        return getInstance();
    }

    @Override
    public void play(String filePath) {
        play(filePath, 0);
    }

    @Override
    public void play(String filePath, int startPosition) {
        OnAudioPlayListener listener = playListener;
        playListener = null;
        close();
        playListener = listener;
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(filePath);
            mp.prepare();
        } catch (IOException | RuntimeException e) {
            MLog.e(e);
            mp.release();
            return;
        }
        player = mp;
        playingFile = filePath;
        mp.setOnCompletionListener(m -> finish());
        if (startPosition > 0) {
            mp.seekTo(startPosition);
        }
        if (playListener != null) {
            playListener.onStartPlay();
        }
        startPlayback();
    }

    @Override
    public void play() {
        if (player != null && !player.isPlaying()) {
            startPlayback();
        }
    }

    private void startPlayback() {
        paused = false;
        player.start();
        if (playListener != null) {
            playListener.onStart();
            playListener.onPlay();
        }
        for (OnAudioListener listener : modeListeners) {
            listener.onPlay();
        }
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    private void finish() {
        handler.removeCallbacks(progressTask);
        OnAudioPlayListener listener = playListener;
        releasePlayer();
        if (listener != null) {
            listener.onFinish();
        }
        for (OnAudioListener l : modeListeners) {
            l.onFinish();
        }
    }

    @Override
    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
            handler.removeCallbacks(progressTask);
            if (playListener != null) {
                playListener.onPause();
            }
        }
    }

    @Override
    public void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    @Override
    public void close() {
        if (recorder != null) {
            stop();
        }
        if (player == null) {
            return;
        }
        handler.removeCallbacks(progressTask);
        releasePlayer();
        if (playListener != null) {
            playListener.unBind();
            playListener = null;
        }
        for (OnAudioListener l : modeListeners) {
            l.onFinish();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingFile = null;
        paused = false;
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public String getPlayingFile() {
        return playingFile;
    }

    @Override
    public int getPlayMode() {
        return playMode;
    }

    @Override
    public void changeToSpeaker() {
        setMode(android.media.AudioManager.MODE_NORMAL, true);
    }

    @Override
    public void changeToReceiver() {
        setMode(android.media.AudioManager.MODE_IN_COMMUNICATION, false);
    }

    @Override
    public void changeToHeadset() {
        setMode(android.media.AudioManager.MODE_NORMAL, false);
    }

    private void setMode(int mode, boolean speakerOn) {
        playMode = mode;
        Context context = AppContextHolder.getContext();
        android.media.AudioManager system = context == null ? null
                : (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (system != null) {
            system.setMode(mode);
            system.setSpeakerphoneOn(speakerOn);
        }
        if (playListener != null) {
            playListener.onChangeMode();
        }
        for (OnAudioListener listener : modeListeners) {
            listener.onChangeMode();
        }
    }

    @Override
    public void setOnAudioPlayListener(OnAudioPlayListener listener) {
        playListener = listener;
        if (listener != null) {
            listener.onBind(isPlaying() ? 1 : paused ? 2 : 0, getCurrentPosition());
        }
    }

    @Override
    public void addOnAudioModeChangeListener(OnAudioListener listener) {
        if (!modeListeners.contains(listener)) {
            modeListeners.add(listener);
        }
    }

    @Override
    public void removeOnAudioModeChangeListener(OnAudioListener listener) {
        modeListeners.remove(listener);
    }

    /** Prepares a new recording of at most maxSeconds into a new file. */
    public void ready(int maxSeconds) {
        Context context = AppContextHolder.getContext();
        File dir = new File(context.getCacheDir(), "audio");
        dir.mkdirs();
        recordFile = new File(dir, "voice_" + System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setMaxDuration(maxSeconds * 1000);
        recorder.setOutputFile(recordFile.getAbsolutePath());
        try {
            recorder.prepare();
        } catch (IOException e) {
            MLog.e(e);
            recorder.release();
            recorder = null;
        }
    }

    /** Starts the recording that ready prepared. */
    public void start() {
        if (recorder != null && !recording) {
            recorder.start();
            recording = true;
        }
    }

    /** Ends the recording; its file stays at getAudioFilePath. */
    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            if (recording) {
                recorder.stop();
            }
        } catch (RuntimeException e) {
            // stop right after start has no data: the file is unusable
            MLog.e(e);
            deleteOldFile();
        }
        recorder.release();
        recorder = null;
        recording = false;
    }

    public String getAudioFilePath() {
        return recordFile == null ? null : recordFile.getAbsolutePath();
    }

    /** Deletes the last recording's file. */
    public void deleteOldFile() {
        if (recordFile != null) {
            recordFile.delete();
            recordFile = null;
        }
    }
}
