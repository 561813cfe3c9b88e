/*
 * Auth view and presenter contract: the view saves a downloaded app message; the presenter stores
 * the customer id, binds the user and fetches that message.
 */
package com.brabetix.homeservice.ui.auth

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface AuthContract {
    interface View : BaseView {
        fun setAppMessagePreferences(message: String)
    }

    interface Presenter : BasePresenter<View> {
        fun storeCustomerId(customerId: String)
        fun bindUser(onSuccess: () -> Unit, onFail: (Throwable) -> Unit)
        fun fetchAppMessageConfig(path: String)
    }
}
