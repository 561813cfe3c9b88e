package com.cyvelin.android.code.base.models

/**
 * Base of the parameter JSON model that device parameters (APParameter) are read into.
 */
open class BaseParameterJsonModel
