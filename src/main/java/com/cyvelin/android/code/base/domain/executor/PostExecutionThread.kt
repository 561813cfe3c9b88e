/*
 * Provides the scheduler on which interactors deliver results to observers.
 */
package com.cyvelin.android.code.base.domain.executor

import io.reactivex.Scheduler

interface PostExecutionThread {
    val scheduler: Scheduler
}
