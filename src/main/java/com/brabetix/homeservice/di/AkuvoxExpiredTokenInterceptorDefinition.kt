/*
 * Koin definition that builds an ExpiredTokenInterceptor from the scope's Context and the fixed
 * string "AKUVOX". The definition parameters are ignored.
 */
package com.brabetix.homeservice.di

import android.content.Context
import com.dranoria.android.tokeninterceptor.ExpiredTokenInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AkuvoxExpiredTokenInterceptorDefinition : (Scope, DefinitionParameters) -> ExpiredTokenInterceptor {
    override fun invoke(scope: Scope, params: DefinitionParameters) = ExpiredTokenInterceptor(scope.get<Context>(), "AKUVOX")
}
