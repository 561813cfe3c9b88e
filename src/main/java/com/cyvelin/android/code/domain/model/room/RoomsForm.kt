/*
 * Request form that carries the home id whose rooms are to be listed.
 */
package com.cyvelin.android.code.domain.model.room

import com.cyvelin.android.code.data.rest.form.AppyForm

@Suppress("unused")
open class RoomsForm (internal val homeId: String) : AppyForm()
