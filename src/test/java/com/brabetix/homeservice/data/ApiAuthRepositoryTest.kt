/*
 * Exercises the app's HTTP client against the test backend: OkHttp with AppInterceptor, Retrofit
 * with Gson and RxJava 2 adapters, and services aimed at the server's base URL. One test reads the
 * profile and units; the other saves a favourite through the favourite service and reads it back
 * in the menu. RuntimeCache and Koin are cleared after each test.
 */
package com.brabetix.homeservice.data

import android.content.Context
import com.brabetix.homeservice.data.network.AppInterceptor
import com.brabetix.homeservice.data.network.OkHttpBuilder
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.network.RuntimeCache
import com.brabetix.homeservice.data.network.auth.ApiAuthRepository
import com.brabetix.homeservice.data.network.auth.ApiAuthService
import com.brabetix.homeservice.data.network.auth.FavoureiteService
import com.brabetix.homeservice.data.repository.favourite.FavouriteMenuRepositoryImpl
import com.brabetix.homeservice.model.api.favourite.FavouriteRequest
import com.brabetix.homeservice.model.api.favourite.MenuOrder
import com.facebook.FacebookSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.BackendServer

/** The app's client, built the way di/ builds it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApiAuthRepositoryTest {
    private lateinit var server: BackendServer
    private lateinit var builder: RetrofitBuilder

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication() as Context
        // The manifest names no Facebook app id.
        FacebookSdk.setApplicationId("0")
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(context)
        // Runs for the test; its baseUrl is read each time a service is built.
        server = BackendServer.start()
        // Built once per test and shared by both services.
        builder = RetrofitBuilder(OkHttpBuilder(context, AppInterceptor()).build(),
                GsonConverterFactory.create(), RxJava2CallAdapterFactory.create())
    }

    @After
    fun tearDown() {
        server.stop()
        // Empties RuntimeCache so nothing one test left there is seen by the next.
        RuntimeCache.clear()
        stopKoin()
    }

    /**
     * A new repository on each call, built on a fresh service for the test server.
     */
    private fun repository() = ApiAuthRepository("token", builder.build<ApiAuthService>(server.baseUrl()), "en")

    @Test
    fun readsTheProfileAndUnitsTheBackendHolds() {
        // blockingFirst waits for the first emission of each Observable.
        assertEquals("user-1", repository().getMe().blockingFirst().objectId)
        // The four seed units, in the order the backend sends them.
        assertEquals(listOf("unit-a101", "unit-b205", "unit-c310", "unit-d412"), repository().getAllUnits().blockingFirst().map { it.objectId })
    }

    @Test
    fun savedFavouritesAreInTheNextMenuRead() {
        // blockingFirst waits until the save has answered, so the menu read next already holds it.
        FavouriteMenuRepositoryImpl(builder.build<FavoureiteService>(server.baseUrl()))
                .saveFavourite("unit-a101", FavouriteRequest(mutableListOf(MenuOrder("VISITOR_PASS", 1)))).blockingFirst()

        // getValue throws if the menu has no entry for unit-a101, and first throws if that unit
        // has no FAVOURITES section.
        val favourites = repository().getMenu().blockingFirst().getValue("unit-a101").first { it.sectionName == "FAVOURITES" }
        assertEquals(listOf("VISITOR_PASS"), favourites.items!!.map { it.id })
    }
}
