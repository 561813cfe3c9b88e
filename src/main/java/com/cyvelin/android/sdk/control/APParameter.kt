package com.cyvelin.android.sdk.control

import com.cyvelin.android.code.base.models.BaseParameterJsonModel

/**
 * APParameter represents parameters that can be linked to devices controlled by AppySnap
 */
class APParameter : BaseParameterJsonModel()
