/*
 * Stand-in for android-youtube-player 8.x's YouTubePlayerListener: told when the player is ready.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

public interface YouTubePlayerListener {
    void onReady();
}
