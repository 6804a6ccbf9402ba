/*
 * Plays one video with the YouTube Android Player API view and lets the user save it as a
 * favourite. The video id and name are read from AppPrefs, where the list screens store them
 * before opening a player. The favourite button writes that same pair into DbHelper.
 */
package com.garlarel.recipetube;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class youtube_activity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    public static final String KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * This request code is handed to the library's recovery error dialog.
     */
    private static final int RECOVERY_REQUEST = 1;
    AppPrefs appPrefs;
    DbHelper dbHelper;
    FloatingActionButton fab_wishlist;
    private YouTubePlayerView youTubeView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oyutube);
        this.appPrefs = new AppPrefs(this);
        this.dbHelper = new DbHelper(this);
        this.fab_wishlist = findViewById(R.id.fab_favourite);
        this.youTubeView = findViewById(R.id.youtube_view);
        this.youTubeView.initialize(KEY, this);
        this.fab_wishlist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // AppPrefs is read at click time, so the saved pair is whatever was stored last.
                dbHelper.insertdata(appPrefs.getIMG1(), appPrefs.getNAME());
                Toast.makeText(getApplicationContext(), "Song Added to the Favourite Collection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its own state, so the video is only cued on a fresh start;
        // cueing loads it without starting playback.
        if (!wasRestored) {
            player.cueVideo(this.appPrefs.getIMG1());
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        }
    }

    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Errors the library marks as user-recoverable get its error dialog; any other failure
        // only shows a long toast.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            Toast.makeText(this, String.format("Some thing went wrong", result.toString()), Toast.LENGTH_LONG).show();
        }
    }
}
