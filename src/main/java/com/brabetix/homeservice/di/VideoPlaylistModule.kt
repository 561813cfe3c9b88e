/*
 * Attaches the video playlist definitions to a scope named by VideoPlaylistActivity's type.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.video_playlist.VideoPlaylistActivity
import org.koin.core.module.Module
import org.koin.core.qualifier.named

internal val videoPlaylistScopeDeclaration: Module.() -> Unit = {
    //Video Playlist
    scope(named<VideoPlaylistActivity>(), videoPlaylistScope)
}
