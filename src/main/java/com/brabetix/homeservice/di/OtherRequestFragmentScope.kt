/*
 * Gives each applying scope one OtherRequestContract.Presenter, created lazily by
 * OtherRequestPresenterDefinition and then shared.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.other_service.request_service.OtherRequestContract
import org.koin.dsl.ScopeSet

internal val OtherRequestFragmentScope: ScopeSet.() -> Unit = {

    scoped<OtherRequestContract.Presenter>(definition = OtherRequestPresenterDefinition)

}
