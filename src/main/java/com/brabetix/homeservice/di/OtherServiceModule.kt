/*
 * Maps the other-service fragment and the request fragment to Koin scopes keyed by their classes;
 * each scope holds only the presenter definition its scope lambda registers.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.other_service.otherservice.OtherServiceFragment
import com.brabetix.homeservice.ui.other_service.request_service.OtherRequestFragment
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier

internal val otherserviceScopeDeclaration: Module.() -> Unit = {
    scope(TypeQualifier(OtherServiceFragment::class)) { OtherServiceFragmentScope() }
    scope(TypeQualifier(OtherRequestFragment::class)) { OtherRequestFragmentScope() }
}
