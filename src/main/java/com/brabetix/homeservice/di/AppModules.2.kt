package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.bos.BosRepository
import com.brabetix.homeservice.data.repository.cleaning.CleaningRepository
import com.brabetix.homeservice.ui.bos.detail.BosDetailContract
import com.brabetix.homeservice.ui.bos.detail.BosDetailFragment
import com.brabetix.homeservice.ui.bos.detail.BosDetailPresenter
import com.brabetix.homeservice.ui.bos.type.BosTypeAdapter
import com.brabetix.homeservice.ui.bos.type.BosTypeFragment
import com.brabetix.homeservice.ui.cleaning.air.category.AirCleaningCategoryContract
import com.brabetix.homeservice.ui.cleaning.air.category.AirCleaningCategoryPresenter
import com.brabetix.homeservice.ui.commercial.detail.CommercialDetailContract
import com.brabetix.homeservice.ui.commercial.detail.CommercialDetailPresenter
import com.brabetix.homeservice.ui.commercial.history.CommercialHistoryContract
import com.brabetix.homeservice.ui.commercial.history.CommercialHistoryPresenter
import com.brabetix.homeservice.ui.commercial.rating.CommercialRatingContract
import com.brabetix.homeservice.ui.commercial.rating.CommercialRatingPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

val bosModule = module {
    scope(named<BosTypeFragment>()) {
        // One adapter per open BosTypeFragment scope. The instance is dropped when that scope
        // closes.
        scoped { BosTypeAdapter(get()) }
    }
    scope(named<BosDetailFragment>()) {
        // Bound only as the contract interface, so it must be requested as
        // BosDetailContract.Presenter. Asking for BosDetailPresenter directly finds no definition.
        scoped<BosDetailContract.Presenter> { BosDetailPresenter(get<BosRepository>()) }
    }
}

/**
 * Every presenter here takes the single CleaningRepository, resolved from an enclosing definition.
 */
val cleaningModule = module {
    /* Air */
    scope(named<AirCleaningCategoryPresenter>()) {
        scoped<AirCleaningCategoryContract.Presenter> {AirCleaningCategoryPresenter(get<CleaningRepository>()) }
    }
    // These scopes are keyed by the presenter class, not the fragment, so a caller must open its
    // scope with named<CommercialHistoryPresenter>() to reach this binding. The same applies to
    // the other cleaning scopes.
    scope(named<CommercialHistoryPresenter>()) {
        scoped<CommercialHistoryContract.Presenter> {CommercialHistoryPresenter(get<CleaningRepository>()) }
    }
    scope(named<CommercialRatingPresenter>()) {
        scoped<CommercialRatingContract.Presenter> {CommercialRatingPresenter(get<CleaningRepository>()) }
    }
    scope(named<CommercialDetailPresenter>()) {
        scoped<CommercialDetailContract.Presenter> {CommercialDetailPresenter(get<CleaningRepository>()) }
    }
}
