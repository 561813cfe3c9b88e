/*
 * Creates a fresh MediaPresenter with no dependencies, ignoring both the scope and any definition
 * parameters it receives.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.media.MediaContract
import com.brabetix.homeservice.ui.media.MediaPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val MediaPresenterProvider: (Scope, DefinitionParameters) -> MediaContract.Presenter = { _, _ ->
    MediaPresenter()
}
