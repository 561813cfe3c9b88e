/*
 * Registers, inside a Koin module, a scope keyed by the MediaActivity type and filled by
 * MediaScopeDefinitions.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.media.MediaActivity
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.module.Module

internal val mediaScopeDeclaration: Module.() -> Unit = {
    scope(TypeQualifier(MediaActivity::class), MediaScopeDefinitions)
}
