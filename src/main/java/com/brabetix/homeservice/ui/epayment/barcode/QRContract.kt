/*
 * MVP contract for the QR screen; View and Presenter add nothing to their base types.
 */
package com.brabetix.homeservice.ui.epayment.barcode

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface QRContract {

    interface View : BaseView
    interface Presenter : BasePresenter<View>
}
