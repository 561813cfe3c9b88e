/*
 * Defines the two sides of the mailbox screen as interfaces. The View takes four status lists,
 * loading and empty states, a refresh request, an accept result, a QR string and a request to show
 * the appointment dialog. The Presenter holds the user's Profile and a LiveData of push
 * notifications. Its requests are keyed by a unit id, with a page number for received mail and a
 * Calendar for appointments.
 */
package com.brabetix.homeservice.ui.mailbox

import androidx.lifecycle.LiveData
import com.brabetix.homeservice.model.api.mailbox.MailBox
import com.brabetix.homeservice.model.api.mailbox.MailBoxAppointment
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.model.api.notification.PushNotification
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView
import java.util.Calendar

interface MailBoxContract {

    interface View: BaseView {

        /**
         * The four lists feed the four status tabs in this order: waiting, appointed, success,
         * cancel.
         */
        fun bindData(
            waitingList: MutableList<MailBox>,
            appointedList: MutableList<MailBox>,
            successList: MutableList<MailBox>,
            cancelList: MutableList<MailBox>
        )

        fun showLoading()
        fun hideLoading()
        fun resultAcceptMailbox(status: Boolean)
        fun showNoData()
        fun onRefresh()
        fun bindQR(qr: String)
        fun showAppointmentDialog()
    }

    interface Presenter: BasePresenter<View> {
        var mProfile: Profile
        var notifications: LiveData<List<PushNotification>>
        /**
         * fetchData and getMailboxQR take a unit object id, while appointmentMailbox and
         * mailboxReceive take a plain unit id.
         */
        fun fetchData(unitObjectId: String)

        fun appointmentMailbox(untiID: String,  request: MailBoxAppointment, date: Calendar)
        fun markRead(id: Int)
        fun mailboxReceive(unitId: String, page: Int)
        fun getMailboxQR(unitObjectId: String)
    }

}
