/*
 * Presenter for the account screen; both start and destroy have empty bodies.
 */
package com.brabetix.homeservice.ui.myaccount_v2

import com.brabetix.homeservice.ui.base.BasePresenterImpl

class MyAccountPresenter : BasePresenterImpl<MyAccountContract.View>(), MyAccountContract.Presenter {

    override fun destroy() {
    }

    override fun start() {

    }


}
