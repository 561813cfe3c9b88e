/*
 * Pairs the SVVH preview view and presenter: the presenter receives a Hut and an already-loaded
 * customer through init, then pushes the customer to bindData and a fetched promotion to
 * showPromotion.
 */
package com.brabetix.homeservice.ui.svvh.preview

import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.partner.svvh.SVVHPromotion
import com.brabetix.homeservice.model.api.partner.svvh.SVVHRegisterCustomer
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface SVVHPreviewContract {

    interface View: BaseView {

        fun bindData(customer: SVVHRegisterCustomer)
        fun showPromotion(promotion: SVVHPromotion)

    }

    interface Presenter: BasePresenter<View> {

        fun init(home: Hut, customer: SVVHRegisterCustomer)
        fun fetchPromotion()

    }
}
