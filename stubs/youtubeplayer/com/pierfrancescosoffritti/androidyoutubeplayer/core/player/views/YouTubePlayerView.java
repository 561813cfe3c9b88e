/*
 * Stand-in for android-youtube-player (com.pierfrancescosoffritti.androidyoutubeplayer:core): the served
 * 12.1.0 lacks YouTubePlayerView.enterFullScreen(), has no class-qualified YouTubePlayerUtils and needs a
 * newer lifecycle, so the few members the code calls are written here instead. Nothing is played: the player view. It
 * becomes ready (telling its listeners) when initialize() is called or, failing that, when it is
 * attached to a window; it shows the state of its video as text, pauses with its lifecycle and lets
 * go of its player when the lifecycle is destroyed.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import java.util.LinkedHashSet;
import java.util.Set;

public class YouTubePlayerView extends FrameLayout implements LifecycleEventObserver {
    private final Set<YouTubePlayerListener> listeners = new LinkedHashSet<>();
    private final TextView stateText;
    private StatePlayer player;
    private boolean initialized;
    private boolean fullScreen;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        stateText = new TextView(context);
        stateText.setTextColor(Color.WHITE);
        stateText.setGravity(Gravity.CENTER);
        addView(stateText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Makes the player ready and tells the listener; a second call throws IllegalStateException. */
    public void initialize(YouTubePlayerListener listener) {
        if (initialized) {
            throw new IllegalStateException("This YouTubePlayerView has already been initialized.");
        }
        listeners.add(listener);
        becomeReady();
    }

    /** Adds a listener; when the player is already ready it is told at once. */
    public boolean addYouTubePlayerListener(YouTubePlayerListener listener) {
        boolean added = listeners.add(listener);
        if (added && player != null) {
            listener.onReady(player);
        }
        return added;
    }

    public boolean removeYouTubePlayerListener(YouTubePlayerListener listener) {
        return listeners.remove(listener);
    }

    /** Makes the view fill its parent. */
    public void enterFullScreen() {
        fullScreen = true;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!initialized) {
            becomeReady();
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE && player != null) {
            player.pause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            release();
        }
    }

    /** Lets go of the player and the listeners. */
    public void release() {
        player = null;
        listeners.clear();
        stateText.setText("");
    }

    /**
     * In this stub onReady reaches the listeners at once, inside initialize or onAttachedToWindow,
     * whereas the library calls it later, only once the IFrame player in its WebView has loaded.
     */
    private void becomeReady() {
        initialized = true;
        player = new StatePlayer();
        for (YouTubePlayerListener listener : listeners.toArray(new YouTubePlayerListener[0])) {
            listener.onReady(player);
        }
    }

    /** Keeps the video, its start and whether it "plays", and shows them. */
    private final class StatePlayer implements YouTubePlayer {
        private String videoId;
        private float startSeconds;
        private boolean playing;

        @Override
        public void cueVideo(String videoId, float startSeconds) {
            this.videoId = videoId;
            this.startSeconds = startSeconds;
            playing = false;
            show();
        }

        @Override
        public void loadVideo(String videoId, float startSeconds) {
            this.videoId = videoId;
            this.startSeconds = startSeconds;
            playing = true;
            show();
        }

        @Override
        public void play() {
            playing = videoId != null;
            show();
        }

        @Override
        public void pause() {
            playing = false;
            show();
        }

        private void show() {
            if (player == this) {
                stateText.setText(videoId == null ? "" : (playing ? "Playing " : "Paused ") + videoId + " @" + startSeconds + "s");
            }
        }
    }
}
