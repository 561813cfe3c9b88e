/*
 * Query-parameter container passed as the @QueryMap argument of every HomeService call.
 */
package com.cyvelin.android.code.data.rest.params

import com.cyvelin.android.code.base.data.rest.params.BaseParamsMap

class ParamsMap : BaseParamsMap()
