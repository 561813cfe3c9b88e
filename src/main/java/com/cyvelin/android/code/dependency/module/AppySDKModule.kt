/*
 * Supplies the SDK's Dagger bindings from a single Application. The context, thread executor,
 * post-execution thread, UI thread handler and REST client are each created once per component,
 * and the later providers take their context and executor from the earlier ones.
 */
package com.cyvelin.android.code.dependency.module

import android.app.Application
import android.content.Context

import com.cyvelin.android.code.base.domain.executor.JobExecutor
import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.TheadHandlerImpl
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.executor.UIThread
import com.cyvelin.android.code.data.rest.RestClient

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Holds the Application so every context handed out is the application context, never an activity.
 * The JVM names keep the "appy_release" module suffix that the committed Dagger factories call.
 */
@Module
class AppySDKModule(private val application: Application) {

    @Provides
    @Singleton
    @JvmName("provideApplication\$appy_release")
    internal fun provideApplication(): Application {
        return application
    }

    @Provides
    @Singleton
    @JvmName("provideApplicationContext\$appy_release")
    internal fun provideApplicationContext(): Context {
        return this.application
    }

    @Provides
    @Singleton
    @JvmName("provideThreadExecutor\$appy_release")
    internal fun provideThreadExecutor(jobExecutor: JobExecutor): ThreadExecutor {
        return jobExecutor
    }

    @Provides
    @Singleton
    @JvmName("providePostExecutionThread\$appy_release")
    internal fun providePostExecutionThread(appyUIThread: UIThread): PostExecutionThread {
        return appyUIThread
    }

    @Provides
    @Singleton
    @JvmName("provideUiThreadHandler\$appy_release")
    internal fun provideUiThreadHandler(context: Context): TheadHandlerImpl {
        return TheadHandlerImpl(context)
    }

    @Provides
    @Singleton
    @JvmName("provideRestClient\$appy_release")
    internal fun provideRestClient(context: Context, threadExecutor: ThreadExecutor): RestClient {
        return RestClient(context, threadExecutor)
    }



}
