/*
 * Supplies Android's main-thread scheduler so interactor results are observed on the UI thread.
 */
package com.cyvelin.android.code.base.domain.executor

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

open class BasePostExecutionThread : PostExecutionThread {
    override val scheduler: Scheduler
        get() = AndroidSchedulers.mainThread()
}
