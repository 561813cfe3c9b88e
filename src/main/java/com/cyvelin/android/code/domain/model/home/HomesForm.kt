/*
 * Request form for listing homes, with nothing beyond AppyForm's own fields.
 */
package com.cyvelin.android.code.domain.model.home

import com.cyvelin.android.code.data.rest.form.AppyForm

@Suppress("unused")
open class HomesForm : AppyForm()
