/*
 * Holds an item's title, icon, type and action plus an optional APControl; icon and type have no
 * defaults, so callers must pass them.
 */
package com.brabetix.homeservice.model.automation

import com.cyvelin.android.sdk.control.APControl

data class AppyHomeAutomation(override var title: String = "", override var icon: Int, override var type: Type,
                              val apControl: APControl? = null,
                              override var action: Int = 0) : HomeAutomation()
