/*
 * Registers one NotificationContract.Presenter per applying scope, built by
 * NotificationPresenterDefinition on first request, then reused.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.notification.NotificationContract
import org.koin.dsl.ScopeSet

internal val NotificationFragmentScope: ScopeSet.() -> Unit = {

    scoped<NotificationContract.Presenter>(definition = NotificationPresenterDefinition)

}
