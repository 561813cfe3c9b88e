/*
 * Holds the unit and user ids given by init and loads credit data for them from the repository.
 * start only calls fetch, so init must run first; otherwise both ids are null and creditInfo stays
 * null.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney

import androidx.lifecycle.MutableLiveData

import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.data.repository.trendywash.TrendyWashRepository
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashCredit
import com.brabetix.homeservice.ui.base.BasePresenterImpl

class TrendyWashAddMoneyPresenter(val repository: TrendyWashRepository) : BasePresenterImpl<TrendyWashAddMoneyContract.View>(), TrendyWashAddMoneyContract.Presenter {

    override var creditInfo: MutableLiveData<Resource<TrendyWashCredit>>? = null

    private var mUnitId: String? = null
    private var mUserId: String? = null

    override fun init(unitId: String, userId: String) {
        mUnitId = unitId
        mUserId = userId
    }

    override fun start() {
        fetch()
    }

    override fun destroy() {
        mCompositeDisposable.clear()
    }

    /**
     * Nothing happens unless both ids are set; when they are, every call reassigns creditInfo to
     * the LiveData the repository returns.
     */
    override fun fetch() {
        mUnitId?.let { unitId ->
            mUserId?.let { userId ->
                creditInfo = repository.getTrendyWashCredit(unitId, userId)
            }
        }
    }
}
