/*
 * Pairs a view type and a presenter type for this screen; neither adds members beyond its base.
 */
package com.brabetix.homeservice.ui.sell.create.ownerinfo

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface SellCreateOwnerContract {

    interface View : BaseView {

    }

    interface Presenter : BasePresenter<View> {


    }
}
