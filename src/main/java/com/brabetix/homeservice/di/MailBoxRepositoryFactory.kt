/*
 * Provides MailBoxRepository to Koin by taking MailBoxService out of the scope and injecting it
 * into MailBoxRepositoryImpl, exposed through the MailBoxRepository interface.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.auth.MailBoxService
import com.brabetix.homeservice.data.repository.mailbox.MailBoxRepository
import com.brabetix.homeservice.data.repository.mailbox.MailBoxRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MailBoxRepositoryFactory : Function2<Scope, DefinitionParameters, MailBoxRepository> {
    /**
     * Koin throws here if MailBoxService cannot be resolved.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MailBoxRepository = MailBoxRepositoryImpl(
        scope.get<MailBoxService>()
    )
}
