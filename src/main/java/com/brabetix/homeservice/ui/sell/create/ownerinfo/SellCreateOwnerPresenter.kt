/*
 * Both start and destroy are empty, so the fragment's call to start has no effect.
 */
package com.brabetix.homeservice.ui.sell.create.ownerinfo

import com.brabetix.homeservice.ui.base.BasePresenterImpl

class SellCreateOwnerPresenter : BasePresenterImpl<SellCreateOwnerContract.View>(), SellCreateOwnerContract.Presenter {

    override fun start() {

    }

    override fun destroy() {

    }
}
