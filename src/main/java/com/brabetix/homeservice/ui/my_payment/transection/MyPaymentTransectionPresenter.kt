/*
 * Loads one page of wallet transactions for a unit and passes the outcome to the attached view. A
 * load-more indicator is shown first, then the repository result goes either to bindData or to an
 * error message.
 */
package com.brabetix.homeservice.ui.my_payment.transection

import com.brabetix.homeservice.data.repository.my_payment.MyPaymentRepository
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.functions.Consumer

class MyPaymentTransectionPresenter(val repository: MyPaymentRepository)
    : BasePresenterImpl<MyPaymentTransectionContract.View>(), MyPaymentTransectionContract.Presenter {
    override fun destroy() {
    }

    override fun start() {
    }

    /**
     * A response code other than "OK" and a failed stream both hide the indicator and show a
     * message.
     */
    override fun fetchData(unitId: String, page: String, type: String) {
        mView?.showLoadMore()
        repository.getWalletTransection(unitId, page, type)
                .observe()
                .subscribe(Consumer {
                    if (it.code == "OK"){
                        mView?.bindData(it.data)
                    }else{
                        mView?.hideLoadMore()
                        mView?.showError(it.message)
                    }
                }, Consumer {
                    mView?.hideLoadMore()
                    mView?.showError(it.showHttpError())
                })
    }
}
