/*
 * Plays a media file or URL from its launch intent. The screen inflates its layout and shows the
 * cover only when the isAudio extra is true, loading the videoCoverSrc extra into it with Glide.
 * It then attaches a MediaController anchored to the VideoView, sets the videofilename extra as
 * the path and starts playback at once, all within onCreate.
 */
package com.tallatia.fbvideodownloader.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.tallatia.downloaderforfacebook.R;

import app.downloader.common.ui.BaseActivity;

/**
 * Plays "videofilename", a file path or a URL, with playback controls. An audio file shows
 * "videoCoverSrc" as its cover.
 */
public class VideoPlayerActivityNew extends BaseActivity {

    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = findViewById(R.id.videoView);

        // isAudio defaults to false, so an intent without that extra never shows the cover view.
        if (getIntent().getBooleanExtra("isAudio", false)) {
            ImageView cover = findViewById(R.id.cover);
            cover.setVisibility(View.VISIBLE);
            Glide.with(this).load(getIntent().getStringExtra("videoCoverSrc")).into(cover);
        }

        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoPath(getIntent().getStringExtra("videofilename"));
        videoView.start();
    }
}
