/*
 * Request form that carries the home id used to fetch one home.
 */
package com.cyvelin.android.code.domain.model.home

import com.cyvelin.android.code.data.rest.form.AppyForm

open class HomeForm (
        internal val homeId: String) : AppyForm()
