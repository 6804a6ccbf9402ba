/*
 * Stand-in for android-youtube-player 8.x's AbstractYouTubePlayerListener: a listener that does
 * nothing until a method is overridden.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

public abstract class AbstractYouTubePlayerListener implements YouTubePlayerListener {
    @Override
    public void onReady() {
    }
}
