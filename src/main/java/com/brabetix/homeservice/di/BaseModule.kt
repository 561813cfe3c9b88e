/*
 * Registers the app's networking and Firebase singletons in a Koin module. Named interceptors feed
 * several OkHttp clients that stack them differently. Call-adapter and converter factories are
 * registered alongside them. Each RetrofitBuilder bundle pairs one client with Gson and one
 * adapter, and service definitions fetch a bundle by qualifier and build Retrofit from its parts.
 * Qualifier strings must match exactly between registering and resolving.
 */
package com.brabetix.homeservice.di

import android.content.pm.ApplicationInfo
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.dranoria.android.tokeninterceptor.ExpiredTokenInterceptor
import com.brabetix.homeservice.data.network.AcceptLanguageInterceptor
import com.brabetix.homeservice.data.network.AppInterceptor
import com.brabetix.homeservice.data.network.FirebaseUserIdTokenInterceptor
import com.brabetix.homeservice.data.network.LiveDataCallAdapterFactory
import com.brabetix.homeservice.data.network.MockInterceptor
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.network.firebase.NewFirebaseAuthManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each single is created lazily on first resolution and then shared, so every client that adds the
 * same interceptor holds the same instance.
 */
val baseModuleDefinition: Module.() -> Unit = {

    single(named("authInterceptor")) { FirebaseUserIdTokenInterceptor() }
    single(named("expiredAkuvoxTokenInterceptor")) { ExpiredTokenInterceptor() }
    single(named("acceptLanguageInterceptor")) { AcceptLanguageInterceptor(get()) }
    single(named("appInterceptor")) { AppInterceptor() }
    single(named("mockInterceptor")) { MockInterceptor() }
    // Only a debuggable build logs request and response headers and bodies, for every client that
    // adds this interceptor; any other build keeps them out of the log.
    single(named("loggingInterceptor")) {
        HttpLoggingInterceptor().apply {
            // The flag is read from the application info of the Android context given to Koin, so
            // this definition needs androidContext set at startup.
            level = if ((androidContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                HttpLoggingInterceptor.Level.BODY
            else
                HttpLoggingInterceptor.Level.NONE
        }
    }

    single(named("okHttpAuth")) {
        // OkHttp runs application interceptors in the order added, so the logging interceptor,
        // being first, logs the request before the later ones attach the API-KEY, Role and other
        // headers.
        OkHttpClient.Builder()
                .addInterceptor(get<HttpLoggingInterceptor>(named("loggingInterceptor")))
                .addInterceptor { chain ->
                    val request = chain.request().newBuilder().addHeader("API-KEY", "YOUR_API_KEY").build()
                    // addHeader appends rather than replaces, so a request that already carries an
                    // API-KEY header leaves with two.
                    chain.proceed(request)
                }
                .addInterceptor(get<AppInterceptor>(named("appInterceptor")))
                .addInterceptor { chain ->
                    val request = chain.request().newBuilder().addHeader("Role", "CONDUMINIUM-CONCIERGE").build()
                    chain.proceed(request)
                }
                .addInterceptor(get<AcceptLanguageInterceptor>(named("acceptLanguageInterceptor")))
                .addInterceptor(get<FirebaseUserIdTokenInterceptor>(named("authInterceptor")))
                .build()
    }

    single(named("okHttpUnAuth")) {
        // Same chain as the authenticated client except that FirebaseUserIdTokenInterceptor is
        // left out.
        OkHttpClient.Builder()
                .addInterceptor(get<HttpLoggingInterceptor>(named("loggingInterceptor")))
                .addInterceptor { chain ->
                    val request = chain.request().newBuilder()
                        .addHeader("API-KEY", "YOUR_API_KEY")
                        .build()
                    chain.proceed(request)
                }
                .addInterceptor(get<AppInterceptor>(named("appInterceptor")))
                .addInterceptor { chain ->
                    val request = chain.request().newBuilder().addHeader("Role", "CONDUMINIUM-CONCIERGE").build()
                    chain.proceed(request)
                }
                .addInterceptor(get<AcceptLanguageInterceptor>(named("acceptLanguageInterceptor")))
                .build()
        }

    single(named("okHttpUnAuthMock")) {
        // Only logging and MockInterceptor run here, so requests on this client get no API-KEY or
        // Role header and skip the app and language interceptors.
        OkHttpClient.Builder()
                .addInterceptor(get<HttpLoggingInterceptor>(named("loggingInterceptor")))
                .addInterceptor(get<MockInterceptor>(named("mockInterceptor")))
                .build()
    }

    single(named("okHttpAuthAkuvox")) {
        // This client has no logging interceptor and no API-KEY or Role header.
        // ExpiredTokenInterceptor is added last, so it sits closest to the network and sees each
        // response before the other interceptors.
        OkHttpClient.Builder()
                .addInterceptor(get<AppInterceptor>(named("appInterceptor")))
                .addInterceptor(get<AcceptLanguageInterceptor>(named("acceptLanguageInterceptor")))
                .addInterceptor(get<FirebaseUserIdTokenInterceptor>(named("authInterceptor")))
                .addInterceptor(get<ExpiredTokenInterceptor>(named("expiredAkuvoxTokenInterceptor")))
                .build()
    }


    single<CallAdapter.Factory>(named("CoroutineFactory")) { CoroutineCallAdapterFactory() }
    single<CallAdapter.Factory>(named("RxJava2Factory")) { RxJava2CallAdapterFactory.create() }
    single<CallAdapter.Factory>(named("liveDataFactory")) { LiveDataCallAdapterFactory() }
    single<Converter.Factory>(named("gsonFactory")) { GsonConverterFactory.create() }

    single(named("retrofitAuthCoroutine")) {
        // Arguments are matched to RetrofitBuilder's constructor by position, and each one is
        // resolved by its qualifier above.
        RetrofitBuilder(get(named("okHttpAuth")), get(named("gsonFactory")), get(named("CoroutineFactory")))
    }

    single(named("retrofitAuthRxJava2")) {
        // This bundle, pairing the authenticated client with RxJava2, is the one both the
        // ApiAuthService and VisitorPassService definitions fetch.
        RetrofitBuilder(get(named("okHttpAuth")), get(named("gsonFactory")), get(named("RxJava2Factory")))
    }

    single(named("retrofitUnAuthRxJava2")) {
        RetrofitBuilder(get(named("okHttpUnAuth")), get(named("gsonFactory")), get(named("RxJava2Factory")))
    }

    single(named("retrofitUnAuthRxJava2Mock")) {
        RetrofitBuilder(get(named("okHttpUnAuthMock")), get(named("gsonFactory")), get(named("RxJava2Factory")))
    }

    single(named("retrofitAuthRxJava2Akuvox")) {
        RetrofitBuilder(get(named("okHttpAuthAkuvox")), get(named("gsonFactory")), get(named("RxJava2Factory")))
    }

    single(named("retrofitAuthLiveData")) {
        // Shares the okHttpAuth client instance with the coroutine and RxJava2 bundles; only the
        // call adapter differs.
        RetrofitBuilder(get(named("okHttpAuth")), get(named("gsonFactory")), get(named("liveDataFactory")))
    }

    single { FirebaseAuth.getInstance() }
    single { FirebaseStorage.getInstance("gs://app-bucket.example") }
    single { FirebaseFirestore.getInstance() }
    // The get call resolves by type to the unqualified FirebaseAuth singleton above.
    single { NewFirebaseAuthManager(get()) }

}
