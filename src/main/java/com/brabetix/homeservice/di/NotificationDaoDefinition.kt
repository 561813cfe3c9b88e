/*
 * Builds the NotificationDao for Koin by resolving the argument AppDatabase.getDatabase needs from
 * the scope and returning that database's notification DAO.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.database.AppDatabase
import com.brabetix.homeservice.data.database.notification.NotificationDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationDaoDefinition : Function2<Scope, DefinitionParameters, NotificationDao> {
    /**
     * The type requested by scope.get() is inferred from getDatabase's parameter, so that type
     * must already be registered in Koin.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotificationDao =
        AppDatabase.getDatabase(scope.get()).notificationDao()
}
