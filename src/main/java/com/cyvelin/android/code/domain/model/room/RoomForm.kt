/*
 * Request form that pairs a home id with the id of a room inside that home.
 */
package com.cyvelin.android.code.domain.model.room

import com.cyvelin.android.code.data.rest.form.AppyForm

@Suppress("unused")
open class RoomForm (
        internal val homeId: String,
        internal val roomId: String) : AppyForm()
