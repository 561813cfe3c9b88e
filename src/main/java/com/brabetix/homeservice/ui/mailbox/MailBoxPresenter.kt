/*
 * Presenter for a mailbox screen that loads the signed-in profile and fetches a unit's mailboxes
 * split into four status lists. It also sends appointment, receive and QR requests through the
 * auth API repository. Each network call obtains the repository through a callback, adds its Rx
 * subscription to mCompositeDisposable and reports back to mView, which may be null.
 * mailboxReceive depends on earlier calls: start must have loaded mProfile, and fetchData must
 * have filled the waiting or appointed list, or no ids are sent. Notification read marks go
 * through NotificationRepository on a coroutine.
 */
package com.brabetix.homeservice.ui.mailbox

import androidx.lifecycle.LiveData
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.repository.notification.NotificationRepository
import com.brabetix.homeservice.model.api.mailbox.MailBox
import com.brabetix.homeservice.model.api.mailbox.MailBoxAppointment
import com.brabetix.homeservice.model.api.mailbox.MailBoxReceiveNew
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.model.api.notification.PushNotification
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MailBoxPresenter(
    val notificationRepository: NotificationRepository
) : BasePresenterImpl<MailBoxContract.View>(), MailBoxContract.Presenter {

    /**
     * These four lists are kept for the presenter's lifetime and passed to the view by reference,
     * so fetchData refills them in place rather than replacing them.
     */
    var mMailboxAppointed = ArrayList<MailBox>()
    var mMailboxWaiting = ArrayList<MailBox>()
    var mMailboxSuccess = ArrayList<MailBox>()
    var mMailboxCancel = ArrayList<MailBox>()
    /**
     * Stays an empty Profile until the getMe call in start succeeds; mailboxReceive reads its name
     * and id.
     */
    override var mProfile: Profile = Profile()
    override var notifications: LiveData<List<PushNotification>> = notificationRepository.getNotifications()


    override fun start() {

        ApiRepositoryProvider.provideApiAuthRepository { repository ->
            repository?.apply {
                mCompositeDisposable.add(getMe()
                    .observe()
                    .subscribe({
                        // The error lambda only returns the throwable, so a failed getMe leaves
                        // the previous profile in place.
                        mProfile = it
                    }, { it }))
            }
        }
    }

    override fun markRead(id: Int) {
        // Runs on GlobalScope, so the write is not tied to this presenter's lifetime.
        GlobalScope.launch {
            notificationRepository.markAsRead(id)
        }
    }

    override fun fetchData(unitObjectId: String) {
        // Loading is shown before the repository arrives, and both the success and error branches
        // hide it again.
        mView?.showLoading()
        ApiRepositoryProvider.provideApiAuthRepository { repository ->
            repository?.apply {
                mCompositeDisposable.add(
                    getMailBox(unitObjectId)
                        .observe()
                        .subscribe({
                            mView?.hideLoading()
                            // Clearing before adding means a repeated fetch replaces the lists
                            // instead of appending duplicates.
                            mMailboxWaiting.clear()
                            mMailboxAppointed.clear()
                            mMailboxSuccess.clear()
                            mMailboxCancel.clear()
                            mMailboxWaiting.addAll(it.waitingMailboxes)
                            mMailboxAppointed.addAll(it.appointedMailboxes)
                            mMailboxSuccess.addAll(it.successMailboxes)
                            mMailboxCancel.addAll(it.cancelMailboxes)
                            mView?.bindData(
                                mMailboxWaiting,
                                mMailboxAppointed,
                                mMailboxSuccess,
                                mMailboxCancel
                            )
                        }, {
                            mView?.hideLoading()
                            it.showHttpError().apply {
                                mView?.showError(this)
                            }
                        })
                )

            }
        }
    }


    override fun destroy() {}

    override fun appointmentMailbox(untiID: String, request: MailBoxAppointment, date: Calendar) {

        mView?.showLoading()
        ApiRepositoryProvider.provideApiAuthRepository { repository ->
            repository?.apply {
                mCompositeDisposable.add(appointmentMailbox(untiID, request)
                    .observe()
                    .subscribe({
                        mView?.hideLoading()
                        // On success the view is asked to refresh; the local lists are not edited
                        // here.
                        mView?.onRefresh()
                    }, {
                        mView?.hideLoading()
                        it.showHttpError().apply {
                            mView?.showError(this)
                        }
                    }))
            }
        }
    }

    /**
     * page picks the source list: 0 sends ids of waiting mailboxes, 1 those of appointed ones, and
     * any other value sends an empty id list.
     */
    override fun mailboxReceive(unitId: String, page: Int) {

        val request = MailBoxReceiveNew()
        if (page == 0) {
            // Entries with a null objectId are skipped; waiting ids "a", null, "b" on page 0 give
            // the request ["a", "b"].
            mMailboxWaiting.forEach {
                it.objectId?.apply {
                    (request.mailboxIds as MutableList<String>).add(this)
                }
            }
        } else if (page == 1) {
            mMailboxAppointed.forEach {
                it.objectId?.apply {
                    (request.mailboxIds as MutableList<String>).add(this)
                }
            }
        }
        // A null firstname or lastname is written as the text null by the string template.
        request.recipient = "${mProfile?.firstname} ${mProfile?.lastname}"
        request.customerId = mProfile?.objectId
        ApiRepositoryProvider.provideApiAuthRepository { repository ->
            repository?.apply {
                // Only a true or false outcome reaches the view; error details are dropped.
                mCompositeDisposable.add(getMailBoxReceive(unitId, request)
                    .observe()
                    .subscribe({ mView?.resultAcceptMailbox(true) }, {
                        mView?.resultAcceptMailbox(false)
                    })
                )
            }
        }

    }

    override fun getMailboxQR(unitObjectId: String) {
        ApiRepositoryProvider.provideApiAuthRepository { repository ->
            repository?.apply {
                mCompositeDisposable.add(
                    getMailBoxQR(unitObjectId)
                        .observe()
                        .subscribe(
                            {
                                mView?.hideLoading()
                                // A null qrTextContent hides loading but binds no QR.
                                it.qrTextContent?.apply {
                                    mView?.bindQR(this)
                                }

                            },
                            {
                                // The throwable is turned into a message by showHttpError before
                                // reaching the view.
                                mView?.showError(it.showHttpError())
                            }
                        )
                )

            }
        }
    }

}
