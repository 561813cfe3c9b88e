/*
 * Attaches the e-payment presenter scope definition to a scope keyed by the dialog activity class,
 * and exposes the module as a receiver lambda for callers.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.epayment.dialog.BookingEPaymentDialogActivity
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier

internal object FacilityBookingModule: (Module) -> Unit {

    override fun invoke(module: Module) {
        module.scope(TypeQualifier(BookingEPaymentDialogActivity::class), BookingEPaymentScopeDefinition)

    }
}

internal val facilityBookingScopeDeclaration: Module.() -> Unit = FacilityBookingModule
