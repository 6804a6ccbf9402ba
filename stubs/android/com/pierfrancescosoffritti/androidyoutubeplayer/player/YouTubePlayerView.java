/*
 * Stand-in for android-youtube-player 8.x's YouTubePlayerView (no 8.x is served by a registry): a
 * plain view that plays nothing. Its screen shows which video is playing or paused; its "Full
 * screen" button enters and leaves full screen and tells the full-screen listeners; it holds the
 * custom action button that getPlayerUIController() sets. initialize() succeeds on the main thread
 * after the call returns, then tells the player's listeners that it is ready.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerListener;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayerView extends LinearLayout implements LifecycleObserver {

    private final TextView screen;
    private final ImageView customAction1;
    private final List<YouTubePlayerFullScreenListener> fullScreenListeners = new ArrayList<>();
    private final List<YouTubePlayerListener> listeners = new ArrayList<>();
    private boolean fullScreen;
    private String videoId;

    private final YouTubePlayer player = new YouTubePlayer() {
        @Override
        public void loadVideo(String id, float startSeconds) {
            videoId = id;
            screen.setText("Playing " + id);
        }

        @Override
        public void pause() {
            screen.setText("Paused " + videoId);
        }

        @Override
        public void addListener(YouTubePlayerListener listener) {
            listeners.add(listener);
        }
    };

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.BLACK);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        screen.setMinHeight((int) (180 * getResources().getDisplayMetrics().density));
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout controls = new LinearLayout(context);
        Button fullScreenButton = new Button(context);
        fullScreenButton.setText("Full screen");
        fullScreenButton.setOnClickListener(v -> {
            if (fullScreen) {
                exitFullScreen();
            } else {
                fullScreen = true;
                for (YouTubePlayerFullScreenListener l : new ArrayList<>(fullScreenListeners)) {
                    l.onYouTubePlayerEnterFullScreen();
                }
            }
        });
        controls.addView(fullScreenButton);
        customAction1 = new ImageView(context);
        customAction1.setVisibility(GONE);
        controls.addView(customAction1);
        addView(controls);
    }

    public void initialize(final YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        post(() -> {
            initListener.onInitSuccess(player);
            for (YouTubePlayerListener l : new ArrayList<>(listeners)) {
                l.onReady();
            }
        });
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void exitFullScreen() {
        fullScreen = false;
        for (YouTubePlayerFullScreenListener l : new ArrayList<>(fullScreenListeners)) {
            l.onYouTubePlayerExitFullScreen();
        }
    }

    public void addFullScreenListener(YouTubePlayerFullScreenListener listener) {
        fullScreenListeners.add(listener);
    }

    /** The real view hands back its controls' controller; here the view holds the custom action. */
    public YouTubePlayerView getPlayerUIController() {
        return this;
    }

    public void setCustomAction1(Drawable icon, OnClickListener clickListener) {
        customAction1.setImageDrawable(icon);
        customAction1.setOnClickListener(clickListener);
        showCustomAction1(true);
    }

    public void showCustomAction1(boolean show) {
        customAction1.setVisibility(show ? VISIBLE : GONE);
    }
}
