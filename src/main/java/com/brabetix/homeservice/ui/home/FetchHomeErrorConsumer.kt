/*
 * Handles a failed home request by showing the error text taken from the throwable, then hiding
 * loading.
 */
package com.brabetix.homeservice.ui.home

import com.brabetix.homeservice.util.showHttpError
import io.reactivex.functions.Consumer

class FetchHomeErrorConsumer(private val fetchHome: FetchHomeAction) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        fetchHome.presenter.mView?.showError(t.showHttpError())
        fetchHome.presenter.mView?.hideLoading()
    }
}
