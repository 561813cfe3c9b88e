/*
 * Provides VideoPlaylistRepository to the Koin container: invoke fetches VideoPlaylistService from
 * the scope passed in and returns a VideoPlaylistRepositoryImpl constructed around that service.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.auth.VideoPlaylistService
import com.brabetix.homeservice.data.repository.video_playlist.VideoPlaylistRepository
import com.brabetix.homeservice.data.repository.video_playlist.VideoPlaylistRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VideoPlaylistRepositoryFactory : Function2<Scope, DefinitionParameters, VideoPlaylistRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VideoPlaylistRepository {
        // A fresh implementation is built on each call, so any sharing comes from how Koin
        // registers this definition.
        return VideoPlaylistRepositoryImpl(
            scope.get<VideoPlaylistService>()
        )
    }

}
