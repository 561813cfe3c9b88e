/*
 * Declares the history presenter scoped: one instance per Koin scope.
 */
package com.brabetix.homeservice.di

import org.koin.dsl.ScopeSet

val homefixingHistoryScope: ScopeSet.() -> Unit = {
    scoped {
        HomefixingHistoryPresenterFactory.invoke(this, it)
    }
}
