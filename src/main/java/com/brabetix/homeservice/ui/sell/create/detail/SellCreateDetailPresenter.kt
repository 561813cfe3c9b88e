/*
 * Checks the detail form's options and tells the view either which error to show or to go on to
 * the next step.
 */
package com.brabetix.homeservice.ui.sell.create.detail

import com.brabetix.homeservice.model.SellOption
import com.brabetix.homeservice.ui.base.BasePresenterImpl

class SellCreateDetailPresenter : BasePresenterImpl<SellCreateDetailContract.View>(), SellCreateDetailContract.Presenter {

    override fun start() {
        
    }

    /**
     * With sell enabled at cost "100" and both rents unchecked, validation passes; sell enabled
     * with an empty cost fails the second check. An empty argument list fails the first check,
     * because all is true when there are no elements.
     */
    override fun validate(vararg sellOption: SellOption) {
        if (sellOption.all { it.isEnabled.not() }) {
            mView?.showError("Please select your option")
            return
        }
        else if (sellOption.any { it.isEnabled && it.cost.isNullOrEmpty() }) {
            mView?.showError("Please fill the cost in selected field")
            return
        }
        mView?.launchNext()
    }

    override fun destroy() {

    }

}
