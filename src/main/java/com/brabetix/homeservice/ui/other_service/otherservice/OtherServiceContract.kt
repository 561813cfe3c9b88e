/*
 * Pairs the other-service menu screen with its presenter: the presenter loads a menu of service
 * items and, when one is picked, tells the view to open a phone directory, a web page or a request
 * form.
 */
package com.brabetix.homeservice.ui.other_service.otherservice

import com.brabetix.homeservice.model.api.other_service.OtherServiceItem
import com.brabetix.homeservice.model.api.other_service.OtherServiceType
import com.brabetix.homeservice.model.api.other_service.PhoneDirectory
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface OtherServiceContract {

    interface View: BaseView {
        fun showLoading()
        fun hideLoading()
        fun bindMenu(types: OtherServiceType)

        fun launchDirectory(title: String, phone: ArrayList<PhoneDirectory>)
        fun launchWeb(url: String)
        fun launchRequest(title: String, subId: String)
    }

    interface Presenter : BasePresenter<View> {
        /**
         * Must be called before fetchData or selectType, which read the stored values.
         */
        fun init(unitId: String, type: String)
        fun fetchData()
        fun selectType(menu: OtherServiceItem)
    }
}
