package com.brabetix.homeservice.ui.forum

import android.os.Looper
import com.brabetix.homeservice.data.network.RetrofitFactory
import com.brabetix.homeservice.data.network.auth.CommunityService
import com.brabetix.homeservice.data.repository.community.CommunityRepositoryImpl
import com.brabetix.homeservice.util.observe
import com.facebook.FacebookSdk
import com.google.firebase.auth.FirebaseAuth
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer

/** J13.02–J13.06: the forum sign-in, posting a listing and replying, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ForumPresentersTest {

    private lateinit var server: BackendServer
    private lateinit var repository: CommunityRepositoryImpl

    @Before
    fun setUp() {
        server = BackendServer.start()
        // The manifest names no Facebook app id; RetrofitFactory asks the Facebook SDK for its cache.
        FacebookSdk.setApplicationId("0")
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        RetrofitFactory.endpoint = server.baseUrl()
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("forum@example.com", "secret123")
        FirebaseAuth.getInstance().signInWithEmailAndPassword("forum@example.com", "secret123")
        repository = CommunityRepositoryImpl(FirebaseAuth.getInstance(), RetrofitFactory.instance.create(CommunityService::class.java))
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    private fun <T> result(observable: Observable<T>): T {
        var value: T? = null
        var error: Throwable? = null
        observable.observe().subscribe({ value = it }, { error = it })
        await { value != null || error != null }
        error?.let { throw it }
        return value!!
    }

    @Test
    fun signInExchangesTheFirebaseTokenForTheMarketplaceSession() {
        val idToken = FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result!!.token
        val profile = result(repository.loginMarketplace("user-1", "brabetix"))
        assertEquals("cm-user-1", profile.user?.id)
        val login = server.requests("POST", "me/projects/{p}/marketplace/auth").last()
        assertEquals(idToken, login.headers["authorization"])
        assertEquals("user-1", login.json()!!.asJsonObject["userId"].asString)

        assertEquals(listOf("Furniture", "Electronics", "Food"), result(repository.getMarketplaceTags()).items.map { it.nameEn })
        assertEquals("Bearer marketplace-session-1", server.requests("GET", "me/projects/{p}/marketplace/tags").last().headers["authorization"])
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }
}
