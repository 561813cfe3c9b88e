/*
 * Pairs a view that toggles loading, binds a HotDealVendorItem and refreshes the cart with a
 * presenter that exposes that response and a mutable category selection list.
 */
package com.brabetix.homeservice.ui.hotdeal

import com.brabetix.homeservice.model.api.commercial.CommercialItemCategory
import com.brabetix.homeservice.model.api.hotdeal.HotDealVendorItem
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface HotDealVendorItemContract{

    interface View: BaseView {
        fun showLoading()
        fun hideLoading()
        fun bindData(data: HotDealVendorItem)
        fun updateCart()
    }

    interface Presenter : BasePresenter<View> {
        fun fetchItem()
        fun init()
        fun isEmptyItem(): Boolean
        val dataResponse: HotDealVendorItem
        var listItemSelect: ArrayList<CommercialItemCategory.Category>
    }
}
