/*
 * Defines the QR code screen's two sides. The view forwards the guest's details, the chosen date
 * and time, and logout to the presenter. The presenter sends back formatted date and time text,
 * loading state, the QR result to share, or a return to login.
 */
package com.brabetix.homeservice.ui.visitor.akuvox.qrcode

import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxQrCodeResponse
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface AkuvoxQrCodeContract {

    interface Presenter: BasePresenter<View> {

        fun init(unitId: String)

        fun getQrCode(firstName: String, lastName: String, contactNumber: String, idNumber: String)

        /**
         * `monthOfYear` arrives as the picker reports it, in the same numbering as the
         * `Calendar.MONTH` value that seeds the picker.
         */
        fun selectDate(year: Int, monthOfYear: Int, dayOfMonth: Int)

        fun selectTime(hourOfDay: Int, minute: Int)

        fun logout()

        var isSelectDate: Boolean

        var isSelectTime: Boolean

    }

    interface View: BaseView {

        fun showLoading()

        fun hideLoading()

        fun shareQrCode(data: AkuvoxQrCodeResponse)

        fun launchLogin()

        fun showSelectedDate(date: String)

        fun showSelectedTime(time: String)

    }

}
