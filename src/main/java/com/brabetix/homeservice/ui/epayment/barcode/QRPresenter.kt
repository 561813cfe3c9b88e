/*
 * Presenter paired with QRContract.View whose start and destroy hooks do nothing.
 */
package com.brabetix.homeservice.ui.epayment.barcode

import com.brabetix.homeservice.ui.base.BasePresenterImpl

class QRPresenter : BasePresenterImpl<QRContract.View>(), QRContract.Presenter {

    override fun start() {

    }

    override fun destroy() {

    }
}
