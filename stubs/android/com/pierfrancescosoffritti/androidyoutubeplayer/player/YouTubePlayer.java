/*
 * Stand-in for android-youtube-player 8.x's YouTubePlayer (no 8.x is served by a registry): the
 * members the app calls.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerListener;

public interface YouTubePlayer {

    void loadVideo(String videoId, float startSeconds);

    void pause();

    void addListener(YouTubePlayerListener listener);
}
