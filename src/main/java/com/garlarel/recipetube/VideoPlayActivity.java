/*
 * Makes a VideoView in code the whole screen and attaches a MediaController, which shows playback
 * controls on touch.
 */
package com.garlarel.recipetube;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the saved video whose path comes in the launching intent's EXTRA_TEXT.
 */
public class VideoPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra(Intent.EXTRA_TEXT));
        // Called before the file is prepared; VideoView begins playback once it is ready.
        videoView.start();
    }
}
