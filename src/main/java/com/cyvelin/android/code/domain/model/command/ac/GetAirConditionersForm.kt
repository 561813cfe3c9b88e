/*
 * Request form naming the home whose air conditioners are fetched.
 */
package com.cyvelin.android.code.domain.model.command.ac

import com.cyvelin.android.code.data.rest.form.AppyForm

class GetAirConditionersForm(internal val homeId: String) : AppyForm() {
}
