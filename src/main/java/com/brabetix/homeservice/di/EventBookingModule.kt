/*
 * Declares Koin scopes keyed by the three event booking activity classes, each holding one scoped
 * presenter for its screen. A presenter is built on first request within its scope and lives as
 * long as that scope. So a scope must be open for the activity before its presenter is injected.
 * The object is also exposed as a Module receiver lambda so callers can apply it with receiver
 * syntax.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.event_booking.all.EventBookingAllContract
import com.brabetix.homeservice.ui.event_booking.all.EventBookingAllPresenter
import com.brabetix.homeservice.ui.event_booking.all.EventBookingAllActivity
import com.brabetix.homeservice.ui.event_booking.detail.EventBookingDetailContract
import com.brabetix.homeservice.ui.event_booking.detail.EventBookingDetailActivity
import com.brabetix.homeservice.ui.event_booking.detail.EventBookingDetailPresenter
import com.brabetix.homeservice.ui.event_booking.question.EventBookingQuestionActivity
import com.brabetix.homeservice.ui.event_booking.question.EventBookingQuestionContract
import com.brabetix.homeservice.ui.event_booking.question.EventBookingQuestionPresenter
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier

internal object EventBookingModule: (Module) -> Unit {

    override fun invoke(module: Module) {
        // Only a scope created for this activity's type qualifier sees this definition.
        module.scope(TypeQualifier(EventBookingAllActivity::class)) {
            scoped<EventBookingAllContract.Presenter> {
                // The argument resolves by type from the scope or its parent; a missing binding
                // fails when the presenter is first requested.
                EventBookingAllPresenter(get())
            }
        }

        module.scope(TypeQualifier(EventBookingDetailActivity::class)) {
            scoped<EventBookingDetailContract.Presenter> {
                // Each get() takes its type from the constructor parameter it fills, resolved in
                // argument order.
                EventBookingDetailPresenter(get(), get())
            }
        }

        // Like the other two scopes, this one holds one presenter instance per open scope.
        module.scope (TypeQualifier(EventBookingQuestionActivity::class)){
            scoped<EventBookingQuestionContract.Presenter>{
                EventBookingQuestionPresenter(get())
            }
        }
    }
}

/**
 * An object typed (Module) -> Unit can be assigned to Module.() -> Unit because Kotlin treats the
 * two function types as interchangeable, so invoking it with a receiver calls invoke(module).
 */
internal val eventBookingScopeDeclaration: Module.() -> Unit = EventBookingModule
