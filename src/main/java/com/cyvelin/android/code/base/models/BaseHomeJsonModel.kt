package com.cyvelin.android.code.base.models

/**
 * Base of the home JSON model; a home's fields are read into APHome, so it holds none of its own.
 */
open class BaseHomeJsonModel
