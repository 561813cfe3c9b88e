/*
 * Builds the video playlist presenter whenever Koin's scope asks for one, passing in the
 * repository resolved from that same scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.video_playlist.VideoPlaylistRepository
import com.brabetix.homeservice.ui.video_playlist.VideoPlaylistContract
import com.brabetix.homeservice.ui.video_playlist.VideoPlaylistPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VideoPlaylistPresenterFactory : (Scope, DefinitionParameters) -> VideoPlaylistContract.Presenter {
    /**
     * Lookup parameters are ignored, and the lookup fails if no repository binding is reachable
     * from this scope.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): VideoPlaylistContract.Presenter =
        VideoPlaylistPresenter(scope.get<VideoPlaylistRepository>())
}
