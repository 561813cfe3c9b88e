/*
 * Declares Koin definitions for the booking screens' view models and gathers them with two other
 * modules into one list to start the container with. Each view model is created when a screen
 * requests it, and its constructor arguments are looked up by type.
 */
package vc.siriventures.facility_booking.di

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module
import vc.siriventures.facility_booking.ui.FacilityBookingNextViewModel
import vc.siriventures.facility_booking.ui.calendar.FacilityCalendarViewModel
import vc.siriventures.facility_booking.ui.confirmation.FacilityConfirmationViewModel
import vc.siriventures.facility_booking.ui.detail.FacilityDetailViewModel
import vc.siriventures.facility_booking.ui.home.my_booking.FacilityMyBookingViewModel
import vc.siriventures.facility_booking.ui.home.my_booking.detail.FacilityMyBookingDetailViewModel
import vc.siriventures.facility_booking.ui.home.my_booking.detail.qr.FacilityMyBookingDetailQRViewModel
import vc.siriventures.facility_booking.ui.home.selector.FacilitySelectorViewModel
import vc.siriventures.facility_booking.ui.option.FacilityOptionsViewModel

/**
 * Each get() is resolved when its view model is first requested, so a missing definition only
 * shows up at that point, not at startup.
 */
val mainModule = module {

    viewModel { FacilityBookingNextViewModel(get()) }

    viewModel { FacilitySelectorViewModel(get()) }

    viewModel { FacilityDetailViewModel(get()) }

    viewModel { FacilityCalendarViewModel(get(), get()) }

    viewModel { FacilityMyBookingViewModel(get()) }

    viewModel { FacilityMyBookingDetailViewModel(get()) }

    viewModel { FacilityMyBookingDetailQRViewModel(get(), get()) }

    viewModel { FacilityOptionsViewModel(get(), get()) }

    viewModel { FacilityConfirmationViewModel(get()) }
}

/**
 * Loading these modules together lets the get() calls above find definitions declared in the other
 * two.
 */
val modules = listOf(mainModule, repositoryModule, serviceModule)
