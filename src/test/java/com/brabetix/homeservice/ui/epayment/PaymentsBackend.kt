/*
 * Gives payment tests a shared setup: before each test it makes Rx run io and main-thread work on
 * the calling thread, starts a BackendServer, points RetrofitFactory at it, signs a resident in
 * with FirebaseAuth and builds a Retrofit that the repositories are created from on first use.
 * After each test it stops the server, resets the Rx plugins and stops Koin, so no scheduler or DI
 * state carries into the next test. waitFor drives the Robolectric main looper while polling a
 * condition. Recorder builds a dynamic-proxy view that logs every call for later assertions.
 */
package com.brabetix.homeservice.ui.epayment

import android.os.Looper
import com.brabetix.homeservice.data.network.NullOnEmptyConverterFactory
import com.brabetix.homeservice.data.network.RetrofitFactory
import com.brabetix.homeservice.data.network.auth.MyPaymentService
import com.brabetix.homeservice.data.network.auth.PaymentService
import com.brabetix.homeservice.data.repository.my_payment.MyPaymentRepositoryImpl
import com.brabetix.homeservice.data.repository.payment.PaymentRepositoryImpl
import com.google.firebase.auth.FirebaseAuth
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.BackendServer
import java.lang.reflect.Proxy

/** The backend stand-in, a signed-in resident, services over it the way di/ builds them, and Rx run in the calling thread. */
abstract class PaymentsBackend {

    lateinit var server: BackendServer
    lateinit var retrofit: Retrofit
    /**
     * Lazy, so the service is created from retrofit on first access, which must come after
     * startBackend has assigned it; reading it earlier throws because retrofit is lateinit.
     */
    val payments by lazy { PaymentRepositoryImpl(retrofit.create(PaymentService::class.java)) }
    val myPayments by lazy { MyPaymentRepositoryImpl(retrofit.create(MyPaymentService::class.java)) }
    val unit = "unit-a101"

    @Before
    fun startBackend() {
        // Trampoline runs each scheduled task on the thread that schedules it, so a subscription
        // finishes before the test's next line.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Both the init handler and the regular main-thread handler are replaced, so the swap
        // holds whether or not AndroidSchedulers has already been initialised.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server = BackendServer.start()
        // Code that builds its own client through RetrofitFactory reaches the same server as the
        // retrofit built below.
        RetrofitFactory.endpoint = server.baseUrl()
        // Presenters that reach the backend through ApiRepositoryProvider need a signed-in resident.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("payer@example.com", "secret123")
        FirebaseAuth.getInstance().signInWithEmailAndPassword("payer@example.com", "secret123")
        // NullOnEmptyConverterFactory is added before Gson, and Retrofit asks converter factories
        // in the order they were added.
        retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
                .addConverterFactory(NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()
    }

    @After
    fun stopBackend() {
        server.stop()
        // Reset after the server stops so the trampoline handlers set in startBackend don't reach
        // other tests.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        stopKoin()
    }

    /** Runs the main looper until the condition holds (answers of threads and callbacks land there). */
    fun waitFor(condition: () -> Boolean) {
        // Gives up after ten seconds without failing; the caller's next assertion then reports the
        // condition that never held.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            // Each pass runs the tasks posted to the main looper, then sleeps 20 ms so other
            // threads can post their results.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A view that records each call (name and arguments); getString answers the app's string. */
    class Recorder<V>(type: Class<V>) {
        /**
         * Each entry is a method name with its arguments; a call with no arguments has a null args
         * array, stored as an empty list. Reads and writes lock the list, so calls from other
         * threads don't interleave with them.
         */
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        @Suppress("UNCHECKED_CAST")
        val view: V = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
            synchronized(calls) { calls.add(m.name to (args?.toList() ?: emptyList())) }
            when {
                // getString resolves the resource id through the Robolectric application; other
                // methods get an empty string if they return String, false if they return a
                // primitive boolean, and null otherwise.
                m.name == "getString" -> RuntimeEnvironment.getApplication().getString(args[0] as Int)
                m.returnType == String::class.java -> ""
                m.returnType == Boolean::class.javaPrimitiveType -> false
                else -> null
            }
        } as V

        /**
         * Returns the arguments of the latest call with that name and throws
         * NoSuchElementException if there was none.
         */
        fun args(name: String): List<Any?> = synchronized(calls) { calls.last { it.first == name }.second }
        fun names(): List<String> = synchronized(calls) { calls.map { it.first } }
    }
}
