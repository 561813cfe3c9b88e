package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.electric.mea.MEAElectricMainActivity
import com.brabetix.homeservice.ui.electric.mea.MEAElectricMainContract
import com.brabetix.homeservice.ui.electric.mea.MEAElectricMainPresenter
import com.brabetix.homeservice.ui.electric.mea.consent.MeaElectricConsentFragment
import com.brabetix.homeservice.ui.electric.mea.home.MeaElectricHomeFragment
import com.brabetix.homeservice.ui.electric.mea.login.MeaElectricLoginFragment
import com.brabetix.homeservice.ui.electric.mea.setting.MeaElectricSettingContract
import com.brabetix.homeservice.ui.electric.mea.setting.MeaElectricSettingFragment
import com.brabetix.homeservice.ui.electric.mea.setting.MeaElectricSettingPresenter
import com.brabetix.homeservice.ui.event_booking.all.EventBookingAllContract
import com.brabetix.homeservice.ui.event_booking.all.EventBookingAllPresenter
import com.brabetix.homeservice.ui.event_booking.detail.EventBookingDetailContract
import com.brabetix.homeservice.ui.event_booking.detail.EventBookingDetailPresenter
import com.brabetix.homeservice.ui.event_booking.question.EventBookingQuestionContract
import com.brabetix.homeservice.ui.event_booking.question.EventBookingQuestionPresenter
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.ScopeSet
import org.koin.dsl.module

/**
 * Each scope is keyed by the screen's class, so definitions inside it resolve only from a scope
 * created for that screen type.
 */
val electricModule: Module = module {

    // The consent, login and home scopes register no definitions, so resolving a presenter from
    // them fails at runtime.
    scope(named<MeaElectricConsentFragment>(), electricConsentScope)

    scope(named<MeaElectricLoginFragment>(), electricLoginScope)

    scope(named<MeaElectricHomeFragment>(), electricHomeScope)

    // Scoped presenters are kept once per scope instance and are dropped when that scope closes.
    scope(named<MeaElectricSettingFragment>()) {
        scoped<MeaElectricSettingContract.Presenter> { MeaElectricSettingPresenter(get()) }
    }

    scope(named<MEAElectricMainActivity>()) {
        // get() resolves the constructor dependency from this scope first, then from the root
        // definitions.
        scoped<MEAElectricMainContract.Presenter> { MEAElectricMainPresenter(get()) }
    }

}

val electricConsentScope: ScopeSet.() -> Unit = {
}

val electricLoginScope: ScopeSet.() -> Unit = {
}

val electricHomeScope: ScopeSet.() -> Unit = {
}

val eventBookingAllScope: ScopeSet.() -> Unit = {
    scoped<EventBookingAllContract.Presenter> { EventBookingAllPresenter(get()) }
}

/**
 * This presenter takes two resolved dependencies, each matched by its constructor parameter type.
 */
val eventBookingDetailScope: ScopeSet.() -> Unit = {
    scoped<EventBookingDetailContract.Presenter> { EventBookingDetailPresenter(get(), get()) }
}

val eventBookingQuestionScope: ScopeSet.() -> Unit = {
    scoped<EventBookingQuestionContract.Presenter> { EventBookingQuestionPresenter(get()) }
}
