/*
 * Builds a MailBoxPresenter whose constructor argument Koin resolves by type from the current
 * scope; definition parameters are ignored.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.mailbox.MailBoxContract
import com.brabetix.homeservice.ui.mailbox.MailBoxPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val MailBoxPresenterDefinition: Scope.(parametersHolder: DefinitionParameters) -> MailBoxContract.Presenter = {
    MailBoxPresenter(get())
}
