/*
 * Pairs the iBox registration presenter with its view: the activity forwards the entered number to
 * submit, and the presenter answers through bindData, the loading toggles and launchIBoxList.
 */
package com.brabetix.homeservice.ui.ibox.register

import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface IBoxRegisterContract {

    interface Presenter: BasePresenter<View> {
        fun init(home: Hut, phoneNumber: String? = null)
        fun fetch()
        fun fetchProfileSuccess(phoneNumber: String)
        fun submit(phoneNumber: String)
    }

    interface View: BaseView {
        fun bindData(mobilePhone: String)
        fun showLoading()
        fun hideLoading()
        fun launchIBoxList()
    }


}
