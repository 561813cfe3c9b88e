/*
 * Koin definition that builds a RetrofitBuilder from three beans looked up by qualifier in the
 * calling scope: the okHttpAuthAkuvox client, the gsonFactory converter and the RxJava2Factory
 * call adapter.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.RetrofitBuilder
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.CallAdapter
import retrofit2.Converter

object AkuvoxRetrofitBuilderDefinition : (Scope, DefinitionParameters) -> RetrofitBuilder {
    override fun invoke(scope: Scope, params: DefinitionParameters): RetrofitBuilder {
        // Each qualifier must match a registered definition, or Koin throws when this runs.
        return RetrofitBuilder(
                scope.get<OkHttpClient>(named("okHttpAuthAkuvox")),
                scope.get<Converter.Factory>(named("gsonFactory")),
                scope.get<CallAdapter.Factory>(named("RxJava2Factory")))
    }
}
