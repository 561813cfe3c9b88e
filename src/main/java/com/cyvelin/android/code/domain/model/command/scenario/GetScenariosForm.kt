/*
 * Request form that holds the home id for listing scenarios; headers and params come from
 * AppyForm.
 */
package com.cyvelin.android.code.domain.model.command.scenario

import com.cyvelin.android.code.data.rest.form.AppyForm

class GetScenariosForm(internal val homeId: String) : AppyForm()
