/*
 * Koin definition returning RxJava2CallAdapterFactory.create(), whose calls run synchronously on
 * the subscribing thread unless a scheduler is applied downstream.
 */
package com.brabetix.homeservice.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.CallAdapter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object RxJava2CallAdapterFactoryDefinition : (Scope, DefinitionParameters) -> CallAdapter.Factory {
    override fun invoke(scope: Scope, params: DefinitionParameters): CallAdapter.Factory =
            RxJava2CallAdapterFactory.create()
}
