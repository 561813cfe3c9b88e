/*
 * Gives each applying scope one OtherServiceContract.Presenter, created lazily by
 * OtherServicePresenterDefinition and then shared.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.other_service.otherservice.OtherServiceContract
import org.koin.dsl.ScopeSet

internal val OtherServiceFragmentScope: ScopeSet.() -> Unit = {

    scoped<OtherServiceContract.Presenter>(definition = OtherServicePresenterDefinition)

}
