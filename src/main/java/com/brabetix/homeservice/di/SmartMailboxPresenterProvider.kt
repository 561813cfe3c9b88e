/*
 * Builds the smart mailbox presenter by resolving MailBoxRepository from the supplied Scope, so
 * that repository must be resolvable there, then hands it to SmartMailboxPresenter, ignoring
 * parameters.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.mailbox.MailBoxRepository
import com.brabetix.homeservice.ui.smart_mailbox.SmartMailboxContract
import com.brabetix.homeservice.ui.smart_mailbox.SmartMailboxPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val SmartMailboxPresenterProvider: (Scope, DefinitionParameters) -> SmartMailboxContract.Presenter = { scope, _ ->
    val repository = scope.get<MailBoxRepository>()
    SmartMailboxPresenter(repository)
}
