/*
 * Declares the SVVH presenter and view contract. The presenter receives a Hut through init and has
 * fetch, while the view shows the preview, the registration form, an external URL or a loading
 * state.
 */
package com.brabetix.homeservice.ui.svvh

import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.partner.svvh.SVVHRegisterCustomer
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface SVVHContract {
    interface Presenter : BasePresenter<View> {
        fun init(home: Hut)

        fun fetch()
    }

    interface View: BaseView {
        fun showPreview(home: Hut, customer: SVVHRegisterCustomer)

        fun showRegistration(home: Hut, customer: SVVHRegisterCustomer?)

        fun launchWebView(redirectUrl: String?)

        fun showLoading()

        fun hideLoading()
    }
}
