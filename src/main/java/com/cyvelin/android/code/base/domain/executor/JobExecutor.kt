/*
 * Singleton injectable ThreadExecutor whose execution behaviour comes from BaseThreadExecutor.
 */
package com.cyvelin.android.code.base.domain.executor

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class JobExecutor @Inject
constructor() : BaseThreadExecutor(), ThreadExecutor
