/*
 * Injectable BaseUiThreadHandler built from an Android Context; adds no behaviour.
 */
package com.cyvelin.android.code.base.domain.executor

import android.content.Context

import javax.inject.Inject

class TheadHandlerImpl @Inject
constructor(context: Context) : BaseUiThreadHandler(context)
