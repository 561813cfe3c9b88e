/*
 * Holds no state of its own. init() only hands the SDK's modules to loadKoinModules, so the SDK's
 * view models can be injected only after it has run.
 */
package vc.siriventures.facility_booking

import org.koin.core.context.loadKoinModules
import vc.siriventures.facility_booking.di.modules

/**
 * Entry point of the facility booking SDK: init() adds its Koin modules (view models, repository,
 * executors) to the running Koin, so call it after startKoin. The host app binds the
 * FacilityBookingNextService they use.
 */
object FacilityBookingNext {
    fun init() {
        loadKoinModules(modules)
    }
}
