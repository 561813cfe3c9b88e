/*
 * Declares the media presenter as scoped, so MediaPresenterProvider builds one per scope instance.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.media.MediaContract
import org.koin.dsl.ScopeSet

internal val MediaScopeDefinitions: ScopeSet.() -> Unit = {
    scoped<MediaContract.Presenter>(definition = MediaPresenterProvider)
}
