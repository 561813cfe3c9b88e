package com.brabetix.homeservice.ui.commercial

import android.os.Looper
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.repository.cleaning.CleaningRepositoryImpl
import com.brabetix.homeservice.ui.base.BaseView
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.BackendServer

/** The commercial repository on the backend stand-in, built the way di/ builds it. */
fun cleaningRepository(server: BackendServer) = CleaningRepositoryImpl(retrofit().build(server.baseUrl()))

fun retrofit() = RetrofitBuilder(OkHttpClient(), GsonConverterFactory.create(), RxJava2CallAdapterFactory.create())

/** Runs the main looper until [done] holds (answers come on Rx io threads), failing after 10 s. */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        // Throws IllegalStateException with "timed out" once 10,000 ms have passed without done
        // holding.
        check(System.currentTimeMillis() < end) { "timed out" }
        // Idling delivers what the io threads posted to the main thread; the short sleep gives
        // them time to post.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** BaseView's analytics do nothing here; errors are collected. */
abstract class TestView : BaseView {
    val errors = mutableListOf<String>()
    override fun sendScreenView(screenName: String) {}
    override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {}
    override fun showError(message: String) { errors += message }
}
