/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView: a plain view that plays nothing.
 * initialize() always succeeds, on the main thread after the call returns, and hands over a player
 * whose cued video and style the view shows as text.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    private String videoId;
    private YouTubePlayer.PlayerStyle style = YouTubePlayer.PlayerStyle.DEFAULT;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (200 * getResources().getDisplayMetrics().density));
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new YouTubePlayer() {
                    @Override
                    public void cueVideo(String id) {
                        videoId = id;
                        showCued();
                    }

                    @Override
                    public void setPlayerStyle(PlayerStyle playerStyle) {
                        style = playerStyle;
                        showCued();
                    }
                }, false);
            }
        });
    }

    private void showCued() {
        setText("Cued " + videoId + " (" + style + ")");
    }
}
