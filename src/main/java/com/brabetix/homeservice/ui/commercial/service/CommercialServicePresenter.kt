/*
 * Loads the menu categories for one service type from the repository and reports loading, the list
 * or an HTTP error message to the view. init must run before start, since fetch reads the stored
 * type.
 */
package com.brabetix.homeservice.ui.commercial.service

import com.brabetix.homeservice.data.repository.cleaning.CleaningRepository
import com.brabetix.homeservice.model.api.commercial.CommercialCategory
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.rxkotlin.plusAssign

class CommercialServicePresenter(val repository: CleaningRepository) : BasePresenterImpl<CommercialServiceContract.View>(), CommercialServiceContract.Presenter {

    private lateinit var serviceData: CommercialCategory
    private var serviceType =""
    override fun init(serviceType: String) {
        this.serviceType = serviceType
    }

    override fun start() {
        fetch()
    }

    private fun fetch() {
        mView?.showLoading()
        // The subscription is added to the base presenter's composite disposable.
        mCompositeDisposable += repository.getMenus(serviceType).observe()
            .subscribe({
                // Stored before bindData, so every row the view shows can already read it through
                // getServiceData.
                serviceData = it
                mView?.hideLoading()
                mView?.bindData(it.data!!)
            }, {
                mView?.hideLoading()
                mView?.showError(it.showHttpError())
            })
    }

    /**
     * serviceData is lateinit, so this throws if called before the first successful fetch.
     */
    override fun getServiceData(): CommercialCategory {
        return serviceData
    }

    override fun destroy() {

    }
}
