/*
 * Supplies the view with a fixed one-item list whose date is the current time; nothing happens
 * when no view is attached, and start and destroy are empty.
 */
package com.brabetix.homeservice.ui.sell

import com.brabetix.homeservice.model.Sell
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import java.util.Calendar

class SellPresenter : BasePresenterImpl<SellContract.View>(), SellContract.Presenter {

    override fun fetchData() {
        mView?.let {

            val list = arrayListOf(
                    Sell("98/1", "98,000,000 บาท", "ฝากขาย", Calendar.getInstance())
            )

            it.bindData(list)
        }
    }

    override fun destroy() {}

    override fun start() {}
}
