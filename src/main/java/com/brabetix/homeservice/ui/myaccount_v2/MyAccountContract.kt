/*
 * Ties the account screen's View and Presenter to the base interfaces and adds no methods.
 */
package com.brabetix.homeservice.ui.myaccount_v2

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MyAccountContract {

    interface View : BaseView {

    }

    interface Presenter : BasePresenter<View> {

    }
}
