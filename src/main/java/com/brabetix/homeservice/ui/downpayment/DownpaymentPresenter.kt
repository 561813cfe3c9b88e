/*
 * Loads a housing unit's down-payment schedule, fills the view with its totals and splits its
 * items into paid, overdue, upcoming and future lists, and starts payments. fetchData stores the
 * unit for later requestEPayment calls and fetches the schedule through the auth repository. It
 * sorts the items by date and hands them to classifyDownpaymentType, which finds the upcoming item
 * off the main thread and then adds every item to the view on the UI thread. purchase requests a
 * payment for a channel and passes the response to handleResponse, which may show a popup before
 * purchaseAction opens a browser or the SDK flow. Subscriptions from fetchData are held in
 * compositeDisposable, which destroy clears.
 */
package com.brabetix.homeservice.ui.downpayment

import android.util.Log
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.repository.payment.PaymentRepository
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.downpayment.DownpaymentItem
import com.brabetix.homeservice.model.api.payment.PaymentChannel
import com.brabetix.homeservice.model.api.payment.PaymentRequest
import com.brabetix.homeservice.model.api.payment.PaymentResponse
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import retrofit2.HttpException
import java.util.Calendar
import java.util.Date

class DownpaymentPresenter(val paymentRepository: PaymentRepository) : BasePresenterImpl<DownpaymentContract.View>(), DownpaymentContract.Presenter {

    /**
     * Holds the schedule-fetch subscriptions so destroy can dispose of them when the view goes
     * away.
     */
    internal val compositeDisposable = CompositeDisposable()
    /**
     * Set by fetchData; requestEPayment does nothing while this is still null.
     */
    private var mHome: Hut? = null

    override fun start() {
    }

    override fun fetchData(home: Hut) {
        // The unit is stored before the request starts, so requestEPayment can use it even if the
        // fetch later fails.
        mHome = home
        // The fetch only runs when the provider supplies a non-null auth repository; otherwise
        // nothing is requested or shown.
        ApiRepositoryProvider.provideApiAuthRepository { apiAuthRepository ->
            apiAuthRepository?.let { authRepository ->
                val subscribe = authRepository.getDownpayment(home.unitId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .map { downpayment ->
                            downpayment.items?.let { items->
                                if(items.size > 1) {
                                    (items as MutableList<DownpaymentItem>).sortBy { item->
                                        item.date
                                    }
                                }
                            }!!
                            // Items have been sorted in place by date, with null dates first, so
                            // classification sees them in date order; a single-item list is left
                            // as it is.
                            downpayment
                        }
                        .subscribe({ downpayment ->
                            Log.d("DownpaymentPresenter", downpayment.toString())

                            mView?.showNetPrice(downpayment.netPrice)
                            mView?.showPaidAmount(downpayment.paidAmount)
                            mView?.showRemainingAmount(downpayment.remainAmount)
                            if(downpayment.recurringPaymentChannel != null){
                                // The payment button appears only when the schedule has a
                                // recurring payment channel.
                                mView?.showButtonPayment(downpayment)
                            }

                            downpayment.items?.let { classifyDownpaymentType(it) }

                        }, { e ->
                            mView?.showError(e.showHttpError())
                        })

                compositeDisposable.add(subscribe)
            }
        }
    }

    override fun purchase(paymentChannel: PaymentChannel) {
        mView?.showLoading()
        // hideLoading is called on both the success path and the error path, so the loader is
        // dismissed either way.
        mCompositeDisposable.add(paymentRepository.requestPayment(PaymentRequest(paymentChannel.command)).observe().subscribe({ response ->
            mView?.hideLoading()
            handleResponse(response, paymentChannel)

        }, { throwable ->
            mView?.hideLoading()
            // A 204 has no body to parse, so it is not shown as an error; failures other than
            // HttpException, such as a timeout, are shown too.
            if (throwable !is HttpException || throwable.code() != 204) {
                mView?.showError(throwable.showHttpError())
            }
        }))
    }

    override fun handleResponse(response: PaymentResponse, paymentChannel: PaymentChannel?) {
        val popupMessage = response.popupMessage
        if (popupMessage != null) {
            // The title defaults to empty, and purchaseAction runs only later, through the popup's
            // callback.
            mView?.showPopup(response.popupTitle ?: "", popupMessage) { purchaseAction(response, paymentChannel) }
        } else {
            purchaseAction(response, paymentChannel)
        }
    }

    private fun purchaseAction(response: PaymentResponse, paymentChannel: PaymentChannel? = null) {
        // Any other action type matches no branch, so the response then triggers nothing.
        when (response.actionType) {
            "EXTERNAL_BROWSER" -> mView?.launchWeb(response.externalUri ?: "")
            "SDK" -> mView?.launch2C2P(response, paymentChannel)
        }
    }

    internal fun classifyDownpaymentType(downpaymentItems: List<DownpaymentItem>) {
        // Stays 0 when no item is unpaid, not overdue and dated after now, so the first item is
        // then shown as upcoming unless it is paid or overdue.
        var upCommingDownpaymentIndex = 0
        val currentDate: Calendar = Calendar.getInstance()
        val currentDateTime: Date = currentDate.getTime()

        doAsync {
            for (index in downpaymentItems.indices) {
                val dp = downpaymentItems[index]

                // find next upcoming
                if (dp.date != null && !dp.isPaid && !dp.isOverdue) {
                    // Since items are sorted by date, the first match is the earliest future one:
                    // with unpaid items dated last week and next month, index 1 is chosen.
                    if(dp.date?.after(currentDateTime) == true) {
                        upCommingDownpaymentIndex = index
                        break
                    }
                }
            }


            // The view calls run on the main thread after the background search ends, and they
            // read the index that search set.
            uiThread {
                // add list to view
                for (index in downpaymentItems.indices) {
                    val dp = downpaymentItems[index]
                    // Paid and overdue are checked before the upcoming index, so each item goes
                    // into exactly one list.
                    when {
                        dp.isPaid -> mView?.addPaidList(dp)
                        dp.isOverdue -> mView?.addOverdue(dp)
                        index == upCommingDownpaymentIndex -> mView?.addUpComing(dp)
                        else -> mView?.addFutureList(dp)
                    }
                }
            }
        }
    }

    override fun requestEPayment(downPaymentItem: DownpaymentItem) {
        // Nothing happens until fetchData has stored a unit.
        mHome?.let { home->
            mView?.launchDownpayment(home, downPaymentItem)
        }
    }

    override fun destroy() {
        // clear disposes of the subscriptions but leaves the container usable for a later
        // fetchData.
        compositeDisposable.clear()
    }
}
