/*
 * Feeds the preview screen: start binds the stored customer to the view, then requests the
 * promotion for the stored Hut's unitId. init must come first, since start and fetchPromotion do
 * nothing while their fields are null. The promotion reaches the view only if the repository
 * callback supplies a repository and the request succeeds.
 */
package com.brabetix.homeservice.ui.svvh.preview

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.partner.svvh.SVVHRegisterCustomer
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe

class SVVHPreviewPresenter: BasePresenterImpl<SVVHPreviewContract.View>(), SVVHPreviewContract.Presenter {

    var mHome: Hut? = null
    var mCustomer: SVVHRegisterCustomer? = null

    override fun init(home: Hut, customer: SVVHRegisterCustomer) {
        mHome = home
        mCustomer = customer
    }

    override fun start() {
        mCustomer?.let {
            // Binding comes before the request, so the customer details appear without waiting for
            // the promotion.
            mView?.bindData(it)
            fetchPromotion()
        }
    }

    override fun fetchPromotion() {
        mHome?.let { home ->
            ApiRepositoryProvider.provideApiAuthRepository { repository ->
                repository?.let {
                    observe(it.getSVVHPromotion(home.unitId)).subscribe ({
                        mView?.showPromotion(it)
                    }, {
                        // Errors are ignored; the promotion simply stays hidden
                    })
                }
            }
        }
    }

    override fun destroy() {

    }
}
