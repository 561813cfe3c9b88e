/*
 * Koin definition that exposes the app's own LiveDataCallAdapterFactory as a Retrofit
 * CallAdapter.Factory, constructed without arguments. Scope and params are unused.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.LiveDataCallAdapterFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.CallAdapter

object LiveDataCallAdapterFactoryDefinition : (Scope, DefinitionParameters) -> CallAdapter.Factory {
    override fun invoke(scope: Scope, params: DefinitionParameters): CallAdapter.Factory =
            LiveDataCallAdapterFactory()
}
