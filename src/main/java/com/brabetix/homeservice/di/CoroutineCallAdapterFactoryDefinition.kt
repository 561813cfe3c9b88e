/*
 * Koin definition that returns a new CoroutineCallAdapterFactory each time Koin invokes it, which
 * lets Retrofit service methods return Deferred results. Params are ignored.
 */
package com.brabetix.homeservice.di

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.CallAdapter

object CoroutineCallAdapterFactoryDefinition : (Scope, DefinitionParameters) -> CallAdapter.Factory {
    override fun invoke(scope: Scope, params: DefinitionParameters): CallAdapter.Factory =
            CoroutineCallAdapterFactory()
}
