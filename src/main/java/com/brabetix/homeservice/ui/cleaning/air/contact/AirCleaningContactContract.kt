/*
 * Defines the contract for the air cleaning contact step: the view shows submit progress, success
 * and whether the second appointment is enabled, while the presenter takes the unit id, exposes
 * the editable form data and submits it.
 */
package com.brabetix.homeservice.ui.cleaning.air.contact

import com.brabetix.homeservice.model.api.cleaning.air.AirCleaningSubmit
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface AirCleaningContactContract {

    interface View: BaseView {

        fun showSubmitted()

        fun showSubmitting()

        fun hideSubmitting()

        fun enableAppointment2(enable: Boolean)
    }

    interface Presenter: BasePresenter<View> {

        fun init(unitId: String)

        fun getInfo(): AirCleaningSubmit

        fun submit()
    }
}
