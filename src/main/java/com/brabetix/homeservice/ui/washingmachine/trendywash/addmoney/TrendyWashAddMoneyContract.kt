/*
 * Pairs the add-money screen's view and presenter. The view shows or hides loading and renders a
 * TrendyWashCredit. The presenter takes unit and user ids through init, loads data through fetch
 * and exposes the result as observable credit data wrapped in a Resource.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney

import androidx.lifecycle.MutableLiveData

import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashCredit
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface TrendyWashAddMoneyContract {
    interface View : BaseView {
        fun bindData(creditInfo: TrendyWashCredit)

        fun showLoading()

        fun hideLoading()
    }

    interface Presenter : BasePresenter<View> {
        fun init(unitId: String, userId: String)

        fun fetch()

        var creditInfo: MutableLiveData<Resource<TrendyWashCredit>>?
    }
}
