/*
 * Fixes AppyApiResult's type argument to a single APStatusToggleSwitch.
 */
package com.cyvelin.android.sdk.status.toggleswitch

import com.cyvelin.android.code.base.data.rest.result.AppyApiResult

class StatusToggleSwitchApiResult : AppyApiResult<APStatusToggleSwitch>()
