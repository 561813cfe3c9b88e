/*
 * Holds the home id whose Daikin units the list request fetches.
 */
package com.cyvelin.android.code.domain.model.command.daikin

import com.cyvelin.android.code.data.rest.form.AppyForm

class GetDaikinsForm(homeId :String) : AppyForm() {
    internal val homeId: String

    init {
        this.homeId = homeId
    }

}
