package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.media.MediaActivity
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module

internal val mediaModule = module {
    // Scope is keyed by MediaActivity type; presenter lifetime follows that scope.
    scope(TypeQualifier(MediaActivity::class), MediaScopeDefinitions)
}
