/*
 * Declares one presenter per scope instance, so repeated lookups within that scope share it.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.video_playlist.VideoPlaylistContract
import org.koin.dsl.ScopeSet

internal val videoPlaylistScope: ScopeSet.() -> Unit = {
    scoped<VideoPlaylistContract.Presenter>(definition = VideoPlaylistPresenterFactory)
}
