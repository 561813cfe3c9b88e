/*
 * Stand-in for android-youtube-player (com.pierfrancescosoffritti.androidyoutubeplayer:core): the served
 * 12.1.0 lacks YouTubePlayerView.enterFullScreen(), has no class-qualified YouTubePlayerUtils and needs a
 * newer lifecycle, so the few members the code calls are written here instead. Nothing is played: the player that a
 * video is cued in (ready, paused) or loaded in (playing), kept as state only.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

/**
 * Lacks the library's addListener, removeListener, seekTo and mute calls.
 */
public interface YouTubePlayer {
    /** Prepares the video at startSeconds without playing it. */
    void cueVideo(String videoId, float startSeconds);

    /** Prepares the video at startSeconds and plays it. */
    void loadVideo(String videoId, float startSeconds);

    void play();

    void pause();
}
