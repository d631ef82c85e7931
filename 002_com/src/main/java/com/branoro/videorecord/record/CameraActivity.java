package com.branoro.videorecord.record;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.drarezo.log.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records a short video for a chat with the device's camera app, at most "record_time_limit"
 * seconds long, and hands back result 101 with the video ("data_video"), a picture of its first
 * frame ("data_picture") and its length in milliseconds ("data_duration").
 */
public class CameraActivity extends Activity {

    public static final int RESULT_VIDEO = 101;
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, getIntent().getIntExtra("record_time_limit", 15));
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (android.content.ActivityNotFoundException e) {
            MLog.e(e);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                setResult(RESULT_VIDEO, save(data.getData()));
            } catch (Exception e) {
                MLog.e(e);
            }
        }
        finish();
    }

    private Intent save(Uri uri) throws Exception {
        File dir = new File(getCacheDir(), "video_record");
        dir.mkdirs();
        long now = System.currentTimeMillis();
        File video = new File(dir, now + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(video)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        File picture = new File(dir, now + ".jpg");
        int duration;
        try {
            retriever.setDataSource(video.getAbsolutePath());
            String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = length == null ? 0 : Integer.parseInt(length);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) {
                try (OutputStream out = new FileOutputStream(picture)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
                }
            }
        } finally {
            retriever.release();
        }
        return new Intent()
                .putExtra("data_video", video.getAbsolutePath())
                .putExtra("data_picture", picture.getAbsolutePath())
                .putExtra("data_duration", duration);
    }
}
