/*
 * Request form that carries the home id a controls request needs, alongside AppyForm's own fields.
 */
package com.cyvelin.android.code.domain.model.control

import com.cyvelin.android.code.data.rest.form.AppyForm

open class ControlForm (internal val homeId: String) : AppyForm()
