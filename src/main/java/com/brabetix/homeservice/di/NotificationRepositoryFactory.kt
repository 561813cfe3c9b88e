/*
 * Supplies NotificationRepository to Koin, backed by the NotificationDao database access object:
 * invoke resolves that DAO from the scope and builds NotificationRepositoryImpl on it.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.database.notification.NotificationDao
import com.brabetix.homeservice.data.repository.notification.NotificationRepository
import com.brabetix.homeservice.data.repository.notification.NotificationRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationRepositoryFactory : Function2<Scope, DefinitionParameters, NotificationRepository> {
    /**
     * NotificationDao must itself be resolvable in Koin, or this lookup fails.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotificationRepository = NotificationRepositoryImpl(
        scope.get<NotificationDao>()
    )
}
