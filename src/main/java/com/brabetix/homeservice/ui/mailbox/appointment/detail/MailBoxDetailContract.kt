/*
 * Declares the view–presenter pair for the mailbox detail screen. MailBoxDetailActivity implements
 * View and owns a Presenter, which it first gives the mailbox through init and then starts.
 */
package com.brabetix.homeservice.ui.mailbox.appointment.detail

import com.brabetix.homeservice.model.api.mailbox.MailBox
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView
import com.brabetix.homeservice.ui.media.MediaAdapter

interface MailBoxDetailContract {

    interface View : BaseView{
        fun bindData(mail : MailBox)
        fun bindImage(images: List<MediaAdapter.UIMediaModel.Image>)
        fun onImagePositionChange(position: Int)
        fun onClickedImage(images: List<String>, position: Int)
        fun showSandeeDialog()
        fun resultAcceptMailbox(status: Boolean, accept : Boolean)
        fun generateBarcode(data: String)
    }

    interface Presenter : BasePresenter<View> {
        /**
         * Holds the mailbox being shown, of which init receives a nullable copy.
         */
        var mailbox: MailBox?
        fun prepareBarcode()
        fun init(mail : MailBox?)
        fun updateImagePosition(position: Int)
        /**
         * The unit and item ids must be non-null strings, and the caller checks this before
         * calling.
         */
        fun mailboxRecieve( unitObjectId : String, itemId : String, reason : String, accept : Boolean)
        fun imageSelected(position: Int)
    }
}
