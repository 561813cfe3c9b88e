/*
 * Loads the signed-in profile on start, shows one mailbox item's data and images in the view, and
 * sends accept or reject requests for that item. A rejection posts the typed reason. An acceptance
 * builds a receive request from the profile's name and id; if start's profile load has not
 * finished yet, it fetches the profile first and then calls itself again. Each request's success
 * or failure reaches the view through resultAcceptMailbox together with the accept flag, and every
 * subscription is added to mCompositeDisposable.
 */
package com.brabetix.homeservice.ui.mailbox.appointment.detail

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.api.mailbox.MailBox
import com.brabetix.homeservice.model.api.mailbox.MailBoxReceiveNew
import com.brabetix.homeservice.model.api.mailbox.MailBoxReject
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.ui.media.MediaAdapter
import com.brabetix.homeservice.util.observe

import io.reactivex.functions.Consumer

class MailBoxDetailPresenter : BasePresenterImpl<MailBoxDetailContract.View>(), MailBoxDetailContract.Presenter {

    /**
     * Stays null until a getMe call succeeds, either from start or from the accept branch of
     * mailboxRecieve.
     */
    private var mProfile: Profile? = null
    override var mailbox: MailBox? = null

    override fun start() {
        ApiRepositoryProvider.provideApiAuthRepository { apiRepository ->
            if (apiRepository != null) {
                mCompositeDisposable.add(apiRepository.getMe()
                        .observe()
                        .subscribe(Consumer {
                            // Errors are ignored here because the accept path loads the profile
                            // again if it is still null.
                            mProfile = it
                        }, Consumer {

                        }))
            }
        }
    }

    override fun init(mail: MailBox?) {
        mailbox = mail
        mailbox?.let { box ->
            mView?.bindData(box)
            // Null image entries become empty-string images, and a missing list becomes an empty
            // list.
            mView?.bindImage(box.images?.map { MediaAdapter.UIMediaModel.Image(it ?: "") }
                    ?: emptyList())
        }

    }

    /**
     * When accept is false, Reason is sent as the rejection; when accept is true, Reason is not
     * used.
     */
    override fun mailboxRecieve(unitObjectId: String, ObjectId: String, Reason: String, accept: Boolean) {
        if (!accept) {
            val rejection = MailBoxReject(Reason)
            ApiRepositoryProvider.provideApiAuthRepository { apiRepository ->
                if (apiRepository != null) {
                    mCompositeDisposable.add(apiRepository.getMailBoxReject(unitObjectId, ObjectId, rejection)
                            .observe()
                            .subscribe(Consumer {
                                mView?.resultAcceptMailbox(true, accept)
                            }, Consumer {
                                mView?.resultAcceptMailbox(false, accept)
                            }))
                }
            }
        } else {
            // If the profile has not loaded yet, it is loaded first and the request sent after it.
            val profile = mProfile
            // The second call finds mProfile set and takes the send path, so getMe runs at most
            // once per accept while it succeeds.
            if (profile == null) {
                ApiRepositoryProvider.provideApiAuthRepository { apiRepository ->
                    if (apiRepository != null) {
                        mCompositeDisposable.add(apiRepository.getMe().observe().subscribe(Consumer {
                            mProfile = it
                            mailboxRecieve(unitObjectId, ObjectId, Reason, accept)
                        }, Consumer {
                            // A failed profile load is reported as a failed accept, and no receive
                            // request is sent.
                            mView?.resultAcceptMailbox(false, accept)
                        }))
                    }
                }
                // Returning here keeps a receive request from going out without recipient and
                // customer fields.
                return
            }
            val request = MailBoxReceiveNew()
            // mailboxIds starts as an ArrayList, so the id is appended in place.
            (request.mailboxIds as MutableList<String>).add(ObjectId)
            // For example, firstname "A" and lastname "B" give the recipient "A B".
            request.recipient = profile.firstname + " " + profile.lastname
            request.customerId = profile.objectId
            ApiRepositoryProvider.provideApiAuthRepository { apiRepository ->
                if (apiRepository != null) {
                    mCompositeDisposable.add(apiRepository.getMailBoxReceive(unitObjectId, request)
                            .observe()
                            .subscribe(Consumer {
                                mView?.resultAcceptMailbox(true, accept)
                            }, Consumer {
                                mView?.resultAcceptMailbox(false, accept)
                            }))
                }
            }
        }

    }

    override fun destroy() {

    }

    override fun prepareBarcode() {
    }

    override fun updateImagePosition(position: Int) {
        mView?.onImagePositionChange(position)
    }

    override fun imageSelected(position: Int) {
        // Null entries are dropped before the list and position go to the view.
        mailbox?.images?.filterNotNull()?.let { images ->
            mView?.onClickedImage(images, position)
        }
    }
}
