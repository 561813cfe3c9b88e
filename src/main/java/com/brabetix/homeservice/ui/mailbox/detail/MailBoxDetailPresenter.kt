/*
 * Loads the signed-in user's profile and sends the user's accept or reject decision on a mailbox
 * item through the auth API repository, then reports the outcome to the view. start() caches the
 * profile in mProfile, and mailboxRecieve uses that cache to fill in the recipient name. Every
 * subscription is added to mCompositeDisposable.
 */
package com.brabetix.homeservice.ui.mailbox.detail

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.api.mailbox.MailBoxRecieve
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe

class MailBoxDetailPresenter : BasePresenterImpl<MailBoxDetailContract.View>(), MailBoxDetailContract.Presenter {

    /**
     * Set only by a successful getMe() call and null until then; mailboxRecieve checks it to
     * decide whether the profile must be loaded first.
     */
    private var mProfile: Profile? = null

    override fun prepareBarcode() {

    }

    override fun start() {
        // If the provider passes null, no request is made and mProfile stays null.
        ApiRepositoryProvider.provideApiAuthRepository({
            if(it != null) {
                mCompositeDisposable.add(
                    it.getMe()
                        .observe()
                        .subscribe({
                            mProfile = it
                        }, {
                        })
                )
            }
        })
    }

    override fun mailboxRecieve(unitObjectId: String, ObjectId: String, Reason: String, accept:Boolean) {
        val request = MailBoxRecieve()

        // If start() has not loaded the profile yet, it is loaded first and the request sent
        // after it; a failed load gives the view a failed result.
        val profile = mProfile
        if (profile == null) {
            ApiRepositoryProvider.provideApiAuthRepository({
                if(it != null) {
                    mCompositeDisposable.add(it.getMe().observe().subscribe({
                        mProfile = it
                        // The profile is now cached, so this second call takes the send branch and
                        // does not load the profile again.
                        mailboxRecieve(unitObjectId, ObjectId, Reason, accept)
                    }, {
                        mView?.resultAcceptMailbox(false)
                    }))
                }
            })
            return
        }
        // For example, a firstname of "Ana" and a lastname of "Lee" give the recipient "Ana Lee".
        request.recipient = profile.firstname + " " + profile.lastname
        request.staffnote = Reason
        // An accept value of true sends the status "SUCCESS", and false sends "RECIEVER_REJECT".
        request.status = if(accept) "SUCCESS" else "RECIEVER_REJECT"


        ApiRepositoryProvider.provideApiAuthRepository({
            if(it != null) {
                mCompositeDisposable.add(
                        it.getMailBoxRecieve(unitObjectId, ObjectId, request)
                                .observe()
                                .subscribe({
                                    // The view gets true only when the server call succeeds, and
                                    // any error gives it false.
                                    mView?.resultAcceptMailbox(true)

                                }, {
                                    mView?.resultAcceptMailbox(false)

                                })
                )
            }
        })
    }

    override fun destroy() {

    }
}
