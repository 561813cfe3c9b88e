/*
 * Robolectric puts this shadow in place of retrofit2.Platform's defaultCallbackExecutor, so
 * asynchronous Retrofit callbacks go to a Handler on the main looper instead of running on the
 * thread that finished the call.
 */
package com.brabetix.homeservice.start

import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.Executor

/**
 * The start harness's shadow of Retrofit's Platform (LaunchApp): Retrofit 2.9 takes its Android platform only on a
 * "Dalvik" VM, so under Robolectric it has no callback executor and enqueue callbacks come on OkHttp's thread. On a
 * device they come on the main thread; this executor posts them there, as Retrofit's Android platform does.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
class MainThreadRetrofitPlatform {

    @Implementation
    fun defaultCallbackExecutor(): Executor {
        val handler = Handler(Looper.getMainLooper())
        // The boolean that post returns is dropped, and callbacks run in the order they were
        // posted.
        return Executor { handler.post(it) }
    }
}
