/*
 * Abstract Interactor layer that only forwards the background executor and result-delivery thread;
 * subclasses still implement buildUseCaseObservable.
 */
package com.cyvelin.android.code.base.domain.interactor

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor

abstract class AppyInteractor<T, Params> : Interactor<T, Params> {

    constructor(threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread) : super(threadExecutor, postExecutionThread)
}
