/*
 * Adds no members; every decoded field comes from BaseHomeJsonModel.
 */
package com.cyvelin.android.code.data.rest.JsonModel

import com.cyvelin.android.code.base.models.BaseHomeJsonModel

class HomeJsonModel : BaseHomeJsonModel()
