/*
 * Hands Koin the OrviboDao by obtaining AppDatabase through AppDatabase.getDatabase with a Context
 * from the scope, then asking that database for its orviboDao.
 */
package com.brabetix.homeservice.di

import android.content.Context
import com.brabetix.homeservice.data.database.AppDatabase
import com.brabetix.homeservice.data.database.orvibo.OrviboDao
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OrviboDaoFactory : Function2<Scope, DefinitionParameters, OrviboDao> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OrviboDao {
        // getDatabase is called directly rather than resolving AppDatabase from Koin.
        return AppDatabase.getDatabase(scope.get<Context>()).orviboDao()
    }

}
