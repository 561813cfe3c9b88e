/*
 * Ignores profile failures unless the HTTP code is 404, which opens the session timeout dialog on
 * the view.
 */
package com.brabetix.homeservice.ui.home

import com.brabetix.homeservice.util.getHttpCode
import io.reactivex.functions.Consumer

class FetchProfileErrorConsumer(private val fetchHome: FetchHomeAction): Consumer<Throwable> {
    override fun accept(t: Throwable) {
        if (t.getHttpCode() == 404) {
            fetchHome.presenter.mView?.showSessionTimeoutDialog()
        }
    }
}
