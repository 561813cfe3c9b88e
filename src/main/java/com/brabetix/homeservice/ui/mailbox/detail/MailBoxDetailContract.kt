/*
 * Pairs the mailbox detail screen with its presenter. The view renders an item, a barcode, an
 * appointment dialog and the receive result, while the presenter prepares the barcode and submits
 * receive decisions.
 */
package com.brabetix.homeservice.ui.mailbox.detail

import com.google.zxing.WriterException
import com.brabetix.homeservice.model.api.mailbox.MailBox
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MailBoxDetailContract {

    interface View: BaseView {

        fun bindData(mail: MailBox)

        @Throws(WriterException::class)
        fun generateBarcode(data: String)

        fun showSandeeDialog()

        fun resultAcceptMailbox(status:Boolean)

    }

    interface Presenter: BasePresenter<View> {

        fun prepareBarcode()
        /**
         * The activity passes the home's unitId as unitObjectId, and objectId is the mailbox
         * item's id.
         */
        fun mailboxRecieve(unitObjectId: String, objectId:String, reason: String, accept: Boolean)

    }

}
