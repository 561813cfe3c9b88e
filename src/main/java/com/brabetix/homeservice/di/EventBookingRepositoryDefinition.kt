/*
 * Koin definition that creates the event booking repository and hands it out under the interface
 * type.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.event_booking.EventBookingRepository
import com.brabetix.homeservice.data.repository.event_booking.EventBookingRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EventBookingRepositoryDefinition : Function2<Scope, DefinitionParameters, EventBookingRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EventBookingRepository {
        // The constructor's only argument comes from the scope, matched by its declared parameter
        // type.
        return EventBookingRepositoryImpl(scope.get())
    }
}
