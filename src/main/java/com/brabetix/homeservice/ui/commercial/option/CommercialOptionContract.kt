/*
 * Pairs the option screen's view with its presenter. The presenter is set up with a vendor, a
 * category, any existing categories, an index and a service type, and declares fetch to load data.
 * The view receives categories through bindData and shows or hides loading.
 */
package com.brabetix.homeservice.ui.commercial.option

import com.brabetix.homeservice.model.api.commercial.CommercialItemCategory
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface CommercialOptionContract {
    interface View: BaseView {
        fun bindData(categories: List<CommercialItemCategory.Category>?)
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter : BasePresenter<View> {
        fun init(vendorId: String,categoryId: String,categories: ArrayList<CommercialItemCategory.Category>?, index: Int, serviceType: String)
        fun fetch()
        val category: ArrayList<CommercialItemCategory.Category>?
        /**
         * Accepts any List, while category is an ArrayList (null until init or a fetch sets one).
         */
        fun setCategory(categories: List<CommercialItemCategory.Category>)
    }

}
