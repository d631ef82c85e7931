package com.drarezo.session.activity;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.branoro.activity.McBaseActivity;
import com.branoro.connect.databinding.PSessionActivityVideoViewerBinding;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.session.chat.V5ChatActivity;
import com.gedc.waychat.R;

import kotlin.Unit;

/**
 * Plays a chat's video (the action is the package name plus ".player"): the file at "video_path"
 * plays in the player view and the play button plays it again once it ends. For the message
 * ("msg") the more button forwards it, stars it and, with "findInChat", finds it in the chat whose
 * name is "name".
 */
public class VideoViewerActivity extends McBaseActivity {

    public PSessionActivityVideoViewerBinding mBinding;
    public VideoView videoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PSessionActivityVideoViewerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        videoView = new VideoView(this);
        mBinding.playerView.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setVideoPath(getIntent().getStringExtra("video_path"));
        videoView.setOnCompletionListener(mp -> mBinding.playBtn.setVisibility(View.VISIBLE));
        mBinding.playBtn.setImageResource(R.drawable.mc_ic_video_play);
        mBinding.playBtn.setVisibility(View.GONE);
        mBinding.playBtn.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            videoView.start();
        });

        IMMessage message = (IMMessage) getIntent().getSerializableExtra("msg");
        if (message == null) {
            mBinding.moreBtn.setVisibility(View.GONE);
        } else {
            int[] moreActions = getIntent().getBooleanExtra("findInChat", false)
                    ? new int[]{R.string.photo_view_action_more_transfer, R.string.photo_view_action_more_location, R.string.photo_view_action_more_star}
                    : new int[]{R.string.photo_view_action_more_transfer, R.string.photo_view_action_more_star};
            mBinding.moreBtn.bind(this, () -> new Pair<>(message, 0), null, moreActions);
            mBinding.moreBtn.setOnElseClickListener((integer, o) -> {
                V5ChatActivity.intent(this)
                        .sid(message.getSId())
                        .name(getIntent().getStringExtra("name"))
                        .uid(message.isSender() ? message.getToId() : message.getFId())
                        .appkey(message.isSender() ? message.getApp_key() : message.getfApp())
                        .msg(message)
                        .rollback(1)
                        .disableFindInChat(true)
                        .start();
                return Unit.INSTANCE;
            });
        }
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }
}
