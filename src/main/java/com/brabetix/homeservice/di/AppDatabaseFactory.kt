/*
 * Builds AppDatabase for Koin: invoke takes the resolving scope, fetches a registered Android
 * Context from it and passes that to AppDatabase.getDatabase, and the definition parameters play
 * no part.
 */
package com.brabetix.homeservice.di

import android.content.Context
import com.brabetix.homeservice.data.database.AppDatabase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppDatabaseFactory: Function2<Scope, DefinitionParameters, AppDatabase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppDatabase {
        return AppDatabase.getDatabase(
            scope.get<Context>()
        )
    }

}
