/*
 * Defines the two-way contract for the visitor access screen. The view pushes each field and the
 * date to the presenter as they change, then calls validate with the chosen option. The presenter
 * replies through the view's show and hide calls, and through launchQR with the issued code.
 */
package com.brabetix.homeservice.ui.visitor.teohong

import com.brabetix.homeservice.model.api.TextValue
import com.brabetix.homeservice.model.api.visitor.teohong.VisitorAccessCode
import com.brabetix.homeservice.model.api.visitor.teohong.VisitorAccessRequest
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView
import java.util.Calendar

interface VisitorAccessContract {

    interface View : BaseView {
        fun showAccessOptions(options: List<TextValue>)
        fun showFirstNameError()
        fun showLastNameError()
        fun showIDCardError()
        fun showTelError()
        fun showLoading()
        fun hideLoading()

        fun launchQR(code: VisitorAccessCode)
    }

    interface Presenter : BasePresenter<View> {
        fun init(unitId: String)
        fun fetch()
        fun setDate(calendar: Calendar)
        fun setFirstName(firstName: String)
        fun setLastName(lastName: String)
        fun setIDCard(idCard: String)
        fun setTel(tel: String)

        /**
         * selectedOption is the position, in the list given to showAccessOptions, of the option
         * the user picked.
         */
        fun validate(selectedOption: Int)
        fun submit(request: VisitorAccessRequest)
    }

}
