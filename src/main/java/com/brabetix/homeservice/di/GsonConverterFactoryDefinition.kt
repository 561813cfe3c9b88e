/*
 * Koin definition that returns GsonConverterFactory.create(), a Retrofit converter backed by a
 * default Gson instance. Scope and params are unused.
 */
package com.brabetix.homeservice.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

object GsonConverterFactoryDefinition : (Scope, DefinitionParameters) -> Converter.Factory {
    override fun invoke(scope: Scope, params: DefinitionParameters): Converter.Factory =
            GsonConverterFactory.create()
}
