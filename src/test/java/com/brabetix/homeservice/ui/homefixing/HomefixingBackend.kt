/*
 * Serves as the base class for the homefixing tests. Before each test it points the RxJava io
 * scheduler and the RxAndroid main-thread schedulers at trampoline, so a presenter call has run
 * all of its repository work by the time it returns. It then starts a BackendServer and builds
 * HomefixingRepositoryImpl over a Retrofit HomeFixingService aimed at that server. After the test
 * everything is undone in reverse order. Recorder gives a presenter a proxy view whose calls a
 * test can inspect, and status reads a job's current state back from the server.
 */
package com.brabetix.homeservice.ui.homefixing

import com.brabetix.homeservice.data.network.auth.HomeFixingService
import com.brabetix.homeservice.data.repository.homefixing.HomefixingRepository
import com.brabetix.homeservice.data.repository.homefixing.HomefixingRepositoryImpl
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.BackendServer
import java.lang.reflect.Proxy

/** The backend stand-in, the repository over it the way di/ builds it, and Rx run in the calling thread. */
abstract class HomefixingBackend {

    /**
     * lateinit, because both the server and the repository exist only once startBackend has run;
     * touching them in a field initializer would throw.
     */
    lateinit var server: BackendServer
    lateinit var repository: HomefixingRepository
    val unit = "unit-a101"

    @Before
    fun startBackend() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // AndroidSchedulers.mainThread() can be resolved through either the init handler or the
        // per-call handler, so both are replaced.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server = BackendServer.start()
        repository = HomefixingRepositoryImpl(Retrofit.Builder().baseUrl(server.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(HomeFixingService::class.java))
    }

    @After
    fun stopBackend() {
        server.stop()
        // The plugin handlers are global, so they are reset to keep trampoline from leaking into
        // other test classes.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        stopKoin()
    }

    /** A view that records each call (name and arguments) and answers `answers[name]` (getString: the app's string), else a plain default. */
    class Recorder<V>(type: Class<V>, val answers: Map<String, Any?> = emptyMap()) {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        /**
         * Every method of the interface lands in this handler. args is null for methods without
         * parameters, so those are recorded with an empty list.
         */
        @Suppress("UNCHECKED_CAST")
        val view: V = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
            calls.add(m.name to (args?.toList() ?: emptyList()))
            when {
                m.name == "getString" -> RuntimeEnvironment.getApplication().getString(args[0] as Int)
                answers.containsKey(m.name) -> answers[m.name]
                // A proxy that returns null for a primitive return type throws, so Int and Boolean
                // methods get 0 and false, and String methods get an empty string for Kotlin
                // non-null returns.
                m.returnType == String::class.java -> ""
                m.returnType == Int::class.javaPrimitiveType -> 0
                m.returnType == Boolean::class.javaPrimitiveType -> false
                else -> null
            }
        } as V

        /**
         * Gives the arguments of the most recent call with that name; it throws if the method was
         * never called.
         */
        fun args(name: String): List<Any?> = calls.last { it.first == name }.second
        fun names(): List<String> = calls.map { it.first }
    }

    /**
     * path may be a job id or an id/worksheets/id pair; the status is read from result.status of
     * the server's record.
     */
    fun status(path: String): String =
            server.get("me/units/$unit/homefixing/histories/$path").asJsonObject["result"].asJsonObject["status"].asString
}
