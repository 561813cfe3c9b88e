/*
 * Plays one YouTube video whose URL arrives as an extra. onCreate turns the URL into a video id.
 * Without an id, the player view is hidden. With one, the view is tied to the activity lifecycle,
 * shown, put into full screen and given a listener that queues the video once the player is ready.
 */
package com.brabetix.homeservice.ui.video_playlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.YoutubeUtil

class YoutubePlayerActivity: LocalizationActivity() {

    companion object {

        fun start(activity: Activity, url: String){

            val intent = Intent(activity, YoutubePlayerActivity::class.java)
            intent.putExtra(URL, url)
            activity.startActivity(intent)
        }

        const val URL = "URL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_youtube_player)

        val url = intent.getStringExtra(URL)

        // videoId is null when the extra is missing or empty, or when YoutubeUtil returns null for
        // it.
        val videoId = if (url.isNullOrEmpty())
            null
        else
            YoutubeUtil.getYoutubeIdFromUrl(url)

        val youtubePlayerView = findViewById<YouTubePlayerView>(R.id.youtubePlayerView)

        if(videoId != null){
            // Registering the view as a lifecycle observer lets it follow the activity's lifecycle
            // events.
            lifecycle.addObserver(youtubePlayerView)
            youtubePlayerView.show()
            // If enterFullScreen throws IllegalStateException, the listener is never added and the
            // activity carries on without an error.
            try {
                youtubePlayerView.enterFullScreen()
                youtubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                    override fun onReady(youTubePlayer: YouTubePlayer) {
                        // Cues the video from second 0. loadOrCueVideo then plays it at once only
                        // when the lifecycle is resumed, and otherwise just cues it.
                        youTubePlayer.cueVideo(videoId, 0f)
                        YouTubePlayerUtils.loadOrCueVideo(youTubePlayer, lifecycle, videoId, 0f)
                    }
                })
            }catch (err: IllegalStateException) {

            }
        }else{
            youtubePlayerView.hide()
        }
    }
}
