/*
 * Links the QR screen to its presenter. init stores the code before start, the view renders it as
 * a QR, and the presenter supplies the link used for sharing.
 */
package com.brabetix.homeservice.ui.visitor.teohong.qr

import com.brabetix.homeservice.model.api.visitor.teohong.VisitorAccessCode
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface VisitorAccessQRContract {

    interface Presenter: BasePresenter<View> {
        fun init(code: VisitorAccessCode)
        fun getRegistrationLink(): String?
    }

    interface View: BaseView {
        fun generateQRBitmap(code: VisitorAccessCode)
    }
}
