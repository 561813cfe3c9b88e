/*
 * Stand-in for android-youtube-player (com.pierfrancescosoffritti.androidyoutubeplayer:core): the served
 * 12.1.0 lacks YouTubePlayerView.enterFullScreen(), has no class-qualified YouTubePlayerUtils and needs a
 * newer lifecycle, so the few members the code calls are written here instead. Nothing is played: told when the player
 * is ready to take videos.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

/**
 * Lacks the library's onStateChange, onError and onCurrentSecond callbacks.
 */
public interface YouTubePlayerListener {
    void onReady(YouTubePlayer youTubePlayer);
}
