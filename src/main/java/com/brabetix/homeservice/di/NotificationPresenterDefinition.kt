/*
 * Creates a NotificationPresenter, resolving its single constructor dependency by type from the
 * current scope; any passed definition parameters go unused.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.notification.NotificationContract
import com.brabetix.homeservice.ui.notification.NotificationPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val NotificationPresenterDefinition: Scope.(parametersHolder: DefinitionParameters) -> NotificationContract.Presenter = {
    NotificationPresenter(get())
}
