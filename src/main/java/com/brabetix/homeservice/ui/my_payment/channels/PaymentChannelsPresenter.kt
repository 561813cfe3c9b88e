/*
 * Loads the payment channels for a project and type, and runs a chosen payment command, passing
 * each result to the attached view. Both calls show loading first and subscribe through the
 * observe() helper. A reply counts as success only when its code is "OK". Otherwise the reply's
 * message, or the text from showHttpError on a failed stream, goes to showError. Every view call
 * goes through the nullable mView, so results that arrive with no view attached are dropped. start
 * and destroy do nothing.
 */
package com.brabetix.homeservice.ui.my_payment.channels

import com.brabetix.homeservice.data.repository.my_payment.MyPaymentRepository
import com.brabetix.homeservice.model.api.my_payment.PaymentCommand
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class PaymentChannelsPresenter(val repository: MyPaymentRepository): BasePresenterImpl<PaymentChannelsContract.View>(), PaymentChannelsContract.Presenter {

    override fun start() {

    }

    override fun destroy() {

    }

    override fun fetchData(project_id: String, type: String) {

        mView?.showLoading()

        repository.getPaymentChannel(project_id, type)
                .observe()
                .subscribe({

                    // Loading is hidden before the branch, so both an "OK" reply and an error
                    // reply end it.
                    mView?.hideLoading()

                    // The comparison is exact and case-sensitive, so a code of "ok" takes the
                    // error branch.
                    if (it.code == "OK"){

                        mView?.bindData(it.data)

                    } else {

                        mView?.showError(it.message)
                    }

                }, {

                    // Failures that never produce a reply (network, parsing) land here, and
                    // loading is hidden before the error text is shown.
                    mView?.hideLoading()

                    mView?.showError(it.showHttpError())
                })

    }

    /**
     * On an "OK" reply with a browser or QR action loading is left showing, so the view is expected
     * to hide it after acting on the action type; any other action type hides it here.
     */
    override fun doPaymentCommand(unitId: String, invoice: String, command: PaymentCommand, sourceType: String) {

        mView?.showLoading()

        repository.doPaymentCommand(unitId, invoice, command, sourceType)
                .observe()
                .subscribe({

                    if (it.code == "OK"){

                        // EXTERNAL_APP, REQUEST_ONLY and SDK need no action here beyond hiding loading
                        when(it.data.actionType){

                            "EXTERNAL_APP" -> {
                                mView?.hideLoading()
                            }
                            "EXTERNAL_BROWSER" -> {
                                // Only externalUri is passed on here, and loading stays showing
                                // for the view to clear.
                                mView?.bindExternalBrowser(it.data.externalUri)
                            }
                            "INTERNAL_QR_CODE" -> {
                                // Only internalData is passed on here, and loading again stays up
                                // for the view to clear.
                                mView?.bindQR(it.data.internalData)
                            }
                            "REQUEST_ONLY" -> {
                                mView?.hideLoading()
                            }
                            "SDK" -> {
                                mView?.hideLoading()
                            }
                            else -> {
                                mView?.hideLoading()
                            }
                        }

                    } else {

                        mView?.hideLoading()

                        mView?.showError(it.message)
                    }

                }, {

                    mView?.hideLoading()

                    mView?.showError(it.showHttpError())
                })
    }

}
