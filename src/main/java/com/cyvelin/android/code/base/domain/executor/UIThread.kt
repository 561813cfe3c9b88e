/*
 * Singleton injectable PostExecutionThread using the inherited Android main-thread scheduler.
 */
package com.cyvelin.android.code.base.domain.executor

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UIThread @Inject
constructor() : BasePostExecutionThread(), PostExecutionThread
