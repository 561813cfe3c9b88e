/*
 * Koin modules: one shared AppExecutors, and FacilityBookingRepositoryImpl bound as the
 * FacilityBookingRepository singleton. Its executors and facilityBookingService come from get(),
 * so each must be defined in the loaded Koin graph.
 */
package vc.siriventures.facility_booking.di

import org.koin.dsl.module
import vc.siriventures.facility_booking.repository.facility_booking.FacilityBookingRepository
import vc.siriventures.facility_booking.repository.facility_booking.FacilityBookingRepositoryImpl
import vc.siriventures.facility_booking.utils.AppExecutors

val serviceModule = module {
    single { AppExecutors() }
}

val repositoryModule = module {
    single<FacilityBookingRepository> {
        FacilityBookingRepositoryImpl(
            appExecutors = get(),
            facilityBookingService = get()
        )
    }
}
