/*
 * Presenter base that is also a coroutine scope. Coroutines launched from it run on the IO
 * dispatcher as children of one shared job, and destroy cancels that job and, with it, every
 * child.
 */
package com.brabetix.homeservice.ui.base

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

open class CoroutineScopePresenter<V: BaseView> : BasePresenterImpl<V>(), CoroutineScope {

    val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext = job + Dispatchers.IO

    override fun start() {}

    override fun destroy() {
        job.cancel()
    }
}
