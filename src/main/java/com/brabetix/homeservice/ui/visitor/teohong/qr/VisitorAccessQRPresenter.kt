/*
 * Holds the visitor access code passed to init. On start it reports an error if the code string is
 * null, or otherwise asks the view to render it. init must run first, because mCode is lateinit.
 */
package com.brabetix.homeservice.ui.visitor.teohong.qr

import com.brabetix.homeservice.model.api.visitor.teohong.VisitorAccessCode
import com.brabetix.homeservice.ui.base.BasePresenterImpl

class VisitorAccessQRPresenter: BasePresenterImpl<VisitorAccessQRContract.View>(), VisitorAccessQRContract.Presenter{

    private lateinit var mCode: VisitorAccessCode

    override fun init(code: VisitorAccessCode) {
        mCode = code
    }

    override fun start() {
        if(mCode.code == null)           getMView()?.showError("QR code error")
        else{
            getMView()?.generateQRBitmap(mCode)
        }
    }

    override fun destroy() {
    }

    override fun getRegistrationLink(): String? {
        return mCode.registerUrl
    }
}
