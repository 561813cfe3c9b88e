/*
 * Loads and deletes smart mailbox entries for the stored unit id through the repository. Each
 * request shows loading, then hides it and passes either the data or an error message to the view.
 * Subscriptions are added to mCompositeDisposable.
 */
package com.brabetix.homeservice.ui.smart_mailbox

import com.brabetix.homeservice.data.repository.mailbox.MailBoxRepository
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.mailbox.SmartMailBox
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

import io.reactivex.rxkotlin.plusAssign

class SmartMailboxPresenter(val repository: MailBoxRepository) : BasePresenterImpl<SmartMailboxContract.View>(),
    SmartMailboxContract.Presenter {

    private var unitId: String? = null

    override fun init(unitId: String?) {
        this.unitId = unitId
    }

    override fun start() {
        // Loads the first page, so init must already have stored the unit id.
        fetch(0)
    }

    override fun fetch(page: Int) {
        mView?.showLoading()
        // The page number becomes an offset of page * 10 with a limit of 10, so page 2 requests
        // items 20 to 29. A null unit id is sent as an empty string.
        mCompositeDisposable += repository.getSmartMailBox(unitId ?: "", page * 10, 10)
            .observe()
            .subscribe({ response: ListResponse<SmartMailBox> ->
                mView?.hideLoading()
                // The view appends these items, so an empty page adds nothing.
                mView?.bindData(response.items)
            }, { e ->
                mView?.hideLoading()
                mView?.showError(e.showHttpError())
            })
    }

    override fun delete(id: String) {
        mView?.showLoading()
        mCompositeDisposable += repository.deleteSmartMailBox(unitId ?: "", id)
            .observe()
            .subscribe({ response ->
                mView?.hideLoading()
                // The row is removed only after the server call succeeds; on failure the list is
                // left unchanged.
                mView?.removeItem(id)
            }, {
                mView?.hideLoading()
                mView?.showError(it.showHttpError())
            })
    }

    override fun destroy() {
    }
}
