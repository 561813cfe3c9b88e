/*
 * Stand-in for android-youtube-player (com.pierfrancescosoffritti.androidyoutubeplayer:core): the served
 * 12.1.0 lacks YouTubePlayerView.enterFullScreen(), has no class-qualified YouTubePlayerUtils and needs a
 * newer lifecycle, so the few members the code calls are written here instead. Nothing is played: a listener to extend,
 * overriding only what it needs.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public class AbstractYouTubePlayerListener implements YouTubePlayerListener {
    public AbstractYouTubePlayerListener() {
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
    }
}
