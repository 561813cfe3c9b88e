/*
 * Declares the calendar presenter scoped: one instance per Koin scope.
 */
package com.brabetix.homeservice.di

import org.koin.dsl.ScopeSet

val homefixingCalendarScope: ScopeSet.() -> Unit = {
    scoped {
        HomefixingCalendarPresenterFactory.invoke(this, it)
    }
}
