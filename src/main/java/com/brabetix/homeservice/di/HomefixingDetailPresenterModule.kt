/*
 * Declares the detail presenter scoped, created once per Koin scope.
 */
package com.brabetix.homeservice.di

import org.koin.dsl.ScopeSet

val homefixingDetailScope: ScopeSet.() -> Unit = {
    scoped {
        HomefixingDetailPresenterFactory.invoke(this, it)
    }
}
