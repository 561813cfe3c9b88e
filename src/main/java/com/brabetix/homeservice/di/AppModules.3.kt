package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.cleaning.air.AirCleaningContract
import com.brabetix.homeservice.ui.cleaning.air.category.AirCleaningCategoryFragment
import com.brabetix.homeservice.ui.cleaning.air.category.AirCleaningCategoryPresenter
import com.brabetix.homeservice.ui.cleaning.air.contact.AirCleaningContactFragment
import com.brabetix.homeservice.ui.cleaning.air.contact.AirCleaningContactPresenter
import com.brabetix.homeservice.ui.cleaning.air.selection.AirCleaningSelectionFragment
import com.brabetix.homeservice.ui.cleaning.air.selection.AirCleaningSelectionPresenter
import com.brabetix.homeservice.ui.cleaning.air.summary.AirCleaningSummaryFragment
import com.brabetix.homeservice.ui.cleaning.air.summary.AirCleaningSummaryPresenter
import com.brabetix.homeservice.ui.commercial.CommercialActivity
import com.brabetix.homeservice.ui.commercial.CommercialContract
import com.brabetix.homeservice.ui.commercial.CommercialPresenter
import com.brabetix.homeservice.ui.commercial.calendar.CalendarSlotActivity
import com.brabetix.homeservice.ui.commercial.calendar.CalendarSlotContract
import com.brabetix.homeservice.ui.commercial.calendar.CalendarSlotPresenter
import com.brabetix.homeservice.ui.commercial.detail.CommercialDetailActivity
import com.brabetix.homeservice.ui.commercial.detail.CommercialDetailContract
import com.brabetix.homeservice.ui.commercial.detail.CommercialDetailPresenter
import com.brabetix.homeservice.ui.commercial.history.CommercialHistoryActivity
import com.brabetix.homeservice.ui.commercial.history.CommercialHistoryContract
import com.brabetix.homeservice.ui.commercial.history.CommercialHistoryPresenter
import com.brabetix.homeservice.ui.commercial.option.CommercialOptionFragment
import com.brabetix.homeservice.ui.commercial.option.CommercialOptionPresenter
import com.brabetix.homeservice.ui.commercial.rating.CommercialRatingActivity
import com.brabetix.homeservice.ui.commercial.rating.CommercialRatingContract
import com.brabetix.homeservice.ui.commercial.rating.CommercialRatingPresenter
import com.brabetix.homeservice.ui.commercial.service.CommercialServiceFragment
import com.brabetix.homeservice.ui.commercial.service.CommercialServicePresenter
import com.brabetix.homeservice.ui.commercial.summary.CommercialSummaryContract
import com.brabetix.homeservice.ui.commercial.summary.CommercialSummaryFragment
import com.brabetix.homeservice.ui.commercial.summary.CommercialSummaryPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

// Each screen gets its own scope holding its presenter.
val cleaningModule = module {
    // Scopes are keyed by the screen class, so a screen resolving from a scope of its own type
    // gets this presenter; renaming or moving the screen class needs no change here.
    scope(named<AirCleaningCategoryFragment>()) {
        scoped<AirCleaningContract.Presenter> {
            AirCleaningCategoryPresenter(get())
        }
    }

    // Several fragments bind the same AirCleaningContract.Presenter type; the scope name alone
    // decides which implementation a fragment receives, so a fragment outside these scopes cannot
    // resolve one.
    scope(named<AirCleaningSelectionFragment>()) {
        scoped<AirCleaningContract.Presenter> {
            AirCleaningSelectionPresenter(get())
        }
    }

    scope(named<AirCleaningSummaryFragment>()) {
        scoped<AirCleaningContract.Presenter> {
            AirCleaningSummaryPresenter(get())
        }
    }

    scope(named<AirCleaningContactFragment>()) {
        scoped<AirCleaningContract.Presenter> {
            AirCleaningContactPresenter(get())
        }
    }

    // CommercialServiceFragment, CommercialOptionFragment and CommercialActivity all ask for
    // CommercialContract.Presenter and get different classes, one per scope.
    scope(named<CommercialServiceFragment>()) {
        scoped<CommercialContract.Presenter> {
            CommercialServicePresenter(get())
        }
    }

    scope(named<CommercialOptionFragment>()) {
        scoped<CommercialContract.Presenter> {
            CommercialOptionPresenter(get())
        }
    }

    // CommercialPresenter takes two dependencies, both resolved by type; the constructor parameter
    // order must match what the graph can supply.
    scope(named<CommercialActivity>()) {
        scoped<CommercialContract.Presenter> {
            CommercialPresenter(get(), get())
        }
    }

    // Scoped means one presenter instance per scope instance: it lives as long as the screen's
    // scope and is rebuilt when a new scope opens.
    scope(named<CommercialSummaryFragment>()) {
        scoped<CommercialSummaryContract.Presenter> {
            CommercialSummaryPresenter(get())
        }
    }

    scope(named<CalendarSlotActivity>()) {
        scoped<CalendarSlotContract.Presenter> {
            CalendarSlotPresenter(get())
        }
    }

    scope(named<CommercialHistoryActivity>()) {
        scoped<CommercialHistoryContract.Presenter> {
            CommercialHistoryPresenter(get())
        }
    }

    scope(named<CommercialRatingActivity>()) {
        scoped<CommercialRatingContract.Presenter> {
            CommercialRatingPresenter(get())
        }
    }

    // Each get() is resolved when the presenter is first requested, so a missing binding fails at
    // that point rather than when the module loads.
    scope(named<CommercialDetailActivity>()) {
        scoped<CommercialDetailContract.Presenter> {
            CommercialDetailPresenter(get())
        }
    }
}
