/*
 * Pairs a view that shows a loading indicator and a QR bitmap with a presenter whose fetchData
 * produces that bitmap.
 */
package com.brabetix.homeservice.ui.lounge

import android.graphics.Bitmap
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface QRContract {

    interface View: BaseView {
        fun bindQR(bitmap: Bitmap)
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter: BasePresenter<View> {
        fun fetchData()
    }
}
