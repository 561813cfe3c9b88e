/*
 * Declares the singleton Dagger graph built from AppySDKModule. Its accessors hand out the
 * module's shared context, executors, thread handler and REST client, and inject fills the
 * injectable members of an AppySDK instance.
 */
package com.cyvelin.android.code.dependency.component

import android.content.Context

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.TheadHandlerImpl
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.dependency.module.AppySDKModule
import com.cyvelin.android.sdk.AppySDK

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [AppySDKModule::class])
interface AppySDKComponent {

    fun context(): Context

    fun threadExecutor(): ThreadExecutor

    fun postExecutionThread(): PostExecutionThread

    fun threadHandler(): TheadHandlerImpl

    fun restClient(): RestClient

    fun inject(appySDK: AppySDK)


}
